package app.table;

/**
 * The outcome of snapping to a line: its weight, the line, whether x snaps, the snapped
 * coordinate and the source of the line.
 */
public class SnapResult {
	/** No snap. */
	public static final SnapResult NONE = new SnapResult(0, null, false, 0, null);

	final double weight;
	/**
	 * Null for NONE.
	 */
	final SnapLine line;
	final boolean xSnap;
	final double coordinate;
	final Object source;
	/** The snapped path segment, for a snap to a segment snap line. */
	final PathSegment segment;
	/**
	 * Null except when set through the segment constructor.
	 */
	final Drawable preview;

	/**
	 * A plain snap with no segment and no preview. The argument order differs from the other
	 * constructor: here weight comes before line.
	 */
	SnapResult(double weight, SnapLine line, boolean xSnap, double coordinate, Object source) {
		this(null, weight, null, xSnap, coordinate, source, line);
	}

	SnapResult(PathSegment segment, double weight, Drawable preview, boolean xSnap, double coordinate, Object source,
			SnapLine line) {
		this.weight = weight;
		this.line = line;
		this.xSnap = xSnap;
		this.coordinate = coordinate;
		this.source = source;
		this.segment = segment;
		this.preview = preview;
	}

	public static SnapResult create(double weight, SnapLine line, boolean xSnap, double coordinate, Object source) {
		return new SnapResult(weight, line, xSnap, coordinate, source);
	}
}
