package app.table;

/**
 * The default cr component of a configuration.
 */
public class DefaultCrImpl implements cr {
}
