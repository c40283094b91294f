package app.table;

/**
 * The default path calculator of a configuration.
 */
public class DefaultPathCalculator implements PathCalculator {
}
