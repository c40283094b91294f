package app.table;

/**
 * Moves the centre of a view to a point, animated.
 */
public class ViewNavigator {
	/** The share of the remaining distance covered on each tick. */
	private static final double STEP = 0.5;

	final GraphView view;
	/**
	 * The animator gets this navigator at construction, so it exists as soon as the navigator
	 * does.
	 */
	final PointAnimator animator = new PointAnimator(this);

	public ViewNavigator(GraphView view) {
		this.view = view;
	}

	public void centerOn(double x, double y) {
		// With STEP 0.5 each tick halves the remaining distance, so a distance of 100 becomes 50,
		// then 25.
		animator.animateTo(x, y, STEP);
	}
}
