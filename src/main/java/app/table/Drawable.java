package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something painted over a view, such as a drag preview.
 */
public interface Drawable {
	void paint(Graphics2D graphics);

	/** The area the painting covers. */
	Rectangle getBounds();
}
