// Stand-in for the outside geometry library's point.
package b.geometry;

public final class Point {
}
