package app.table;

/**
 * The default bend handler of a configuration.
 */
public class DefaultBendHandler implements BendHandler {
}
