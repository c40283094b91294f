// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.input;

/** Reading GraphML failed. */
public class ReadException extends Exception {
  public ReadException(String message) {
    super(message);
  }
}
