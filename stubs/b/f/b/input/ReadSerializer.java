// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.input;

/** Reads values of the types it knows and sets them as the request's result. */
public interface ReadSerializer {
  void read(ReadRequest request) throws ReadException;
}
