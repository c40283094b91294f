package app.layout.force;

/**
 * Base of the classes that hold the keys of maps attached to a model.
 */
abstract class KeyBase {
}
