/*
 * Provides the node key whose value is the Model's graphics for each vertex: getValue looks it up,
 * and writeValue passes only G values on to the write context; NodeGraphicsRegistrar registers it
 * at node scope.
 */
package graphml.io;

import b.a.G;
import b.a.Model;
import b.f.b.d.KeyAttribute;
import b.f.b.d.KeyValueProvider;
import b.f.b.d.WriteContext;
import b.f.b.d.WriteException;

import java.util.Collection;

public class NodeGraphicsKeyProvider extends KeyValueProvider {

  public Collection getKeys() {
    Collection c = super.getKeys();
    // Adds a type attribute with the value nodegraphics, the value
    // NodeGraphicsParser.isNodeGraphics accepts.
    c.add(new KeyAttribute("yfiles.type", null,
                   "nodegraphics"));
    return c;
    
  }

  protected void writeValue(WriteContext info, Object value) throws WriteException {
    // values are supplied by node serializers
    if(value  instanceof G) {
      info.writeValue(value);
    }
  }

  protected Object getValue(WriteContext info, Object value) {
    // Unchecked casts: the value must be a Vertex and the graph a Model.
    final b.graph.Vertex node = (b.graph.Vertex)value;
    return ((Model)info.getGraph()).getNodeGraphics(node);
  }

}
