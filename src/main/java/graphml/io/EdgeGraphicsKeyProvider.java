/*
 * Provides the edge key whose value is the Model's graphics for each edge: getValue looks it up,
 * and writeValue passes only bs values on to the write context for serialization.
 */
package graphml.io;

import b.a.Model;
import b.a.bs;
import b.f.b.d.KeyAttribute;
import b.f.b.d.KeyValueProvider;
import b.f.b.d.WriteContext;
import b.f.b.d.WriteException;

import java.util.Collection;

public class EdgeGraphicsKeyProvider extends KeyValueProvider {

  public Collection getKeys() {
    Collection c = super.getKeys();
    // Adds a type attribute with the value edgegraphics, the same value
    // EdgeGraphicsParser.isEdgeGraphics accepts.
    c.add(new KeyAttribute("yfiles.type", null, "edgegraphics"));
    return c;
  }

  protected void writeValue(WriteContext info, Object value) throws WriteException {
    // values are supplied by edge serializers
    if(value  instanceof bs) {
      info.writeValue(value);
    }
  }

  protected Object getValue(WriteContext info, Object value) {
    // Unchecked casts: the value must be an edge and the graph a Model.
    final b.graph.Edge edge = (b.graph.Edge)value;
    return ((Model)info.getGraph()).getEdgeGraphics(edge);
  }

}
