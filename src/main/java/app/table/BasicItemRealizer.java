package app.table;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;

/**
 * A configurable realizer with properties of its own.
 */
public class BasicItemRealizer extends ConfigurableRealizer {
	/**
	 * Not touched by the copy constructor, so each realizer starts with no properties.
	 */
	private final Map<String, Object> properties = new HashMap<>();

	public BasicItemRealizer() {
	}

	/** A copy of the other realizer that shares its configuration but has its own properties. */
	public BasicItemRealizer(ItemRealizer other) {
		copyFrom(other);
		if (other instanceof ConfigurableRealizer) {
			// Shares the configuration object itself, so a change to it shows in both realizers.
			configuration = ((ConfigurableRealizer) other).configuration;
		}
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	/** Centres the box on the point. */
	public void setPosition(Point2D centre) {
		// A 20 by 10 box centred on (50, 50) lands at (40, 45).
		setLocation(centre.getX() - getWidth() / 2, centre.getY() - getHeight() / 2);
	}
}
