package app.sweep;

import app.layout.Model;
import app.layout.NodeLayout;
import app.core.attr.AttributeKeys;
import app.geom.Coord;
import app.graph.CurveCursor;
import app.graph.FlagMap;
import app.graph.SegmentIterator;
import app.graph.Vertex;
import app.progress.Progress;
import app.tree.RedBlackTree;
import app.tree.TreeNode;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/** Sweeps over node bounds and edge segments and reports the free regions between them. */
abstract class EdgeSweep {

  /**
   * Subclasses implement this abstract method to obtain the resulting regions.
   */
  protected abstract void emit(double low, double pos, double len, double c);

  /**
   * Runs the algorithm, providing the resulting rectilinear regions to the <code>emit</code>
   * abstract method.
   *
   * @param model Contains all data.
   * @param vertical Indicates the direction of the lines to find.
   * @param bounds Rectangle region within which to clip events.
   * @param segmentIterator Nodes whose bounds block regions.
   * @param cc Edges whose paths block regions.
   */
  private void buildShape(Model model, boolean vertical, Rectangle2D bounds, 
      SegmentIterator segmentIterator, CurveCursor cc) {
    segmentIterator.toFirst();
    cc.toFirst();
    // Avoid undue effort.
    if ((segmentIterator.size() == 0) && (cc.size() == 0)) {
      // No edges from which to form a shape!
      return;
    }
    // Must be set before the spans are collected, since addSpan clips against bounds and picks
    // axes by vertical, and emitSegment reads vertical later.
    this.vertical = vertical;
    this.bounds = bounds;
        
    // Collect all edge segments, both from shapes and curves.
    events = new ArrayList(2 * ((2 * segmentIterator.size()) + cc.size() + 2));
    // Each span adds an opening and a closing event. The list grows past its initial size when
    // flagged nodes add several sides or paths have many segments.
    addShapeEdges(model, segmentIterator); 
    addPathSegments(model, cc);

    // Set up boundary events just outside the region.
    if (vertical) { 
      // The closing twin sorts first, at min - 1, and puts the full cross range into the tree. The
      // opening twin sorts last, at max + 1, and emits the gaps left up to the far side.
      SweepEvent left = new SweepEvent(bounds.getMaxX() + 1, bounds.getMinY(), bounds.getMaxY(), null);
      events.add(left);
      events.add(new SweepEvent(bounds.getMinX() - 1, left, null));
    } else {
      SweepEvent top = new SweepEvent(bounds.getMaxY() + 1, bounds.getMinX(), bounds.getMaxX(), null);
      events.add(top);
      events.add(new SweepEvent(bounds.getMinY() - 1, top, null));
    }

    // Sort events
    Collections.sort(events);

    // Algorithm:
    // 
    // Events are visited in order of position. The tree holds the spans seen so far,
    // ordered along the sweep line. An opening event emits the free gaps between itself
    // and the tree entries it overlaps; a closing event inserts its span into the tree
    // and removes the entries it covers.
        
    // Sentinels greater and lesser than every edge.
    RedBlackTree openSegments2D = new RedBlackTree();
    // The upper sentinel's lower end is Double.MAX_VALUE, so the collision loop stops before it
    // for finite maxima and collider.next() always exists there.
    openSegments2D.insert(new PointKey(-Double.MAX_VALUE, -Double.MAX_VALUE, null));
    openSegments2D.insert(new PointKey(Double.MAX_VALUE, -Double.MAX_VALUE, null));
        
    // Opening events whose closing twin has not been reached yet. SweepEvent has no equals
    // override, so removal matches twins by identity.
    HashSet activeEvents = new HashSet();
    // Iterate events in sorted order.
    Progress progress = Progress.forModel(model);
    for (int s = 0, slimit = events.size(); s < slimit; ++s) {
      progress.step();
      // Obtain the actual event.
      SweepEvent event = (SweepEvent) events.get(s);
      // Key made of the event's lower end and its position.
      PointKey left = new PointKey(SweepEvent.getMin(event), SweepEvent.getPosition(event), null);
      // This is the node for the event's left end.
      TreeNode startNode = openSegments2D.locate(left);
      // Walk the entries from startNode while they start below this event's max. Each yields the
      // gap from that entry up to the next entry or the event's max.
      if (SweepEvent.isOpen(event)) {
        // Node represents all existing edges that could possibly intersect.
        TreeNode collider = startNode;
        // Make collision comparisons.
        while (collider != null) {
          if (((PointKey) collider.getValue()).lower < SweepEvent.getMax(event)) {
            // The next entry's lower end limits the overlap with this one.
            emitOverlap(activeEvents, event, (PointKey) collider.getValue(), 
                Math.min(SweepEvent.getMax(event), ((PointKey) collider.next().getValue()).lower));
            // Advance to the next entry.
            collider = collider.next();
          } else {
            break;
          } 
        } // end looking for collisions
        // Added only after its own gaps are emitted, so the event never covers itself.
        activeEvents.add(event);
      } else {
        // The span ends here, so it no longer covers later openings.
        activeEvents.remove(SweepEvent.getPair(event));
        // Entry at the upper end of the closing span.
        TreeNode right = openSegments2D.locate(new PointKey(SweepEvent.getMax(event), Double.NaN, null));
        // The new upper key reuses the position found at the upper end, so the range above this
        // span keeps the position it had before.
        double bottom = ((PointKey) right.getValue()).position;

        // Insert both ends of the closing span.
        TreeNode probe = openSegments2D.insertAt(startNode, left);
        // The probe may be the same as the end of the open edge.
        if (startNode.equals(right)) {
          // Both ends fell in the same entry, so the upper key must go after the freshly inserted
          // lower key to keep the order.
          right = probe;
        }
        TreeNode end = openSegments2D.insertAt(right, new PointKey(SweepEvent.getMax(event), bottom, null));
        // Drop the entries covered by the span.
        if (!probe.next().equals(end)) {
          // Remove only the entries strictly between the two new keys. When they are adjacent
          // there is nothing to drop.
          openSegments2D.removeRange(probe.next(), end.prev());
        }
      } 		
    } 
  }

