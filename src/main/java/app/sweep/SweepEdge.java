package app.sweep;

import app.geom.Coord;
import app.table.EntryRegistry;

/**
 * An axis-parallel edge between two coordinates, with references to its two neighbors.
 */
class SweepEdge  {

  /**
   * Create new edge with the given coordinates and orientation.
   */
  public SweepEdge(double x1, double y1, double x2, double y2, boolean vertical) {
    super();
    this.start = new Coord(x1, y1);
    this.end = new Coord(x2, y2);
    // Index 0 holds the previous neighbor and index 1 the next. Both are null until setNeighbors.
    this.neighbors = new SegmentRef[2];
    this.vertical = vertical;
  }

  public void setNeighbors(SegmentRef prev, SegmentRef next) {
    neighbors[0] = prev;
    neighbors[1] = next;
  }

  public void finish() {
    // One-way flag; nothing clears it.
    finished = true;
  }

  public SegmentRef getFirstNeighbor() {
    return neighbors[0];	
  }

  public SegmentRef getSecondNeighbor() {
    return neighbors[1];
  }

  /**
   * @return width for vertical edges, height for horizontal ones.
   */
  public double getExtent() {
    // Signed: the value is negative when end lies before start on that axis.
    return vertical ? (end.x - start.x) : (end.y - start.y);
  }
	
  /**
   * @return height for vertical edges, width for horizontal ones.
   */
  public double getBreadth() {
    return vertical ? (end.y - start.y) : (end.x - start.x);
  }

  public double getCenterX() {
    return (start.x + end.x) / 2.0;
  }

  public double getCenterY() {
    return (start.y + end.y) / 2.0;
  }

  /**
   * Obtain x of start for vertical edges, y of start for horizontal ones.
   */
  public double getLow() {
    return vertical ? start.x : start.y;
  }

  /**
   * Obtain x of end for vertical edges, y of end for horizontal ones.
   */
  public double getHigh() {
    return vertical ? end.x : end.y;
  }

  /**
   * Obtain y of start for vertical edges, x of start for horizontal ones.
   */
  public double getStartCoord() {
    return vertical ? start.y : start.x;
  }
  
  /**
   * Obtain y of end for vertical edges, x of end for horizontal ones.
   */
  public double getEndCoord() {
    return vertical ? end.y : end.x;
  }
  
  public boolean isVertical() {
    return vertical;
  }
  
  public boolean isFinished() {
    return finished;
  }
  
  public String toString() {
    return "[" + (vertical ? "vertical" : "horizontal") + ';' +
        '(' + start + ")(" + end + ")]";
  }

  /**
   * Indicates direction of the line.
   */
  protected boolean vertical;

  /**
   * Public and mutable; all getters read the current values.
   */
  public Coord start, end;

  // Store actual neighbors.
  private SegmentRef[] neighbors;
  // Finish this one?
  private boolean finished;
  
  boolean marked;
  /**
   * These start as an empty range, so the first min and max comparisons replace them.
   */
  float minCoord = Float.MAX_VALUE, maxCoord = -Float.MAX_VALUE;

  private static final long seed = EntryRegistry.combine(2458230935737378085L, 915196905168891084L, null).mix(134898717294208L);
}
