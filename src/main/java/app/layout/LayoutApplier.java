package app.layout;

import app.geom.Coord;
import app.graph.CurveCursor;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.SegmentIterator;
import app.graph.Vertex;

/**
 * Gives a drawn graph the geometry of a layout.
 */
public final class LayoutApplier {
  /** A graph whose node boxes and edge paths can be set. */
  public interface Target {
    void setFrame(Vertex v, double x, double y, double width, double height);

    /** Sets the end offsets and replaces the bends. */
    void setPath(Edge e, Coord source, Coord target, Coord[] bends);
  }

  private LayoutApplier() {
  }

  /** Sets every node's box and every edge's path of the graph, which must be a {@link Target}. */
  public static void apply(Graph graph, LayoutGraph layout) {
    // Throws ClassCastException unless the graph implements Target.
    Target target = (Target) graph;
    for (SegmentIterator it = graph.nodes(); it.ok(); it.next()) {
      NodeLayout box = layout.getLayout(it.node());
      // The layout box gives the upper-left corner, not the centre.
      target.setFrame(it.node(), box.getX(), box.getY(), box.getWidth(), box.getHeight());
    }
    for (CurveCursor c = graph.edges(); c.ok(); c.next()) {
      EdgeLayout path = layout.getEdgeLayout(c.edge());
      // With no bends the array is empty, so setPath clears any existing bends.
      Coord[] bends = new Coord[path.pointCount()];
      for (int i = 0; i < bends.length; i++) {
        bends[i] = path.getPoint(i);
      }
      // The ends stay offsets from the node centres, as the layout gives them.
      target.setPath(c.edge(), path.getSourcePoint(), path.getTargetPoint(), bends);
    }
  }
}
