/*
 * Supplies the element name, namespace and null owner key that the inherited bs read and write
 * code uses.
 */
package graphml.io;

/**
 * A serializer instance for {@link b.a.bs}.
 */
final class DefaultEdgeSerializer extends AbstractEdgeSerializer {

  public String getName(){
    return "DefaultEdge";
  }

  public String getNamespace(){
    return "http://www.graphvendor.example/xml/graphml";
  }

  public String getOwnerKey(){
    return null;
  }
}
