/*
 * Reads an edgegraphics data element. isEdgeGraphics recognizes the element by its type attribute.
 * readValue hands the element's first child element to the parse context to be deserialized as bs,
 * the target type that AbstractEdgeSerializer.read checks for.
 */
package graphml.io;

import b.f.b.input.DataReader;
import b.f.b.input.ParseContext;
import b.f.b.input.ReadException;
import b.f.b.input.ReaderScope;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class EdgeGraphicsParser extends DataReader {

  static Class pathRealizerClass;

  public EdgeGraphicsParser() {
    super(ReaderScope.DEFAULT);
    setStrict(false);
  }

  public boolean isEdgeGraphics(final org.w3c.dom.Element node) {
    // find the graphics type
    String realizerType = null;
    final NamedNodeMap nmap = node.getAttributes();
    for(int i = 0; i < nmap.getLength(); i++) {
      final Node current = nmap.item(i);
      // The attribute name is lowercased before the comparison, so any casing of the name matches,
      // while the value must match exactly; the first matching attribute wins.
      if("yfiles.type".equals(current.getNodeName().toLowerCase())) {
        realizerType = current.getNodeValue();
        break;
      }
    }
    // An element with no type attribute, or with any other value, is not edge graphics.
    if(realizerType == null) return false;
    if("edgegraphics".equals(realizerType)){
      return true;
    }
    return false;
  }

  protected void afterRead(ParseContext context,
                            Object value,
                            Object realizer) {
  }

  public void beforeRead(ParseContext context) {
  }

  protected Object readValue(ParseContext context, Node node) throws ReadException {
    Node nextChild = node.getFirstChild();
    while(nextChild != null) {
      if(nextChild.getNodeType() == Node.ELEMENT_NODE) {
        // The class is looked up on first use and cached in the static field; if the class is
        // missing, a NoClassDefFoundError is thrown.
        if (pathRealizerClass == null) {
          pathRealizerClass = loadClass("b.a.bs");
        }
        // Only the first element child is read; text and comment nodes before it are skipped, and
        // later siblings are ignored.
        return context.deserialize(context, nextChild, pathRealizerClass);
      }
      nextChild = nextChild.getNextSibling();
    }
    // An element without element children yields null.
    return null;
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
