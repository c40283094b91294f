// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.d;

/** Writing GraphML failed. */
public class WriteException extends Exception {
  public WriteException(String message) {
    super(message);
  }
}
