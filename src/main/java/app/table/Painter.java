package app.table;

import java.awt.Graphics2D;

/**
 * Painter of a configured realizer.
 */
public interface Painter {
	/**
	 * Paints the given realizer on the graphics.
	 */
	void paint(ItemRealizer realizer, Graphics2D graphics);
}
