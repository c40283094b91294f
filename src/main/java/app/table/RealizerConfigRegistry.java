/*
 * Keeps named RealizerConfig bundles, each holding at most one component per key class, and
 * attaches them to ConfigurableRealizer instances. Callers fill a map from createMap with
 * components keyed by Class and pass it to addConfiguration, which copies each listed key into a
 * new RealizerConfig through buildConfiguration; lookup reads a component back by name and class.
 * applyConfiguration and assignConfiguration both set a realizer's configuration and then run
 * updateRealizer. The default configuration is held apart from the named map.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RealizerConfigRegistry
{
    private final RealizerConfig defaultConfig;
    /**
     * Keyed by configuration name; adding a second configuration under an existing name replaces
     * the earlier entry.
     */
    Map configurations;
    /**
     * Unmodifiable view of the map's key set, so it reflects later additions and removals but
     * rejects changes made through it.
     */
    Set configurationNames;


    private RealizerConfigRegistry()
    {
        // The default configuration is not put into the map, so getConfigurationNames does not
        // list it.
        this.defaultConfig = new RealizerConfig("DEFAULT");
        this.configurations = new HashMap();
        this.configurationNames = Collections.unmodifiableSet(this.configurations.keySet());
    }


    RealizerConfigRegistry(RegistryMarker marker)
    {
        this();
    }


    /**
     * Returns a new empty map on each call, to be filled with components keyed by their Class
     * objects before addConfiguration.
     */
    public Map createMap()
    {
        return new HashMap();
    }


    public void addConfiguration(String name, Map configData)
    {
        final RealizerConfig config = buildConfiguration(name, configData);

        // The values are copied into fields, so later puts into configData do not reach the stored
        // configuration.
        this.configurations.put(name, config);
    }


    public Object lookup(String configName, Class objectKey)
    {
        // A null result can mean an unknown name, an unlisted key class or an unset component;
        // unlike getConfiguration, nothing is thrown.
        final RealizerConfig config = (RealizerConfig)this.configurations.get(configName);
        try
        {
            if (config == null)
            {
                return null;
            }
            else if (objectKey == Painter.class) {return config.painter;}
            else if (objectKey == kJ.class) {return config.kJImpl;}
            else if (objectKey == fz.class) {return config.fzImpl;}
            else if (objectKey == cr.class) {return config.crImpl;}
            else if (objectKey == ContainsTest.class) {return config.containsTest;}
            else if (objectKey == IntersectionTest.class) {return config.intersectionTest;}
            else if (objectKey == it.class) {return config.itImpl;}
            else if (objectKey == du.class) {return config.duImpl;}
            else if (objectKey == gE.class) {return config.gEImpl;}
            else if (objectKey == br.class) {return config.brImpl;}
            else if (objectKey == bq.class) {return config.bqImpl;}
            else if (objectKey == b.j.b.G.class) {return config.gImpl;}
            else if (objectKey == hf.class) {return config.hfImpl;}
            else if (objectKey == is.class) {return config.isImpl;}
            else if (objectKey == db.class) {return config.dbImpl;}
            else if (objectKey == iD.class) {return config.iDImpl;}
            else if (objectKey == dg.class) {return config.dgImpl;}
            else
            {
                return null;
            }
        }
        catch (IllegalArgumentException ex)
        {
            throw ex;
        }
    }


    RealizerConfig getDefaultConfiguration()
    {
        return this.defaultConfig;
    }


    RealizerConfig getConfiguration(String realizerConfiguration)
    {
        // Example: a name that was never added, or was removed with removeConfiguration, raises
        // IllegalArgumentException quoting that name.
        final RealizerConfig config = (RealizerConfig)this.configurations.get(realizerConfiguration);
        try
        {
            if (config == null)
            {
                throw new IllegalArgumentException(
                    "Given configuration for GenericNodeRealizer does not exist: "+
                    "\"" + realizerConfiguration + "\"");
            }
            return config;
        }
        catch (IllegalArgumentException ex)
        {
            throw ex;
        }
    }


    public void applyConfiguration(final ConfigurableRealizer realizer,
                                   final String newConfig)
    {
        // An unknown name throws here, before the realizer is touched.
        RealizerConfig config = getConfiguration(newConfig);
        try
        {
            // Compared by reference, so reapplying the configuration the realizer already holds
            // skips the update; re-adding a name builds a new object, so applying that name again
            // does update.
            if (realizer.configuration != config)
            {
                // Set new configuration
                realizer.configuration = config;

                // Force update of all properties
                updateRealizer(realizer);
            }
        }
        catch (IllegalArgumentException ex)
        {
            throw ex;
        }
    }


    public Set getConfigurationNames()
    {
        return this.configurationNames;
    }


    /**
     * Removing an absent name does nothing, and realizers already holding that configuration keep
     * their reference to it.
     */
    public void removeConfiguration(String name)
    {
        this.configurations.remove(name);
    }


    static void updateRealizer(final ConfigurableRealizer realizer)
    {
        // A null isImpl is skipped, but updateFromConfiguration and then invalidate still run.
        final is colorSupport = realizer.configuration.isImpl;
        try
        {
            if (colorSupport != null) { colorSupport.configure(realizer);}
        }
        catch (IllegalArgumentException ex)
        {
            throw ex;
        }

        realizer.updateFromConfiguration();
        realizer.invalidate();
    }


    static void assignConfiguration(final ConfigurableRealizer realizer, final String name,
                                    final Map config)
    {
        // The built configuration is not registered, so its name does not appear in
        // getConfigurationNames.
        realizer.configuration = buildConfiguration(name, config);
        updateRealizer(realizer);
    }


    /**
     * Keys missing from the map leave their field null, a value of the wrong type fails with
     * ClassCastException, and keys that are not listed here are ignored.
     */
    private static RealizerConfig buildConfiguration(final String name, final Map config)
    {
        final RealizerConfig cfgData = new RealizerConfig(name);
        cfgData.painter = (Painter)config.get(Painter.class);
        cfgData.kJImpl = (kJ)config.get(kJ.class);
        cfgData.fzImpl = (fz)config.get(fz.class);
        cfgData.crImpl = (cr)config.get(cr.class);
        cfgData.containsTest = (ContainsTest)config.get(ContainsTest.class);
        cfgData.intersectionTest = (IntersectionTest)config.get(IntersectionTest.class);
        cfgData.itImpl = (it)config.get(it.class);
        cfgData.duImpl = (du)config.get(du.class);
        cfgData.gEImpl = (gE)config.get(gE.class);
        cfgData.brImpl = (br)config.get(br.class);
        cfgData.bqImpl = (bq)config.get(bq.class);
        cfgData.gImpl = (b.j.b.G)config.get(b.j.b.G.class);
        cfgData.hfImpl = (hf)config.get(hf.class);
        cfgData.isImpl = (is)config.get(is.class);
        cfgData.dbImpl = (db)config.get(db.class);
        cfgData.iDImpl = (iD)config.get(iD.class);
        cfgData.dgImpl = (dg)config.get(dg.class);
        return cfgData;
    }
}
