package app.table;

import app.graph.Graph;
import app.graph.GraphListener;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.swing.Action;

/**
 * Records the structural changes of the graphs it is registered on and undoes them, the last
 * first. Its registrar registers it on a graph; its undo action is enabled while there is
 * something to undo.
 */
public class GraphUndoManager implements GraphListener, VisualGraphListener {
	/**
	 * A created element is undone by removing it; any other change is undone by restoring the
	 * element.
	 */
	private record Change(Graph graph, Object element, boolean created) {
	}

	private final Deque<Change> history = new ArrayDeque<>();
	private final UndoAction undoAction = new UndoAction(this);
	private final UndoRegistrar registrar = new UndoRegistrar(this);
	/**
	 * True while undo runs, so the graph's change events from reverting are not recorded again.
	 */
	private boolean undoing;

	public Action getUndoAction() {
		return undoAction;
	}

	public GraphProcessor getRegistrar() {
		return registrar;
	}

	public void graphChanged(Graph graph, Object element, boolean created) {
		if (!undoing) {
			history.push(new Change(graph, element, created));
			updateActions(this);
		}
	}

	/** Reverts the last recorded change, if there is one. */
	public void undo() {
		// Takes the most recent change, since graphChanged pushes onto the head; an empty history
		// does nothing.
		Change change = history.poll();
		if (change == null) {
			return;
		}
		undoing = true;
		try {
			if (!change.created()) {
				change.graph().restore(change.element());
			} else if (change.element() instanceof app.graph.Vertex) {
				change.graph().removeNode((app.graph.Vertex) change.element());
			} else {
				change.graph().removeEdge((app.graph.Edge) change.element());
			}
		} finally {
			undoing = false;
		}
	}

	static void updateActions(GraphUndoManager manager) {
		manager.undoAction.setEnabled(!manager.history.isEmpty());
	}
}
