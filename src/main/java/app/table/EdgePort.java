package app.table;

import app.geom.Coord;

/**
 * A port on a node that edge ends can be bound to; its model says where it lies.
 */
public class EdgePort {
	private final NodeRealizer realizer;
	private EndpointModel model;

	/**
	 * The node is fixed for the port's life; only the model can change.
	 */
	public EdgePort(NodeRealizer realizer, EndpointModel model) {
		this.realizer = realizer;
		this.model = model;
	}

	/** The port the edge's source end is bound to, or null. */
	public static EdgePort sourcePortOf(EdgeRealizer edge) {
		return edge.sourceEdgePort;
	}

	/** The port the edge's target end is bound to, or null. */
	public static EdgePort targetPortOf(EdgeRealizer edge) {
		return edge.targetEdgePort;
	}

	public NodeRealizer getRealizer() {
		return realizer;
	}

	public EndpointModel getModel() {
		return model;
	}

	public void setModel(EndpointModel model) {
		this.model = model;
	}

	public Coord getLocation() {
		// Read from the current model, so setModel moves the port at once.
		return model.getLocation();
	}
}
