package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

/**
 * Clears the owner's drag item when a drag ends, on both successful and failed drops.
 */
class DragEndAdapter extends DragSourceAdapter
{
    private final DragSupport owner;

    DragEndAdapter(DragSupport owner)
    {
        this.owner = owner;
    }

    public void dragDropEnd(DragSourceDropEvent e)
    {
        // the drag is over, so the owner no longer holds a dragged item
        DragSupport.setDragItem(this.owner, null);
    }
}
