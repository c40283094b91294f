package app.table;

/**
 * Hands out the preview of an edge offset mode's segment dragged by (dx, dy).
 */
public class OffsetDragHandler {
	private final EdgeOffsetMode mode;

	OffsetDragHandler(EdgeOffsetMode mode) {
		this.mode = mode;
	}

	public Drawable createPreview(double dx, double dy) {
		// Each call gives a new preview for the given offset.
		return new OffsetEdgePainter(this, dx, dy);
	}

	static EdgeOffsetMode getMode(OffsetDragHandler handler) {
		return handler.mode;
	}
}
