// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.d;

/** Writes values it knows and marks the event handled. */
public interface WriteSerializer {
  void write(WriteEvent event) throws WriteException;
}
