package app.table;

/**
 * Selects the PaintAdapter constructor; its value is ignored.
 */
final class PaintAdapterMarker {
	/**
	 * Private, with nothing that creates one, so the argument can only be null.
	 */
	private PaintAdapterMarker() {
	}
}
