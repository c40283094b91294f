package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * A realizer that does its work through a named configuration of the registry it owns. A new
 * realizer has the registry's default configuration.
 */
public class ConfigurableRealizer extends ItemRealizer {
	/**
	 * One registry shared by all realizers of this class and its subclasses.
	 */
	private static final RealizerConfigRegistry registry = new RealizerConfigRegistry(null);

	/**
	 * Read on every call below, so a new configuration takes effect at once; package access lets a
	 * copy share it.
	 */
	RealizerConfig configuration = registry.getDefaultConfiguration();

	public static RealizerConfigRegistry getRegistry() {
		return registry;
	}

	public boolean contains(double x, double y) {
		// Each test is handed this realizer, so one configuration can serve many realizers.
		return configuration.containsTest.contains(this, x, y);
	}

	public boolean findIntersection(double x1, double y1, double x2, double y2, Point2D intersection) {
		return configuration.intersectionTest.findIntersection(this, x1, y1, x2, y2, intersection);
	}

	public void paint(Graphics2D graphics) {
		configuration.painter.paint(this, graphics);
	}

	/** Called after a configuration is applied; rereads what the configuration sets. */
	protected void updateFromConfiguration() {
	}

	/** Called after a configuration is applied; marks what was drawn as stale. */
	protected void invalidate() {
	}
}
