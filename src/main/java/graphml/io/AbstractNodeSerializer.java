package graphml.io;

import b.a.DefaultNodeGraphics;
import b.a.G;
import b.a.Model;
import b.f.b.d.WriteContext;
import b.f.b.d.WriteEvent;
import b.f.b.d.WriteException;
import b.f.b.d.WriteSerializer;
import b.f.b.d.XmlWriter;
import b.f.b.input.ParseContext;
import b.f.b.input.ReadException;
import b.f.b.input.ReadRequest;
import b.f.b.input.ReadSerializer;
import b.graph.Graph;

import org.w3c.dom.Node;

/**
 * An abstract base class for node serialization.
 * It is supposed to be sub-classed to provide serialization for individual
 * node graphics implementations.
 * @see AbstractEdgeSerializer
 */
public abstract class AbstractNodeSerializer
  implements ReadSerializer, WriteSerializer
{

  /**
   * Cached on the first read() so that Class.forName runs once; the field is static and shared by
   * every subclass.
   */
  static Class nodeRealizerClass;

  protected AbstractNodeSerializer() {
  }

  /**
   * Template method that needs to be implemented with model specific details.
   * Specifies the name of the element written for the node graphics.
   */
  public abstract String getName();
  
  /**
   * Template method that needs to be implemented with model specific details.
   * Specifies the namespace of the node graphics elements in the graphml file.
   */
  public abstract String getNamespace();
  
  /**
   * Template method that needs to be implemented with model specific details.
   * Specifies the first argument passed when the element is started;
   * may be null.
   */
  public abstract String getOwnerKey();

  // CONCRETE METHODS

  /**
   * Reads the geometry of a node graphics instance from an XML
   * element in a graphml file.
   * @param node the XML element whose Geometry child holds
   * the geometry in its attributes.
   * @param n the node graphics instance to adjust according to
   * the given node.
   */
  void applyNodeGeometry(final G n, final Node node,
                          final ParseContext handler) {
    // getNamespace() must not return null here. Children with no namespace get a null URI and
    // never match.
    final String namespace = getNamespace();

    // find the Geometry element and apply its values
    Node nextChild = node.getFirstChild();
    // Every matching Geometry child is applied in document order, so where attributes overlap the
    // last one wins.
    while(nextChild != null) {
      if(nextChild.getNodeType() == Node.ELEMENT_NODE) {
        final String uri = nextChild.getNamespaceURI();
        if(namespace.equals(uri) &&
           GeometrySerializer.GEOMETRY.equals(nextChild.getLocalName())) {
          GeometrySerializer.readGeometry(nextChild, n);
        }
      }
      nextChild = nextChild.getNextSibling();
    }
    
  }

  /**
   * Reads the geometry of a {@link G} node.
   *
   * @param context the context for this read operation
   */
  public void read(final ReadRequest context) throws ReadException {

    // The class is loaded lazily. A missing class surfaces as NoClassDefFoundError from loadClass.
    if (nodeRealizerClass == null) {
      nodeRealizerClass = loadClass("b.a.G");
    }

    final Class localType = context.getTargetType();
    final Node localInstance = context.getNode();

    // This is a reference comparison, so only requests for exactly G are served, not for
    // subclasses. Any other request, or a non-element DOM node, returns without setting a result.
    if (localType != nodeRealizerClass ||
        localInstance.getNodeType() != Node.ELEMENT_NODE) {
      return;
    }

    final ParseContext handler = context.getContext();
    // The instance is created before the geometry is applied, so attributes absent from Geometry
    // keep the values this instance starts with.
    final G node = createNodeRealizer(handler);
    applyNodeGeometry(node, localInstance, handler);
    context.setResult(node);
  }

  /**
   * Returns the node graphics to fill: the model's graphics for the current
   * node, or a new default instance.
   *
   * @param handler the context of the current read operation.
   *
   * @return the node graphics instance
   */
  G createNodeRealizer(final ParseContext handler) {
    final Object owner = handler.getCurrentOwner();
    final Graph graph = handler.getGraph();
    // The model is asked only when the owner is a Vertex and the graph is a Model. Otherwise a
    // fresh DefaultNodeGraphics is returned.
    if(owner instanceof b.graph.Vertex && graph instanceof Model) {
      return ((Model)graph).createNodeGraphics((b.graph.Vertex)owner);
    } else {
      return new DefaultNodeGraphics();
    }
  }

  /**
   * Writes the geometry information of a {@link G} node.
   *
   * @param handler the context for this write operation
   */
  public void write(final WriteEvent handler) throws WriteException {
    final Object owner = handler.getSubject();

    // Subjects that are not G leave the event unhandled.
    if(owner instanceof G) {
      final G node = (G)owner;
      writeNodeGeometry(node, handler.getWriter(), handler.getContext());
      handler.setHandled(true);
    }
  }

  /**
   * Writes the plain geometry information of a {@link G} node.
   */
  void writeNodeGeometry(final G node, final XmlWriter writer,
                          final WriteContext context) {
    // The Geometry element is written nested inside this element.
    writer.startElement(getOwnerKey(), getName(), getNamespace());
    GeometrySerializer.writeGeometry(writer, node);
    writer.endElement();
  }

  // loads a class by name, turning a missing class into an error
  static Class loadClass(String type) {
    try {
      return Class.forName(type);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
