// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b;

/** The kind of element a GraphML key is for. */
public enum KeyScope {
  NODE, EDGE
}
