// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.input;

/** Chooses a reader for a key. */
public interface ReaderListener {
  void handle(ReaderQuery query);
}
