// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.input;

/** Handles elements of the input; collected by the input handler. */
public interface ElementHandler {
}
