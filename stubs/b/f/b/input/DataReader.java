// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.input;

import org.w3c.dom.Node;

/** Reads the value of a data element; a strict reader fails when there is none. */
public abstract class DataReader {
  private boolean strict = true;

  protected DataReader(ReaderScope scope) {
  }

  public void setStrict(boolean strict) {
    this.strict = strict;
  }

  public void beforeRead(ParseContext context) {
  }

  protected void afterRead(ParseContext context, Object owner, Object value) {
  }

  protected abstract Object readValue(ParseContext context, Node data) throws ReadException;

  public final void read(ParseContext context, Node data) throws ReadException {
    beforeRead(context);
    Object value = readValue(context, data);
    if (value == null && strict) {
      throw new ReadException("no value in data for key " + ((org.w3c.dom.Element) data).getAttribute("key"));
    }
    afterRead(context, context.getCurrentOwner(), value);
  }
}
