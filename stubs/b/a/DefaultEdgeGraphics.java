// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.a;

/** Edge graphics with end points at (0,0) and no bends. */
public class DefaultEdgeGraphics extends bs {
}
