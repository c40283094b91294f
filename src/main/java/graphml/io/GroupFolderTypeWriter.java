package graphml.io;

import b.f.b.d.AbstractNodeWriteHook;
import b.f.b.d.NodeWriteEvent;
import b.f.b.d.WriteContext;

class GroupFolderTypeWriter extends AbstractNodeWriteHook {

  /**
   * Writes the group folder type for nodes that the {@link b.f.b.d.c}
   * strategy found in the write context does not handle.
   */
  public void writeFolderType(NodeWriteEvent context) {
    final WriteContext info = context.getContext();
    // This shares the handler's cached Class with addEdgeInfo, so the lookup uses the same key the
    // strategy was registered under.
    if (GraphmlIoHandler.folderTypeClass == null) {
      GraphmlIoHandler.folderTypeClass = GraphmlIoHandler.loadClass("b.f.b.d.c");
    }
    final b.f.b.d.c folderType =
            (b.f.b.d.c) info.lookup(GraphmlIoHandler.folderTypeClass);
    // Without a registered strategy nothing is written. Only vertices for which handleFolderType
    // returns false get the group attribute.
    if(folderType != null) {
      final Object node = info.getCurrentObject();
      if(node instanceof b.graph.Vertex && !folderType.handleFolderType(info, (b.graph.Vertex)node)) {
        // the strategy did not handle the node, so mark it as group
        info.getWriter().writeAttribute("yfiles.foldertype", "group");
      }
    }
  }

}
