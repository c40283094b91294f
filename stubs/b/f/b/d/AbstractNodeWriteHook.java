// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.d;

/** Base of node write hooks. */
public abstract class AbstractNodeWriteHook implements NodeWriteHook {
}
