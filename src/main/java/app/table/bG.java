package app.table;

/**
 * Told when its configuration is installed on an edge realizer.
 */
public interface bG {
	void configurationInstalled(ConfigurableEdgeRealizer realizer);
}
