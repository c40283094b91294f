package app.table;

import app.anim.Animation;
import app.geom.Coord;

import java.awt.geom.Point2D;

/**
 * Creates animations of a view.
 */
class ViewAnimationFactory {
	private final GraphView view;

	ViewAnimationFactory(GraphView view) {
		this.view = view;
	}

	/**
	 * An animation of the view from its zoom and centre at preparation to the given ones. Its
	 * progress is given by the caller, who also keeps the duration.
	 */
	Animation createZoomAnimation(double zoom, Coord center, long duration) {
		return new Animation() {
			private double startZoom;
			private Point2D start;

			public void prepareTransition() {
				// The start is read at preparation, not at creation, so the animation starts from
				// wherever the view is then.
				startZoom = view.getZoom();
				start = view.getCenter();
			}

			public void interpolate(double ip) {
				// A linear blend: ip 0 is the start and 1 the target, so zoom 1 to 3 at ip 0.5
				// gives 2.
				view.setZoom((1 - ip) * startZoom + ip * zoom);
				view.setCenter((1 - ip) * start.getX() + ip * center.x, (1 - ip) * start.getY() + ip * center.y);
				view.updateView();
			}

			public void release() {
				// Ends exactly on the target zoom and centre.
				interpolate(1);
			}
		};
	}
}
