// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.input;

import org.w3c.dom.Element;

/** Asks the listeners for a reader of a key definition. */
public class ReaderQuery {
  private final Element element;
  private DataReader reader;

  ReaderQuery(Element element) {
    this.element = element;
  }

  /** The key element. */
  public Element getElement() {
    return element;
  }

  public boolean isHandled() {
    return reader != null;
  }

  public void setReader(DataReader reader) {
    this.reader = reader;
  }

  public DataReader getReader() {
    return reader;
  }
}
