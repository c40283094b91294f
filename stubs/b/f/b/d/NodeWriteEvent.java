// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.d;

/** A node being written. */
public class NodeWriteEvent {
  private final WriteContext context;

  NodeWriteEvent(WriteContext context) {
    this.context = context;
  }

  public WriteContext getContext() {
    return context;
  }
}
