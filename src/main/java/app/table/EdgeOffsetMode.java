package app.table;

/**
 * Holds the two path points of an edge segment and the drag handler that previews its offset.
 */
public class EdgeOffsetMode {
	private final PathPoint source;
	private final PathPoint target;
	/**
	 * Built with this mode, so the handler works on the same two path points.
	 */
	private final OffsetDragHandler dragHandler = new OffsetDragHandler(this);

	public EdgeOffsetMode(PathPoint source, PathPoint target) {
		this.source = source;
		this.target = target;
	}

	public OffsetDragHandler getDragHandler() {
		return dragHandler;
	}

	static PathPoint getSource(EdgeOffsetMode mode) {
		return mode.source;
	}

	static PathPoint getTarget(EdgeOffsetMode mode) {
		return mode.target;
	}
}
