/*
 * Strokes set only by their width, with two shared instances: a 1-unit line and a 3-unit line.
 */
package app.table;

import java.awt.BasicStroke;

/**
 * The stroke of a line.
 */
public class LineType extends BasicStroke {
	public static final LineType DEFAULT = new LineType(1f);
	public static final LineType HIGHLIGHT = new LineType(3f);

	public LineType(float width) {
		super(width);
	}
}
