/*
 * Reads and writes the geometry attributes of G and bs instances as Geometry, Path and Point
 * elements. Reading parses doubles from named attributes, and writing emits the same attribute
 * names. The name constants at the end are shared with the abstract serializers, which pick child
 * elements by namespace and these local names before calling the read methods here.
 */
package graphml.io;

import b.a.G;
import b.a.bs;
import b.f.b.d.XmlWriter;
import b.geom.Coord;
import b.geom.Size;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helper class to read and write the geometry of {@link G}
 * and {@link bs} instances.
 */
public class GeometrySerializer {
  public static void readGeometry(final Node node, final G r) {
    // Starts from the current values, so a missing attribute leaves that part unchanged.
    double x = r.getX();
    double y = r.getY();
    double w = r.getWidth();
    double h = r.getHeight();

    final NamedNodeMap map = node.getAttributes();

    Node n = map.getNamedItem("x");
    if(n != null) {
      // Double.parseDouble throws NumberFormatException for a non-numeric value, and this method
      // does not catch it.
      x = Double.parseDouble(n.getNodeValue());
    }
    n = map.getNamedItem("y");
    if(n != null) {
      y = Double.parseDouble(n.getNodeValue());
    }
    n = map.getNamedItem("width");
    if(n != null) {
      w = Double.parseDouble(n.getNodeValue());
    }
    n = map.getNamedItem("height");
    if(n != null) {
      h = Double.parseDouble(n.getNodeValue());
    }
    // Size is set before location, and each only when a value differs; for example, x=5 and
    // width=30 on an instance at 10,10 with size 20,20 call setSize(30,20) and then
    // setLocation(5,10).
    if(w != r.getWidth() || h != r.getHeight()) {
      r.setSize(w, h);
    }

    if(x != r.getX() || y != r.getY()) {
      r.setLocation(x, y);
    }
  }

  public static void readPathGeometry(final Node node, final bs p) {
    // Unlike in readGeometry, missing end point attributes default to 0 rather than to the current
    // points.
    double sx = 0;
    double sy = 0;
    double xt = 0;
    double yt = 0;

    final NamedNodeMap map = node.getAttributes();
    Node n = map.getNamedItem("sx");
    if(n != null) {
      sx = Double.parseDouble(n.getNodeValue());
    }
    n = map.getNamedItem("sy");
    if(n != null) {
      sy = Double.parseDouble(n.getNodeValue());
    }
    n = map.getNamedItem("tx");
    if(n != null) {
      xt = Double.parseDouble(n.getNodeValue());
    }
    n = map.getNamedItem("ty");
    if(n != null) {
      yt = Double.parseDouble(n.getNodeValue());
    }

    // Both end points are always replaced; for example, only sx=3 gives source (3,0) and target
    // (0,0).
    p.setSourcePoint(new Coord(sx, sy));
    p.setTargetPoint(new Coord(xt, yt));

    final NodeList nodes = node.getChildNodes();
    if(nodes != null) {
      for(int i = 0, length = nodes.getLength(); i < length; i++) {
        final Node child = nodes.item(i);
        // Point children are matched by local name only and read in document order, and each is
        // appended with addPoint; this method does not clear existing points first.
        if(child.getNodeType() == Node.ELEMENT_NODE &&
           POINT.equals(child.getLocalName())) {
          final Coord v = readPoint(child);
          p.addPoint(v.getX(), v.getY());
        }
      }
    }
  }

  /**
   * A missing x or y reads as 0.
   */
  static Coord readPoint(final Node node) {
    double x = 0.0;
    double y = 0.0;
    final NamedNodeMap map = node.getAttributes();
    Node n = map.getNamedItem("x");
    if(n != null) {
      x = Double.parseDouble(n.getNodeValue());
    }
    n = map.getNamedItem("y");
    if(n != null) {
      y = Double.parseDouble(n.getNodeValue());
    }
    return new Coord(x, y);
  }

  public static void writeGeometry(final XmlWriter writer,
                                    final G r) {
    // Writes x, y, width and height on one Geometry element, the attribute names readGeometry
    // looks up.
    writer.startElement(GeometrySerializer.GEOMETRY, "http://www.graphvendor.example/xml/graphml");
    writePointCoords(new Coord(r.getX(), r.getY()), writer);
    writeSizeAttributes(new Size(r.getWidth(), r.getHeight()), writer);
    writer.endElement();
  }

  public static void writePath(final XmlWriter writer,
                                final bs p) {
    // A null path writes nothing, not even an empty Path element.
    if(p == null) {
      return;
    }
    final Coord s = p.getSourcePoint(), t = p.getTargetPoint();
    // Writes the end points as sx, sy, tx and ty attributes, then one Point child per point in
    // index order, the layout readPathGeometry reads.
    writer.startElement(GeometrySerializer.PATH, "http://www.graphvendor.example/xml/graphml");
    writer.writeAttribute("sx", s.getX());
    writer.writeAttribute("sy", s.getY());
    writer.writeAttribute("tx", t.getX());
    writer.writeAttribute("ty", t.getY());
    for(int i = 0, length = p.pointCount(); i < length; i++) {
      writePointElement(writer, GeometrySerializer.POINT, p.getPoint(i));
    }
    writer.endElement();
  }

  private static void writePointElement(final XmlWriter writer,
                                         final String qualifiedName,
                                         final Coord v) {
    // A null point is skipped, so that index leaves no Point element.
    if(v == null) {
      return;
    }
    writer.startElement(qualifiedName, "http://www.graphvendor.example/xml/graphml");
    writePointCoords(v, writer);
    writer.endElement();
  }

  private static void writePointCoords(final Coord v, final XmlWriter writer) {
    if(v != null) {
      writer.writeAttribute("x", v.getX());
      writer.writeAttribute("y", v.getY());
    }
  }

  private static void writeSizeAttributes(final Size d, final XmlWriter writer) {
    if(d != null) {
      writer.writeAttribute("width", d.getWidth());
      writer.writeAttribute("height", d.getHeight());
    }
  }

  /**
   * Private constructor; only static members are used.
   */
  private GeometrySerializer() {
  }

  static final String GEOMETRY = "Geometry";
  static final String PATH = "Path";
  static final String POINT = "Point";
}
