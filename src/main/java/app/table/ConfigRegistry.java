package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds named realizer configurations, each built from a map keyed by component class. The default
 * configuration is kept apart from the named ones.
 */
public final class ConfigRegistry {
	
	private final RealizerConfiguration defaultConfig;
	Map configs;
	Set configNames;
	
	ConfigRegistry() {
		defaultConfig = new RealizerConfiguration("DEFAULT");
		defaultConfig.bendHandler = new DefaultBendHandler();
		defaultConfig.pathCalculator = new DefaultPathCalculator();
		configs = new HashMap();
		// A read-only live view of the key set, so names added or removed later show up without
		// rebuilding it.
		configNames = Collections.unmodifiableSet(configs.keySet());
	}
	
	/**
	 * Builds a new map on every call, holding only the two entries that register requires, so
	 * callers can add to it before registering.
	 */
	public Map getComponentFactories() {
		Map map = new HashMap();
		map.put(BendHandler.class, new DefaultBendHandler());
		map.put(PathCalculator.class, new DefaultPathCalculator());
		return map;
	}
	
	/**
	 * Registers a configuration under a given name.
	 */
	public void register(String configName, Map factories) {
		RealizerConfiguration config = new RealizerConfiguration(configName);
		// Each entry is cast to its key's type, so a wrong-typed entry throws ClassCastException
		// before anything is stored. A missing entry leaves its field null.
		config.gBImpl = (gB) factories.get(gB.class);
		config.ckImpl = (ck) factories.get(ck.class);
		config.e4Impl = (e4) factories.get(e4.class);
		config.dPImpl = (dP) factories.get(dP.class);
		config.fHImpl = (fH) factories.get(fH.class);
		config.pathCalculator = (PathCalculator) factories.get(PathCalculator.class);
		config.dLImpl = (dL) factories.get(dL.class);
		config.bRImpl = (bR) factories.get(bR.class);
		config.cKImpl = (cK) factories.get(cK.class);
		config.e6Impl = (e6) factories.get(e6.class);
		config.bendHandler = (BendHandler) factories.get(BendHandler.class);
		config.pImpl = (p) factories.get(p.class);
		config.jyImpl = (jy) factories.get(jy.class);
		config.installListener = (InstallListener) factories.get(InstallListener.class);
		config.dGImpl = (dG) factories.get(dG.class);
		config.fUImpl = (fU) factories.get(fU.class);
		// These checks run after all entries are read. A missing PathCalculator or BendHandler entry
		// throws and stores nothing. Reusing a name replaces the earlier configuration.
		if (config.pathCalculator == null) {
			throw new IllegalArgumentException("Need PathCalculator instance!");
		}
		if (config.bendHandler == null) {
			throw new IllegalArgumentException("Need BendHandler instance!");
		}
		configs.put(configName, config);
	}
	
	/**
	 * Returns the component for the given class if it is registered for
	 * the given config name.
	 * @return <code>null</code> if no config with the given name exists or if
	 * factories for the given config name do not provide an instance for the
	 * given class. Otherwise, a non-<code>null</code> instance will be returned.
	 */
	public Object lookupComponent(String configName, Class klass) {
		RealizerConfiguration config = (RealizerConfiguration) configs.get(configName);
		if (config == null) {
			return null;
		}
		// Classes are compared by identity, so passing a subtype or supertype of a key returns
		// null.
		if (klass == gB.class) {
			return config.gBImpl;
		}
		if (klass == ck.class) {
			return config.ckImpl;
		}
		if (klass == e4.class) {
			return config.e4Impl;
		}
		if (klass == dP.class) {
			return config.dPImpl;
		}
		if (klass == fH.class) {
			return config.fHImpl;
		}
		if (klass == PathCalculator.class) {
			return config.pathCalculator;
		}
		if (klass == dL.class) {
			return config.dLImpl;
		}
		if (klass == bR.class) {
			return config.bRImpl;
		}
		if (klass == cK.class) {
			return config.cKImpl;
		}
		if (klass == e6.class) {
			return config.e6Impl;
		}
		if (klass == BendHandler.class) {
			return config.bendHandler;
		}
		if (klass == p.class) {
			return config.pImpl;
		}
		if (klass == jy.class) {
			return config.jyImpl;
		}
		if (klass == InstallListener.class) {
			return config.installListener;
		}
		if (klass == dG.class) {
			return config.dGImpl;
		}
		if (klass == fU.class) {
			return config.fUImpl;
		}
		return null;
	}
	
	/**
	 * The default configuration is not in configs, so lookupComponent and installOn never find it
	 * by name.
	 */
	RealizerConfiguration getDefaultConfig() {
		return defaultConfig;
	}
	
	public void installOn(ConfigurableEdgeRealizer realizer, String configName) {
		RealizerConfiguration config = (RealizerConfiguration) configs.get(configName);
		if (config == null) {
			throw new IllegalArgumentException();
		}
		// Installing the same configuration again does nothing, and neither the listener nor
		// configurationChanged runs a second time.
		if (ConfigurableEdgeRealizer.getConfiguration(realizer) == config) {
			return;
		}
		ConfigurableEdgeRealizer.setConfiguration(realizer, config);
		// The install listener is called before the realizer's configurationChanged.
		if (ConfigurableEdgeRealizer.getConfiguration(realizer).installListener != null) {
			ConfigurableEdgeRealizer.getConfiguration(realizer).installListener.configurationInstalled(realizer);
		}
		realizer.configurationChanged();
	}
	
	public Set getConfigNames() {
		return configNames;
	}
	
	/**
	 * Realizers that already hold this configuration keep it. Only the name lookup is removed.
	 */
	public void unregister(String name) {
		configs.remove(name);
	}
	
}