  /**
   * Emits the gaps between the given opening event and the given tree entry
   * that no active event covers.
   * 
   * <p>Algorithm:
   * <ul>
   * <li>Collect the ends of the overlap and of every active event.
   * <li>Sort the lot.
   * <li>Walk the values, counting the active events covering each point.
   * Where the count is zero, there is a gap to be emitted.
   * </ul>
   */
  private void emitOverlap(HashSet activeEvents, SweepEvent e, 
      PointKey begin, double maxc) {
    // Truncate to find minimum overlap. The higher level is the minimum.
    double minc = Math.max(SweepEvent.getMin(e), begin.lower);
    // Obtain length in constant "gamma" direction. Event positions are "alpha".
    double gamma = SweepEvent.getPosition(e) - begin.position;
    // Do not emit short lines.
    if ((gamma > GeomUtil.EPSILON) && ((maxc - minc) > GeomUtil.EPSILON)) {
      // Collect critical values.
      ArrayList crossings = new ArrayList();
      // Represent the left endpoint starting the new series.
      Crossing left = new Crossing(minc, true, null);
      // Example: an overlap of [0, 10] with one active event on [3, 6] sorts as 0, 3, 6, 10 and
      // emits [0, 3] and [6, 10]. Gamma is the event position minus the entry position, e.g. 25 -
      // 10 = 15.
      crossings.add(left);
      // Represent the right endpoint which selects for crossings.
      Crossing right = new Crossing(maxc, false, null);
      crossings.add(right);
      // Add critical values from every active edge.
      for (Iterator i = activeEvents.iterator(); i.hasNext(); ) {
        // Obtain currently active edge.
        SweepEvent other = (SweepEvent) i.next();
        // An active event lying wholly below minc adds an opening and a closing before left, so it
        // leaves the count at zero. One straddling minc leaves the count above zero at left.
        crossings.add(new Crossing(SweepEvent.getMin(other), true, null));
        crossings.add(new Crossing(SweepEvent.getMax(other), false, null));
      }	  
      // Order the crossings incrementally.
      Collections.sort(crossings);
  
      // Selection state.
      boolean started = false; double run = Double.NaN; int count = 0;
      // Walk along the line, managing runs and emitting them where selected.
      for (int i = 0, ilimit = crossings.size(); i < ilimit; ++i) {
        // Obtain the current value.
        Crossing c = (Crossing) crossings.get(i);
        if (c.equals(left)) {
          // Start collecting.
          started = true;
          run = minc;
          continue;
        } 
        if (c.equals(right)) {
          // Done collecting. Accept it only when no active edge covers the end.
          if (count == 0) {
            // Emit it.
            emitSegment(begin.position, run, gamma, maxc - run);
          }
          // Crossings past maxc do not affect this overlap.
          break;
        }
        if (c.opening) { 
          // A gap ends where a covering edge begins.
          if ((count == 0) && started) {
            // Emit it.
            emitSegment(begin.position, run, gamma, c.value - run);  	  		
          }
          count++;
        } else {
          if (--count == 0) {
            // A gap restarts where the last covering event ends. A value set before left is
            // overwritten with minc at left.
            run = c.value;
          }
        }	
      }
    }
  }

  /**
   * Convenience method to emit segments in one or another orientation.
   */ 
  private void emitSegment(double c1, double c2, double gamma, double delta) {
    if ((gamma >= GeomUtil.EPSILON) && (delta >= GeomUtil.EPSILON)){
      // In vertical mode positions are x values and spans run along y. The swap makes emit receive
      // x, y, width, height in both orientations.
      if (vertical) {
        emit(c1, c2, gamma, delta);
      } else {
        emit(c2, c1, delta, gamma);
      }
    }
  }

