// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.d;

/** An attribute written on a key's definition. */
public class KeyAttribute {
  private final String name;
  private final String namespace;
  private final String value;

  public KeyAttribute(String name, String namespace, String value) {
    this.name = name;
    this.namespace = namespace;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getNamespace() {
    return namespace;
  }

  public String getValue() {
    return value;
  }
}
