// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.d;

import java.util.ArrayList;
import java.util.Collection;

/** Defines a GraphML key and writes its value for each element of its scope. */
public abstract class KeyValueProvider {
  /** The attributes of the key's definition: a new collection on each call. */
  public Collection getKeys() {
    return new ArrayList();
  }

  protected abstract void writeValue(WriteContext context, Object value) throws WriteException;

  /** The value for the element, or null to write no data. */
  protected abstract Object getValue(WriteContext context, Object item);
}
