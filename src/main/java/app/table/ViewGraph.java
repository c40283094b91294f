/*
 * A graph that keeps its drawing state next to its structure. Looking up a vertex or edge creates
 * and caches its realizer on first use, so every element asked for has one. Layout results arrive
 * through the frame and path setters, which write straight into those realizers.
 */
package app.table;

import app.geom.Coord;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.Vertex;
import app.layout.LayoutApplier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A graph as a view shows it: a node realizer per vertex and an edge realizer per edge, created
 * when first asked for.
 */
public class ViewGraph extends Graph implements VisualGraph, LayoutApplier.Target {
	private final Map<Vertex, NodeRealizer> nodeRealizers = new HashMap<>();
	private final Map<Edge, EdgeRealizer> edgeRealizers = new HashMap<>();
	private final List<VisualGraphListener> visualListeners = new ArrayList<>();

	public void addVisualGraphListener(VisualGraphListener listener) {
		visualListeners.add(listener);
	}

	public NodeRealizer getNodeRealizer(Vertex v) {
		// A realizer made here starts as a 30 by 30 box.
		return nodeRealizers.computeIfAbsent(v, k -> new NodeRealizer());
	}

	public EdgeRealizer getEdgeRealizer(Edge e) {
		// Building an edge realizer first gets the realizers of both end vertices, creating them
		// if needed, and passes them to it.
		return edgeRealizers.computeIfAbsent(e,
			k -> new EdgeRealizer(k, getNodeRealizer(k.source()), getNodeRealizer(k.target())));
	}

	public double getX(Vertex v) {
		return getNodeRealizer(v).getX();
	}

	public double getY(Vertex v) {
		return getNodeRealizer(v).getY();
	}

	public double getWidth(Vertex v) {
		return getNodeRealizer(v).getWidth();
	}

	public double getHeight(Vertex v) {
		return getNodeRealizer(v).getHeight();
	}

	/**
	 * Uses getNodeRealizer, so framing a vertex that has no realizer yet creates one.
	 */
	public void setFrame(Vertex v, double x, double y, double width, double height) {
		getNodeRealizer(v).setLocation(x, y);
		getNodeRealizer(v).setSize(width, height);
	}

	public void setPath(Edge e, Coord source, Coord target, Coord[] bends) {
		EdgeRealizer r = getEdgeRealizer(e);
		// Ports keep offsets from their node's centre, so source and target must be given as
		// offsets, not absolute points.
		r.getSourcePort().setLocation(source.x, source.y);
		r.getTargetPort().setLocation(target.x, target.y);
		r.setBends(bends);
	}
}
