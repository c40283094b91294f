package app.table;

/**
 * Selects the package constructor of a registry; its value is ignored.
 */
final class RegistryMarker {
	/**
	 * Private, with nothing that creates one, so the argument can only be null.
	 */
	private RegistryMarker() {
	}
}
