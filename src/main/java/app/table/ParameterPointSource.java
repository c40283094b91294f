package app.table;

import b.geometry.Point;

/**
 * Maps a parameter value t to a point for a configuration.
 */
public interface ParameterPointSource {
	
	/**
	 * Returns the point on this element with parameter value t.
	 */
	Point pointAt(ItemRealizer configuration, double t);
	
}
