package app.table;

import app.geom.OrientedBox;
import app.geom.Size;
import app.layout.EdgeLabelModel;
import app.layout.EdgeLayout;
import app.layout.NodeLabelModel;
import app.layout.NodeLayout;

/**
 * Places a label at the current box of its {@link Renderer} parameter.
 */
class MorphLabelModel implements NodeLabelModel, EdgeLabelModel {
	/**
	 * The marker argument only picks this constructor and is not kept.
	 */
	MorphLabelModel(EmptyMarker marker) {
	}

	/**
	 * Size and node layout are ignored; the parameter must be a Renderer, or the cast throws
	 * ClassCastException.
	 */
	public OrientedBox getLabelPlacement(Size size, NodeLayout node, Object parameter) {
		return ((Renderer) parameter).getCurrent();
	}

	public OrientedBox getLabelPlacement(Size size, EdgeLayout edge, NodeLayout source, NodeLayout target, Object parameter) {
		return ((Renderer) parameter).getCurrent();
	}
}
