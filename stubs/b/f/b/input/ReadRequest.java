// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.input;

import org.w3c.dom.Node;

/** A request to read an XML node as a value of the target type. */
public class ReadRequest {
  private final Class targetType;
  private final Node node;
  private final ParseContext context;
  private Object result;

  ReadRequest(Class targetType, Node node, ParseContext context) {
    this.targetType = targetType;
    this.node = node;
    this.context = context;
  }

  public Class getTargetType() {
    return targetType;
  }

  public Node getNode() {
    return node;
  }

  public ParseContext getContext() {
    return context;
  }

  public void setResult(Object result) {
    this.result = result;
  }

  public Object getResult() {
    return result;
  }
}
