/*
 * Checks graph undo, animated centring of a view, delivery of a chosen page format, and
 * drag-and-drop helpers. The centring and page-format tests run their steps on the AWT event
 * thread through invokeAndWait. The page-format test then queues an empty task, so that work
 * posted by the handler has run before the assertions.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.graph.Vertex;
import java.awt.EventQueue;
import java.awt.datatransfer.StringSelection;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.Action;
import org.junit.Test;

public class ViewHelpersTest {
  @Test
  public void undoRemovesTheLastChange() {
    ViewGraph graph = new ViewGraph();
    GraphUndoManager manager = new GraphUndoManager();
    Action undo = manager.getUndoAction();
    assertEquals("Undo", undo.getValue(Action.NAME));
    assertFalse(undo.isEnabled());
    // Graph changes made after registration become undoable steps.
    manager.getRegistrar().process(graph);
    Vertex a = graph.createNode();
    Vertex b = graph.createNode();
    graph.createEdge(a, b);
    assertTrue(undo.isEnabled());
    // A single undo reverts only the most recent change, the edge creation.
    undo.actionPerformed(null);
    assertEquals(0, graph.edgeCount());
    assertEquals(2, graph.nodeCount());
    graph.removeNode(a);
    undo.actionPerformed(null);
    assertEquals(2, graph.nodeCount());
    // The restored node is expected back at index 1, after b.
    assertEquals(1, a.getIndex());
    undo.actionPerformed(null);
    undo.actionPerformed(null);
    assertEquals(0, graph.nodeCount());
    // Once every recorded change is undone, the action disables itself.
    assertFalse(undo.isEnabled());
  }

  @Test
  public void centringMovesAFixedShareEachTick() throws Exception {
    GraphView view = new GraphView(new ViewGraph());
    ViewNavigator navigator = new ViewNavigator(view);
    List<Double> xs = new ArrayList<>();
    EventQueue.invokeAndWait(() -> {
      // Each tick moves half the remaining distance (0, 50, 75, 87.5, 93.75), and the fifth tick
      // lands exactly on 100.
      navigator.centerOn(100, 0);
      for (int i = 0; i < 5; i++) {
        navigator.animator.actionPerformed(null);
        xs.add(view.getCenter().getX());
      }
    });
    assertEquals(Arrays.asList(50.0, 75.0, 87.5, 93.75, 100.0), xs);
    xs.clear();
    // At zoom 0.5 the final jump comes one tick earlier, after 87.5; the 12.5 units still left
    // span 6.25 view pixels, the same as the 6.25 units left at zoom 1.
    view.setZoom(0.5);
    view.setCenter(0, 0);
    EventQueue.invokeAndWait(() -> {
      navigator.centerOn(100, 0);
      for (int i = 0; i < 4; i++) {
        navigator.animator.actionPerformed(null);
        xs.add(view.getCenter().getX());
      }
    });
    assertEquals(Arrays.asList(50.0, 75.0, 87.5, 100.0), xs);
  }

  @Test
  public void pageFormatGoesToTheTargetCurrentWhenItRuns() throws Exception {
    PageSetupHandler handler = new PageSetupHandler();
    List<Object> applied = new ArrayList<>();
    PageFormat format = new PageFormat();
    EventQueue.invokeAndWait(() -> {
      handler.setPrintTarget(pf -> applied.add("first"));
      handler.pageFormatChosen(format);
      // The target is replaced before the queued work runs, so only the later target receives the
      // format and "first" is never added.
      handler.setPrintTarget(applied::add);
    });
    // The empty task finishes only after tasks queued before it, which flushes the handler's
    // pending delivery.
    EventQueue.invokeAndWait(() -> { });
    assertEquals(Arrays.asList(format), applied);
  }

  @Test
  public void dragEndsClearTheItemAndDropsAreConverted() throws Exception {
    DragSupport support = new DragSupport();
    java.awt.dnd.DragSourceListener end = support.beginDrag("item");
    assertEquals("item", support.getDragItem());
    // Ending the drag through the returned listener clears the held item.
    end.dragDropEnd(null);
    assertNull(support.getDragItem());
    DropTransferableAdapter converter = (DropTransferableAdapter) support.getDropConverter();
    assertEquals("text", converter.convert(new StringSelection("text")));
    // A null drag event converts to null.
    assertNull(converter.fromDragEvent(null));
  }
}
