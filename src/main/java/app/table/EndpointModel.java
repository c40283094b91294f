package app.table;

import app.geom.Coord;

/**
 * Where a port lies: a fixed offset from its node's centre.
 */
public class EndpointModel {
	/** Creates models of one kind. */
	public interface Factory {
		EndpointModel create(NodeRealizer node, Coord location);
	}

	/**
	 * Returned as is by getLocation, not copied.
	 */
	Coord location;

	public EndpointModel(Coord location) {
		this.location = location;
	}

	public Coord getLocation() {
		return location;
	}

	/** Creates models of this kind. */
	public Factory getFactory() {
		// Ignores the node; each model made keeps just the location it is given.
		return (node, location) -> new EndpointModel(location);
	}
}
