package app.table;

import app.graph.CurveCursor;
import app.graph.Edge;
import app.graph.SegmentIterator;
import app.graph.Vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Iterates the elements of a graph that the type bits select, vertex by vertex: each vertex's
 * elements, then those of its outgoing edges. Bits: 0x01 node realizers, 0x10 edge realizers,
 * 0x40 bends (this iterator's group, 0x51); 0x02 node labels, 0x04 edge labels, 0x08 edge end
 * ports, 0x20 bound edge ports (the unordered group, 0x2e). Outgoing iterators go forward,
 * incoming ones backward.
 */
class OrderedElementIterator implements Iterator {
	private final Iterator elements;

	OrderedElementIterator(List elements, boolean forward) {
		if (!forward) {
			// Reverses the given list in place; collect always passes a fresh list.
			Collections.reverse(elements);
		}
		this.elements = elements.iterator();
	}

	OrderedElementIterator(VisualGraph graph, int type, boolean outgoing) {
		// Keeps only the 0x51 group: node realizers, edge realizers and bends. Edges are always
		// taken at their source; the direction only sets the order.
		this(collect(graph, verticesOf(graph), type & 0x51, true), outgoing);
	}

	/** Visits the vertices in the order of the route. */
	OrderedElementIterator(VisualGraph graph, b.j.b.Route route, int type, boolean outgoing) {
		// Same as above, with the vertices in route order.
		this(collect(graph, route.getVertices(), type & 0x51, true), outgoing);
	}

	public boolean hasNext() {
		return elements.hasNext();
	}

	public Object next() {
		return elements.next();
	}

	static List verticesOf(VisualGraph graph) {
		List<Vertex> vertices = new ArrayList<>();
		for (SegmentIterator it = graph.nodes(); it.ok(); it.next()) {
			vertices.add(it.node());
		}
		return vertices;
	}

	/** The selected elements of the vertices and of their outgoing (or incoming) edges. */
	static List collect(VisualGraph graph, List vertices, int type, boolean outEdges) {
		List<Object> out = new ArrayList<>();
		for (Object o : vertices) {
			Vertex v = (Vertex) o;
			NodeRealizer node = graph.getNodeRealizer(v);
			// Per vertex, the order is: node realizer, its labels, then for each matching edge its
			// realizer, bends, labels, end ports and bound ports.
			add(out, type, 0x01, node);
			for (int i = 0; (type & 0x02) != 0 && i < node.labelCount(); i++) {
				out.add(node.getLabel(i));
			}
			for (CurveCursor c = v.edges(); c.ok(); c.next()) {
				Edge e = c.edge();
				// Each edge is taken only at its source (or only at its target), so an edge
				// between two listed vertices is added once.
				if ((outEdges ? e.source() : e.target()) == v) {
					EdgeRealizer edge = graph.getEdgeRealizer(e);
					add(out, type, 0x10, edge);
					for (BendCursor b = edge.bends(); (type & 0x40) != 0 && b.ok(); b.next()) {
						out.add(b.bend());
					}
					for (int i = 0; (type & 0x04) != 0 && i < edge.labelCount(); i++) {
						out.add(edge.getLabel(i));
					}
					// add skips nulls, so a missing port adds nothing.
					add(out, type, 0x08, edge.getSourcePort());
					add(out, type, 0x08, edge.getTargetPort());
					add(out, type, 0x20, EdgePort.sourcePortOf(edge));
					add(out, type, 0x20, EdgePort.targetPortOf(edge));
				}
			}
		}
		return out;
	}

	private static void add(List<Object> out, int type, int bit, Object element) {
		// Both the bit and a non-null element are required.
		if ((type & bit) != 0 && element != null) {
			out.add(element);
		}
	}
}
