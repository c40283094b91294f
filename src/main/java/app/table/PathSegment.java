/*
 * Links two PathPoint objects and tests whether that link can snap onto a SnapLine. The
 * constructor classifies the segment once as valid or invalid and sets horizontal, and createBend
 * uses both to decide whether a snap line of matching orientation lies within tolerance and
 * overlaps the segment's span. Points are held by reference, so shift moves the PathPoint objects
 * themselves.
 */
package app.table;

import app.geom.Coord;

public final class PathSegment
{
    private final boolean valid;
    private final PathPoint start;
    private final PathPoint end;

    /**
     * True when both ends share an x coordinate and false when they share a y coordinate; invalid
     * segments also get true, but createBend rejects them before reading it.
     */
    final boolean horizontal;


    public PathPoint getEnd()
    {
        return end;
    }


    public PathPoint getStart()
    {
        return start;
    }


    /**
     * Translates both referenced points in place, so any other holder of these PathPoint objects
     * sees the move too.
     */
    void shift(final double dx, final double dy)
    {
        this.getStart().translate(dx, dy);
        this.getEnd().translate(dx, dy);
    }


    public PathSegment(final PathPoint start, final PathPoint end)
    {
        final double dx = start.getLocation().x - end.getLocation().x;
        final double dy = start.getLocation().y - end.getLocation().y;

        // only axis-parallel segments are valid for snapping
        if (dx == 0 && (dy != 0 || start.getVerticalSide() != end.getVerticalSide()))
        {
            // Example: start (10,0) and end (10,50) give dx 0 and dy -50, so this branch runs; two
            // points at one location also count here if their vertical sides differ.
            this.horizontal = true;
            this.valid = true;
        }
        else if (dy == 0 && (dx != 0 || start.getHorizontalSide() != end.getHorizontalSide()))
        {
            // Example: start (0,5) and end (30,5) give dy 0 and dx -30; a zero-length segment
            // reaches this branch only if its horizontal sides differ.
            this.horizontal = false;
            this.valid = true;
        }
        else
        {
            // Diagonal segments such as (0,0) to (3,4), and zero-length ones whose sides match,
            // end up here.
            this.valid = false;
            this.horizontal = true;
        }
        this.start = start;
        this.end = end;
    }


    /**
     * Returns a snap result if this segment lies on the given snap line within the
     * tolerance and overlaps it, otherwise {@link SnapResult#NONE}.
     */
    SnapResult createBend(final SnapLine obstacle, final Coord offset, final double widthDiff,
                  final double heightDiff, final double tolerance)
    {
        if (!this.valid) { return SnapResult.NONE; }
        // A segment flagged horizontal matches only a snap line whose orientation is 1, and any
        // other segment matches only the other orientations.
        if (this.horizontal == (obstacle.getOrientation() == 1))
        {
            final Coord opos = obstacle.getPosition();
            if (this.horizontal)
            {
                // dx is the signed gap between the snap line and the start's x as read with
                // widthDiff; the strict test rejects a gap exactly equal to tolerance.
                final double dx = opos.x - this.start.getX(widthDiff);
                if (Math.abs(dx) < tolerance)
                {
                    final double minMovedY =
                        Math.min(this.start.getY(heightDiff), this.end.getY(heightDiff));
                    final double maxMovedY =
                        Math.max(this.start.getY(heightDiff), this.end.getY(heightDiff));
                    // Strict comparisons require real overlap: a span of y 0 to 10 against a line
                    // running from 10 to 20 does not snap.
                    if (minMovedY < obstacle.getMax() && maxMovedY > obstacle.getMin())
                    {
                        if (obstacle instanceof SegmentSnapLine)
                        {
                            // Example: offset.x 100, widthDiff 4 and dx 2 give a snap coordinate
                            // of 106; both result kinds get half the line's weight.
                            return new HorizontalSegmentSnapResult(this, 0.5 * obstacle.getWeight(), null, true,
                                                    offset.x + widthDiff + dx, obstacle.getSource(),
                                                    obstacle);
                        }
                        return SnapResult.create(0.5 * obstacle.getWeight(),
                                                       obstacle, true,
                                                       offset.x + widthDiff + dx,
                                                       obstacle.getSource());
                    }
                }
            }
            else
            {
                // Mirrors the branch above with x and y swapped, using the snap line's y and the
                // segment's x span.
                final double dy = opos.y - this.start.getY(heightDiff);
                if (Math.abs(dy) < tolerance)
                {
                    final double minMovedX =
                        Math.min(this.start.getX(widthDiff), this.end.getX(widthDiff));
                    final double maxMovedX =
                        Math.max(this.start.getX(widthDiff), this.end.getX(widthDiff));
                    if (minMovedX < obstacle.getMax() && maxMovedX > obstacle.getMin())
                    {
                        if (obstacle instanceof SegmentSnapLine)
                        {
                            return new VerticalSegmentSnapResult(this, 0.5 * obstacle.getWeight(), null, false,
                                                    offset.y + heightDiff + dy, obstacle.getSource(),
                                                    obstacle);
                        }
                        return SnapResult.create(0.5 * obstacle.getWeight(), obstacle, false,
                                                       offset.y + heightDiff + dy,
                                                       obstacle.getSource());
                    }
                }
            }
        }
        // Reached on an orientation mismatch, a gap not below tolerance, or no overlap.
        return SnapResult.NONE;
    }


    /**
     * Static accessors for the end points that read the same fields as getStart and getEnd.
     */
    static PathPoint startOf(PathSegment x)
    {
        return x.start;
    }


    static PathPoint endOf(PathSegment x)
    {
        return x.end;
    }
}
