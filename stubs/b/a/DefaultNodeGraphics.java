// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.a;

/** Node graphics at (0,0), 30 by 30. */
public class DefaultNodeGraphics extends G {
  public DefaultNodeGraphics() {
    super(30, 30);
  }
}
