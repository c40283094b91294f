/*
 * Declares an empty package-private class that has no fields, constructors or methods of its own.
 */
package app.sweep;

class EmptyMarker {
}
