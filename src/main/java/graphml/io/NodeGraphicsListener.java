package graphml.io;

import b.f.b.input.ReaderListener;
import b.f.b.input.ReaderQuery;

class NodeGraphicsListener implements ReaderListener {
    private final GraphmlIoHandler handler;

    NodeGraphicsListener(GraphmlIoHandler handler) {
      this.handler = handler;
    }

  public void handle(final ReaderQuery context) {
    // A new parser for each query, so no reader instance is shared between queries.
    final NodeGraphicsParser reader = new NodeGraphicsParser();
    // Queries that are already handled are left alone, and a reader is set only for the
    // nodegraphics type.
    if(!context.isHandled() && reader.isNodeGraphics(context.getElement())) {
      context.setReader(reader);
    }
  }
}
