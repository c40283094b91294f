package app.table;

/**
 * Contains test of a configured realizer.
 */
public interface ContainsTest {
	/**
	 * Gets the realizer, so one test can serve many realizers.
	 */
	boolean contains(ItemRealizer realizer, double x, double y);
}
