package app.table;

/**
 * An edge realizer that works with a configuration of the registry it owns. A new realizer has
 * the registry's default configuration.
 */
public class ConfigurableEdgeRealizer {
	/**
	 * One registry for the whole class, so every edge realizer draws from the same configurations.
	 */
	private static final ConfigRegistry registry = new ConfigRegistry();

	private RealizerConfiguration configuration = registry.getDefaultConfig();

	public static ConfigRegistry getRegistry() {
		return registry;
	}

	static RealizerConfiguration getConfiguration(ConfigurableEdgeRealizer realizer) {
		return realizer.configuration;
	}

	static void setConfiguration(ConfigurableEdgeRealizer realizer, RealizerConfiguration configuration) {
		// Only stores the configuration; configurationChanged is not called from here.
		realizer.configuration = configuration;
	}

	/** Called after a new configuration is installed; subclasses refresh what depends on it. */
	protected void configurationChanged() {
	}
}
