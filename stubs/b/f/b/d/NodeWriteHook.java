// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.d;

/** Called while a node element is open, before its data. */
public interface NodeWriteHook {
  void writeFolderType(NodeWriteEvent event);
}
