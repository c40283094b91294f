/*
 * Builds a two-node graph with node locations and one edge bend, writes it as GraphML into memory
 * and prints the text, then reads it into a fresh model and prints each node's box and each edge's
 * bends.
 */
package example;

import b.a.G;
import b.a.Model;
import b.a.bs;
import b.graph.Edge;
import b.graph.Vertex;
import graphml.io.GraphmlIoHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Writes a two-node graph with node and edge geometry as GraphML, reads it back and prints the
 * geometry that was read.
 */
public class GraphmlExample {
  public static void main(String[] args) throws IOException {
    Model graph = new Model();
    Vertex a = graph.createNode();
    Vertex b = graph.createNode();
    // Only locations and one bend are set here; the sizes printed later are never set by this
    // code.
    graph.createNodeGraphics(a).setLocation(10, 20);
    graph.createNodeGraphics(b).setLocation(100, 20);
    graph.createEdgeGraphics(graph.createEdge(a, b)).addPoint(55, 40);

    GraphmlIoHandler handler = new GraphmlIoHandler();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    handler.write(graph, out);
    System.out.println(out);

    Model read = new Model();
    // Reads back from a copy of the written bytes, so the round trip needs no file.
    handler.read(read, new ByteArrayInputStream(out.toByteArray()));
    for (Vertex v : read.nodes()) {
      G g = read.getNodeGraphics(v);
      System.out.println("node at (" + g.getX() + ", " + g.getY() + ") size " + g.getWidth() + " x " + g.getHeight());
    }
    for (Edge e : read.edges()) {
      bs path = read.getEdgeGraphics(e);
      for (int i = 0; i < path.pointCount(); i++) {
        System.out.println("edge bend at (" + path.getPoint(i).getX() + ", " + path.getPoint(i).getY() + ")");
      }
    }
  }
}
