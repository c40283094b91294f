package app.table;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Turns drag and drop events into the objects they carry.
 */
public interface DropEventConverter {
	Object fromDragEvent(DropTargetDragEvent event);

	Object fromDropEvent(DropTargetDropEvent event);
}
