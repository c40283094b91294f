/*
 * Supplies the element name, namespace and null owner key that the inherited G read and write code
 * uses.
 */
package graphml.io;

/**
 * A serializer instance for {@link b.a.G}.
 */
final class DefaultNodeSerializer extends AbstractNodeSerializer {

  public String getName(){
    return "DefaultNode";
  }

  public String getNamespace(){
    return "http://www.graphvendor.example/xml/graphml";
  }

  public String getOwnerKey(){
    return null;
  }
}
