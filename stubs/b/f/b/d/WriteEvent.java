// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.d;

/** A value to write, offered to the write serializers in turn. */
public class WriteEvent {
  private final Object subject;
  private final WriteContext context;
  private boolean handled;

  WriteEvent(Object subject, WriteContext context) {
    this.subject = subject;
    this.context = context;
  }

  public Object getSubject() {
    return subject;
  }

  public XmlWriter getWriter() {
    return context.getWriter();
  }

  public WriteContext getContext() {
    return context;
  }

  public void setHandled(boolean handled) {
    this.handled = handled;
  }

  public boolean isHandled() {
    return handled;
  }
}
