/*
 * Runs the delegate layout if one is set. Then, when the model is not simple by Adjacency's test
 * and carries a selection map, it builds a partition and passes the margin-inset rectangle of each
 * selected node to Bounds. A first pass over the model's nodes collects the selected ones once
 * each and unions every other node with the first selected node found along its adjacency chain. A
 * second pass adds each collected node to a component buffer and sets its bounds, and when a
 * frozen map exists it also collects the non-frozen nodes into exclusions. The buffer is flushed,
 * the partition stored and the adjacency released only after that pass.
 */
package app.layout.force;

import app.geom.Margins;
import app.graph.FlagMap;
import app.graph.Partition;
import app.graph.SegmentIterator;
import app.graph.Vertex;
import app.graph.VertexList;
import app.layout.LayoutBase;
import app.layout.LayoutConfig;
import app.layout.Model;
import app.layout.grouping.Adjacency;
import app.layout.grouping.AttributeKeys;
import app.layout.region.Bounds;
import app.tools.ComponentBuffer;
import app.tools.Exclusions;

import java.util.HashSet;

/**
 * Layout stage that runs after its delegate and passes the bounds of each selected node, less its
 * margins, to {@link Bounds}.
 */
class ForceLayout extends LayoutBase {

  // ==============================================================================================
  // CONSTRUCTORS
  // ==============================================================================================

  /**
   * Construct a new instance.
   * 
   * @param delegate the delegate.
   */
  public ForceLayout(LayoutConfig delegate) {
    super(delegate);
  }

  /**
   * Construct a new instance.
   */
  public ForceLayout() {
    super();
  }

  // ==============================================================================================
  // PUBLIC BEHAVIOR
  // ==============================================================================================

  /** {@inheritDoc} */
  public boolean canLayout(Model model) {
    return true;
  }

  /** {@inheritDoc} */
  public void doLayout(Model model) {
    boolean popable = Flags.enabled;
    // The delegate runs first, so the positions and sizes read below are the ones it left.
    if (getDelegate() != null) {
      getDelegate().doLayout(model);
    }

    FlagMap marginMap = model.getAttribute(AttributeKeys.marginKey);
    FlagMap selectionMap = model.getAttribute(NodeKeys.selected);
    if (!Adjacency.isSimple(model) && selectionMap != null) {
      Margins fallbackMargin = new Margins(5d, 5d, 5d, 5d);
      Adjacency adjacency = new Adjacency(model);
      Partition partition = model.newPartition();

      // Collect the selected nodes; link every other node to the first selected node reached
      // through the adjacency structure.
      HashSet visited = new HashSet();
      VertexList selection = new VertexList();
      SegmentIterator iter = model.nodes();
      while (true) {
        boolean more = iter.ok();
        scan:
        while (true) {
          if (more) {
            Vertex source = iter.node();
            linked: {
              if (adjacency.contains(source) && selectionMap.getBool(source)) {
                // A repeated selected node is neither added again nor unioned, which keeps one
                // selection entry per node.
                if (!visited.add(source)) {
                  break linked;
                }
                selection.add(source);
                if (!popable) {
                  break linked;
                }
              }
              // Walks the adjacency chain until it reaches a selected node or the end marker, and
              // the union joins the node with whichever one stops the walk.
              Vertex target = adjacency.next(source);
              while (target != adjacency.end()) {
                more = selectionMap.getBool(target);
                if (popable) {
                  continue scan;
                }
                if (more) {
                  break;
                }
                target = adjacency.next(target);
                if (popable) {
                  break;
                }
              }
              partition.union(source, target);
            }
            iter.next();
            if (!popable) {
              break;
            }
          }

          // Place each selected node within its bounds less its margins.
          ComponentBuffer extents = new ComponentBuffer(model, partition);
          SegmentIterator selIter = selection.cursor();
          while (true) {
            boolean moreSelected = selIter.ok();
            place:
            while (true) {
              if (moreSelected) {
                Vertex source = selIter.node();
                extents.add(source);

                Margins margin = fallbackMargin;
                if (popable) {
                  return;
                }
                if (marginMap != null) {
                  // If the map holds no entry that Margins.from can convert, the node keeps the
                  // fallback of 5 on every side.
                  Margins aux = Margins.from(marginMap.get(source));
                  if (aux != null) {
                    margin = aux;
                  }
                }
                // Example: x 10 and width 100 with left and right margins of 5 give x 15 and width
                // 90, and y and height shrink the same way by the top and bottom margins.
                double x = model.getX(source) + margin.left;
                double y = model.getY(source) + margin.top;
                double w = model.getWidth(source) - margin.left - margin.right;
                double h = model.getHeight(source) - margin.top - margin.bottom;
                Exclusions excl = new Exclusions(model);

                FlagMap frozenMap = model.getAttribute(LayoutKeys.frozenKey);
                if (frozenMap != null) {
                  SegmentIterator vertexIter = model.nodes();
                  do {
                    if (!vertexIter.ok()) {
                      break;
                    }
                    Vertex vertex = vertexIter.node();
                    moreSelected = frozenMap.getBool(vertex);
                    if (popable) {
                      continue place;
                    }
                    // Only nodes whose frozen flag is false go into the exclusions, which are
                    // applied after the bounds are set.
                    if (!moreSelected) {
                      excl.add(vertex);
                    }
                    vertexIter.next();
                  } while (!popable);
                }
                Bounds.set(model, x, y, w, h);
                if (frozenMap != null) {
                  excl.apply();
                }

                selIter.next();
                if (!popable) {
                  break;
                }
              }

              // Reached once the selection cursor runs out, so the partition reaches the model
              // only here, after every bound is set.
              extents.flush();
              model.setPartition(partition);
              adjacency.release();
              return;
            }
          }
        }
      }
    }
  }

}
