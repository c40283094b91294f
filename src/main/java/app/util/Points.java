/*
 * Turns an AWT Point2D into a Coord by copying its x and y.
 */
package app.util;

import app.geom.Coord;

import java.awt.geom.Point2D;

/**
 * Conversions between point types.
 */
public final class Points {
  private Points() {
  }

  public static Coord convert(Point2D point) {
    return new Coord(point.getX(), point.getY());
  }
}
