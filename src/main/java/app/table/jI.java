package app.table;

/**
 * Contains test of a configured realizer.
 */
public interface jI {
	boolean contains(ItemRealizer realizer, double x, double y);
}
