/*
 * Draws a straight highlighted line between the owner's current mode source and target points,
 * each shifted by this painter's fixed dx and dy offsets. Endpoints are recomputed from the owner
 * on every paint and bounds call, so they follow any change to its mode.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class OffsetEdgePainter implements Drawable {
	
	private final OffsetDragHandler owner;
	private final double dx;
	private final double dy;
	
	OffsetEdgePainter(OffsetDragHandler owner, double dx, double dy) {
		this.owner = owner;
		this.dx = dx;
		this.dy = dy;
	}
	
	public void paint(Graphics2D g) {
		double sourceX = EdgeOffsetMode.getSource(OffsetDragHandler.getMode(owner)).offsetX(dx);
		double sourceY = EdgeOffsetMode.getSource(OffsetDragHandler.getMode(owner)).offsetY(dy);
		g.setStroke(LineType.HIGHLIGHT);
		g.draw(new Line2D.Double(EdgeOffsetMode.getTarget(OffsetDragHandler.getMode(owner)).offsetX(dx), EdgeOffsetMode.getTarget(OffsetDragHandler.getMode(owner)).offsetY(dy), sourceX, sourceY));
		// Restores the default stroke so later drawing on the same Graphics2D is not highlighted.
		g.setStroke(LineType.DEFAULT);
	}
	
	public Rectangle getBounds() {
		double sourceX = EdgeOffsetMode.getSource(OffsetDragHandler.getMode(owner)).offsetX(dx);
		double sourceY = EdgeOffsetMode.getSource(OffsetDragHandler.getMode(owner)).offsetY(dy);
		Rectangle2D.Double line = new Rectangle2D.Double(sourceX, sourceY, 0.0D, 0.0D);
		line.add(EdgeOffsetMode.getTarget(OffsetDragHandler.getMode(owner)).offsetX(dx), EdgeOffsetMode.getTarget(OffsetDragHandler.getMode(owner)).offsetY(dy));
		Rectangle bounds = line.getBounds();
		// Five pixels of padding on each side give a line a non-empty area: a line from (10,10) to
		// (30,10) has bounds (10,10,20,0), which grow to (5,5,30,10).
		bounds.grow(5, 5);
		return bounds;
	}
	
}