  /**
   * Make simple spans for all curve segments. Some of those will have to be pruned as they
   * do not intersect the selected region.
   */
  private void addPathSegments(Model model, CurveCursor cc) {
    // Make simple spans for all curve segments.
    cc.toFirst();
		
    // Employ points and segments within.
    while (cc.ok()) {
      Coord[] pathPoints = GeomUtil.toCoords(model.getPath(cc.edge()).getPoints());
      // Iterate all segments within curve or ring path.
      for (int k = 1; k < pathPoints.length; ++k) {
        // Paths with fewer than two points yield no segments.
        LineSegment segment = new LineSegment(
          pathPoints[k - 1].x, pathPoints[k - 1].y, pathPoints[k].x, pathPoints[k].y);
        Rectangle2D rect = GeomUtil.expandSegment(segment, Renderer.getSettings(renderer).getEdgeSpacing());
        // Only segments aligned with the sweep orientation are added.
        if ((vertical && GeomUtil.isEqual(segment.getX1(), segment.getX2())) || 
            (!vertical && GeomUtil.isEqual(segment.getY1(), segment.getY2()))) {
          // Only segments parallel to the sweep lines block; the others are skipped.
          addSpan(rect);
        } 
      }
      cc.next();
    }
  }

  /**
   * Adds the span of each node, or only some of its sides where the node is flagged.
   */
  private void addShapeEdges(Model model, SegmentIterator segmentIterator) {
    // Whole nodes are expanded by the larger spacing. The sides of flagged nodes use only edge
    // spacing.
    double expand = Math.max(Renderer.getSettings(renderer).getNodeSpacing(),
        Renderer.getSettings(renderer).getEdgeSpacing());
    FlagMap spaces = model.getAttribute(AttributeKeys.NODE_FLAGS);
    segmentIterator.toFirst();
    while (segmentIterator.ok()) {
      Vertex shapeVertex = segmentIterator.node();
      NodeLayout bounds = model.getBounds(shapeVertex);
      // This may exceed the given rectangle.
      Rectangle2D rect = GeomUtil.expandRect(bounds.getX(), bounds.getY(), bounds.getWidth(),
          bounds.getHeight(), expand);
      // A missing map means no node is flagged.
      if ((spaces == null) || !spaces.getBool(shapeVertex)) {	
        // Unflagged nodes block their whole expanded rectangle.
        addSpan(rect);
      } else if (Renderer.blocksAllSides(renderer)) {
        LineSegment[] segs = GeomUtil.sidesOf(bounds);
        for (int k = 0; k < segs.length; ++k) {
          addSpan(GeomUtil.expandSegment(segs[k], Renderer.getSettings(renderer).getEdgeSpacing()));
        }
      } else {
        // Only two of the four sides block, chosen by orientation. Which index is which side is
        // decided by sidesOf.
        LineSegment[] sides = GeomUtil.sidesOf(bounds);
        if (vertical) {
          addSpan(GeomUtil.expandSegment(sides[0], Renderer.getSettings(renderer).getEdgeSpacing()));
          addSpan(GeomUtil.expandSegment(sides[2], Renderer.getSettings(renderer).getEdgeSpacing()));			
        } else {
          addSpan(GeomUtil.expandSegment(sides[1], Renderer.getSettings(renderer).getEdgeSpacing()));
          addSpan(GeomUtil.expandSegment(sides[3], Renderer.getSettings(renderer).getEdgeSpacing()));			
        }
      }
      segmentIterator.next();
    }
  }

  /**
   * Conditionally add events for the given span.
   */
  private void addSpan(Rectangle2D rect) {
    // Rectangle2D.intersects is false for rectangles that only touch or have zero area, so those
    // add no events.
    if (bounds.intersects(rect)) {
      Rectangle2D span = bounds.createIntersection(rect);
      SweepEvent left = null;
      if (vertical) {
        left = new SweepEvent(span.getMinX(), span.getMinY(), span.getMaxY(), null);
      } else {
        left = new SweepEvent(span.getMinY(), span.getMinX(), span.getMaxX(), null);
      }
      events.add(left);
      // The closing event copies the opening's cross range and sits at the far side along the
      // sweep.
      events.add(new SweepEvent(vertical ? span.getMaxX() : span.getMaxY(), left, null));
    }
  }

  /**
   * Package entry point; buildShape itself stays private.
   */
  static void runSweep(EdgeSweep sweep, Model model, boolean vertical, Rectangle2D region,
      SegmentIterator iterator, CurveCursor cursor) {
    sweep.buildShape(model, vertical, region, iterator, cursor);
  }

  /**
   * Per-run state written by buildShape. Two runs on one instance at the same time would share it.
   */
  private boolean vertical;
  private Rectangle2D bounds;
  private ArrayList events;
  private final Renderer renderer;

  protected EdgeSweep(Renderer renderer) {
    this.renderer = renderer;
  }
}
