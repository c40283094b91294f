package app.layout.force.engine.field;

import app.layout.force.NodeState;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Nodes sorted into square cells by their x and y.
 */
public class FieldGrid {
  private final double cellSize;
  private final Map<Long, FieldCell> cells = new HashMap<>();

  public FieldGrid(double cellSize) {
    this.cellSize = cellSize;
  }

  public void add(NodeState node, double weight) {
    // A node goes to the cell of its x and y at the time of adding; later moves do not re-sort it.
    cells.computeIfAbsent(key(node.getX(), node.getY()), k -> new FieldCell()).add(node, weight);
  }

  /** The cell that holds the point; an empty cell where no node lies. */
  public FieldCell cellAt(double x, double y) {
    FieldCell cell = cells.get(key(x, y));
    // The empty cell is new on each call and not stored, so the grid does not grow.
    return cell == null ? new FieldCell() : cell;
  }

  public Collection<FieldCell> getCells() {
    return cells.values();
  }

  private long key(double x, double y) {
    // High 32 bits hold the column, low 32 the row; the mask keeps a negative row out of the
    // column bits. With cellSize 10, (25, -3) is column 2, row -1.
    return ((long) Math.floor(x / cellSize) << 32) ^ ((long) Math.floor(y / cellSize) & 0xffffffffL);
  }
}
