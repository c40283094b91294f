/*
 * Turns drag and drop events into objects by passing each event's Transferable to the subclass's
 * convert. Drop events expose it directly, while drag events are read through a reflectively found
 * method; convert receives null if that method is absent.
 */
package app.table;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.lang.reflect.Method;

abstract class DropTransferableAdapter implements DropEventConverter {

	static final Method getTransferableMethod = findGetTransferable();

	public Object fromDragEvent(DropTargetDragEvent ev) {
		return this.convert(extractTransferable(ev));
	}

	public Object fromDropEvent(DropTargetDropEvent ev) {
		return this.convert(ev.getTransferable());
	}

	protected abstract Object convert(Transferable transferable);

	Transferable extractTransferable(DropTargetDragEvent ev) {
		// Any exception from the reflective call is swallowed, so a failed call also ends at the
		// null return.
		if (getTransferableMethod != null) try {
			return (Transferable) getTransferableMethod.invoke(ev, new Object[0]);
		} catch (Throwable throwable) {
		}
		return null;
	}

	private static Method findGetTransferable() {
		try {
			return DropTargetDragEvent.class.getMethod("getTransferable");
		} catch (Throwable throwable) {
			return null;
		}
	}

}
