/*
 * Reader listener that installs a new EdgeGraphicsParser as the reader for an element no one has
 * handled yet, provided its type attribute says edgegraphics.
 */
package graphml.io;

import b.f.b.input.ReaderListener;
import b.f.b.input.ReaderQuery;

import org.w3c.dom.Element;

class EdgeGraphicsListener implements ReaderListener {
    private final GraphmlIoHandler handler;

    EdgeGraphicsListener(GraphmlIoHandler handler) {
      this.handler = handler;
    }

  public void handle(final ReaderQuery context) {
    final Element ed = context.getElement();
    final EdgeGraphicsParser reader = new EdgeGraphicsParser();
    // The handled check keeps a reader chosen earlier.
    if(!context.isHandled() && reader.isEdgeGraphics(ed)) {
      context.setReader(reader);
    }
  }
}
