package app.table;

/**
 * Told when its configuration is installed on an edge realizer.
 */
public interface InstallListener {
	/**
	 * Called with the realizer the configuration has just been installed on.
	 */
	void configurationInstalled(ConfigurableEdgeRealizer realizer);
}
