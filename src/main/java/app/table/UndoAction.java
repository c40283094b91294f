/*
 * Swing action labelled Undo that starts disabled; it asks the owning undo manager to undo and
 * then refreshes that manager's actions.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class UndoAction
        extends AbstractAction
{
    private final GraphUndoManager owner;


    UndoAction(GraphUndoManager owner)
    {
        super("Undo");
        this.owner = owner;
        setEnabled(false);
    }


    public void actionPerformed(ActionEvent e)
    {
        this.owner.undo();
        GraphUndoManager.updateActions(this.owner);
    }
}
