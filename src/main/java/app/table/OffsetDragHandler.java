package app.table;

/**
 * Handles the drag of an edge offset mode and gives the preview of a drag by (dx, dy).
 */
public class OffsetDragHandler {
	private final EdgeOffsetMode mode;

	OffsetDragHandler(EdgeOffsetMode mode) {
		this.mode = mode;
	}

	public Drawable createPreview(double dx, double dy) {
		return new OffsetEdgePainter(this, dx, dy);
	}

	static EdgeOffsetMode getMode(OffsetDragHandler handler) {
		return handler.mode;
	}
}
