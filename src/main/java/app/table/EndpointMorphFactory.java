package app.table;

import app.geom.Coord;

/**
 * Creates port models that morph between two locations.
 */
class EndpointMorphFactory {
	/**
	 * The marker is not kept; the factory holds no state.
	 */
	EndpointMorphFactory(EmptyMarker marker) {
	}

	MorphingModel create(Coord from, Coord to) {
		return new MorphingModel(from, to);
	}
}
