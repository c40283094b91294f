package graphml.io;

import b.a.DefaultEdgeGraphics;
import b.a.Model;
import b.a.bs;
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
 * An abstract base class for edge serialization.
 * It is supposed to be sub-classed to provide serialization for individual
 * edge graphics implementations.
 * @see AbstractNodeSerializer
 */
public abstract class AbstractEdgeSerializer implements
        ReadSerializer,
        WriteSerializer {

  /**
   * Cached on the first read() so that Class.forName runs once; the field is static and shared by
   * every subclass.
   */
  static Class edgeRealizerClass;

  protected AbstractEdgeSerializer() {
  }

  /**
   * Template method that needs to be implemented with model specific details.
   * Specifies the name of the element written for the edge graphics.
   */
  public abstract String getName();

  /**
   * Template method that needs to be implemented with model specific details.
   * Specifies the namespace of the edge graphics elements in the graphml file.
   */
  public abstract String getNamespace();

  /**
   * Template method that needs to be implemented with model specific details.
   * Specifies the first argument passed when the element is started;
   * may be null.
   */
  public abstract String getOwnerKey();

  /**
   * Reads the geometry of a bs instance from an XML
   * element in a graphml file.
   * @param node the XML element whose Path child holds
   * the geometry in its attributes.
   * @param p the bs instance to adjust according to
   * the given node.
   */
  void applyEdgeGeometry(final bs p,
                          final Node node,
                          final ParseContext handler) {
    // getNamespace() must not return null here. Children with no namespace get a null URI and
    // never match.
    final String namespace = getNamespace();
    // find the path element and apply its values
    Node nextChild = node.getFirstChild();
    // Each matching Path is applied in turn. End points come from the last Path, while points
    // accumulate across all of them.
    while(nextChild != null) {
      if(nextChild.getNodeType() == Node.ELEMENT_NODE) {
        final String uri = nextChild.getNamespaceURI();
        if(namespace.equals(uri) &&
           GeometrySerializer.PATH.equals(nextChild.getLocalName())) {
          GeometrySerializer.readPathGeometry(nextChild, p);
        }
      }
      nextChild = nextChild.getNextSibling();
    }
  }

  /**
   * Reads the geometry of a {@link bs} edge.
   *
   * @param context the context for this read operation
   */
  public void read(final ReadRequest context) throws ReadException {
    // The class is loaded lazily. A missing class surfaces as NoClassDefFoundError from loadClass.
    if(edgeRealizerClass == null) {
      edgeRealizerClass = loadClass("b.a.bs");
    }
    final Class localClass = context.getTargetType();
    final Node localNode = context.getNode();

    // This is a reference comparison, so only requests for exactly bs are served. Other requests,
    // or a non-element DOM node, return without setting a result.
    if(localClass != edgeRealizerClass ||
       localNode.getNodeType() != Node.ELEMENT_NODE) {
      return;
    }

    final ParseContext handler = context.getContext();
    // The instance is created before the Path is applied, so points read are appended to whatever
    // this instance already holds.
    final bs node = createEdgeRealizer(handler);
    applyEdgeGeometry(node, localNode, handler);
    context.setResult(node);
  }

  /**
   * Returns the edge graphics to fill: the model's graphics for the current
   * edge, or a new default instance.
   *
   * @param handler the context of the current read operation.
   *
   * @return the edge graphics instance
   */
  bs createEdgeRealizer(final ParseContext handler) {
    final bs edgeRealizer;
    final Object owner = handler.getCurrentOwner();
    final Graph graph = handler.getGraph();
    // The model is asked only when the owner is an Edge and the graph is a Model. Otherwise a
    // fresh DefaultEdgeGraphics is returned.
    if(owner instanceof b.graph.Edge && graph instanceof Model) {
      edgeRealizer = ((Model)graph).createEdgeGraphics((b.graph.Edge)owner);
    } else {
      edgeRealizer = new DefaultEdgeGraphics();
    }
    return edgeRealizer;
  }

  /**
   * Writes the geometry information of a {@link bs} edge.
   *
   * @param handler the context for this write operation
   */
  public void write(final WriteEvent handler) throws WriteException {
    final Object owner = handler.getSubject();
    // Subjects that are not bs leave the event unhandled.
    if(owner instanceof bs) {
      final bs edge = (bs)owner;
      writeEdgeGeometry(edge, handler.getWriter(), handler.getContext());
      handler.setHandled(true);
    }
  }

  /**
   * Writes the plain geometry information of a {@link bs} edge.
   */
  void writeEdgeGeometry(final bs edge,
                          final XmlWriter writer,
                          final WriteContext context) {
    // The Path element is written nested inside this element.
    writer.startElement(getOwnerKey(), getName(), getNamespace());
    GeometrySerializer.writePath(writer, edge);
    writer.endElement();
  }

  // loads a class by name, turning a missing class into an error
  static Class loadClass(String type) {
    // Class.forName also initializes the class. A missing class becomes an unchecked
    // NoClassDefFoundError.
    try {
      return Class.forName(type);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
