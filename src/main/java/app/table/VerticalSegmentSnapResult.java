package app.table;

/**
 * The snap of a path segment to a segment snap line that is a horizontal line (y snaps).
 */
class VerticalSegmentSnapResult extends SnapResult {
	VerticalSegmentSnapResult(PathSegment segment, double weight, Drawable preview, boolean xSnap, double coordinate,
			Object source, SnapLine line) {
		// Passes everything on unchanged; only the type marks a horizontal snap line.
		super(segment, weight, preview, xSnap, coordinate, source, line);
	}
}
