// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.d;

import java.util.ArrayDeque;
import java.util.Deque;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Builds XML into a DOM document: elements are opened and closed in nesting order. */
public class XmlWriter {
  private final Document document;
  private final Deque<Element> open = new ArrayDeque<>();

  public XmlWriter(Document document) {
    this.document = document;
  }

  public XmlWriter startElement(String localName, String namespace) {
    return startElement(null, localName, namespace);
  }

  /** Opens an element in the namespace, with the prefix if one is given. */
  public XmlWriter startElement(String prefix, String localName, String namespace) {
    Element element = document.createElementNS(namespace, prefix == null ? localName : prefix + ":" + localName);
    Node parent = open.isEmpty() ? document : open.peek();
    parent.appendChild(element);
    open.push(element);
    return this;
  }

  public XmlWriter writeAttribute(String name, String value) {
    open.peek().setAttribute(name, value);
    return this;
  }

  public XmlWriter writeAttribute(String name, double value) {
    return writeAttribute(name, Double.toString(value));
  }

  public XmlWriter writeAttribute(String namespace, String name, String value) {
    open.peek().setAttributeNS(namespace, name, value);
    return this;
  }

  public XmlWriter endElement() {
    open.pop();
    return this;
  }
}
