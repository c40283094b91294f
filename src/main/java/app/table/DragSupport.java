package app.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSourceListener;

/**
 * Drags items as text: keeps the dragged item until the drag ends, and reads dropped text back.
 */
public class DragSupport {
	private Object dragItem;
	private final DropEventConverter dropConverter = new DropTransferableAdapter() {
		protected Object convert(Transferable transferable) {
			try {
				// Any failure to read text, including a drop without text, gives null instead of
				// an exception.
				return transferable == null ? null : transferable.getTransferData(DataFlavor.stringFlavor);
			} catch (Exception e) {
				return null;
			}
		}
	};

	public Object getDragItem() {
		return dragItem;
	}

	/** Reads the text of a drag or drop event, or null. */
	public DropEventConverter getDropConverter() {
		return dropConverter;
	}

	/** Starts dragging the item with the gesture. */
	public void startDrag(DragGestureEvent gesture, Object item, Transferable transferable) {
		// beginDrag runs before startDrag, so the item is kept before the drag begins.
		gesture.startDrag(null, transferable, beginDrag(item));
	}

	/** Keeps the item and gives the listener that forgets it when the drag ends. */
	DragSourceListener beginDrag(Object item) {
		// A second drag replaces the item of the first.
		dragItem = item;
		return new DragEndAdapter(this);
	}

	static void setDragItem(DragSupport support, Object item) {
		support.dragItem = item;
	}
}
