package app.table;

/**
 * Configures a node realizer when its configuration is applied.
 */
public interface is {
	/**
	 * Called once the configuration is applied, with the realizer to set up.
	 */
	void configure(ConfigurableRealizer realizer);
}
