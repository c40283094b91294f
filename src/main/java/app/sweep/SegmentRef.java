package app.sweep;

/** A neighbour of a sweep edge. */
interface SegmentRef {
}
