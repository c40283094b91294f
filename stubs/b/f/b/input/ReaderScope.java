// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.input;

/** Where a data reader applies. */
public enum ReaderScope {
  DEFAULT
}
