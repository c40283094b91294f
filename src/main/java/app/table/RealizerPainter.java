/*
 * Draws the snap lines of one snap result, for each node of the winning SnapEntry and then the
 * context node, in the owner's snap line color. paint and getBounds walk the same nodes with the
 * same horizontalSnap flag through NodeSnapper helpers, so the bounds cover the same nodes that
 * paint draws.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import app.graph.Vertex;

class RealizerPainter implements Drawable
{
    private final NodeSnapper owner;
    private final SnapEntry winningEntry;
    private final boolean horizontalSnap;
    private final Vertex contextNode;


    RealizerPainter(NodeSnapper owner, SnapEntry winningEntry, boolean horizontalSnap,
                    Vertex contextNode)
    {
        this.owner = owner;
        this.winningEntry = winningEntry;
        this.horizontalSnap = horizontalSnap;
        this.contextNode = contextNode;
    }


    public void paint(final Graphics2D gfx)
    {
        final VisualGraph graph = this.owner.getView().getGraph();

        gfx.setColor(this.owner.getSnapLineColor());

        // winningEntry.nodes must be an ArrayList of Vertex for this cast to succeed.
        for (Vertex node : (ArrayList<Vertex>) this.winningEntry.nodes)
        {
            NodeSnapper.paintSnapLines(this.owner, gfx, graph, node, this.horizontalSnap);
        }
        NodeSnapper.paintSnapLines(this.owner, gfx, graph, this.contextNode, this.horizontalSnap);
    }


    public Rectangle getBounds()
    {
        final VisualGraph graph = this.owner.getView().getGraph();

        // Starts as an empty rectangle with negative width and height; each node's snap line
        // bounds are unioned into it in place.
        final Rectangle2D bounds = new Rectangle2D.Double(0, 0, -1, -1);
        for (Vertex node : (ArrayList<Vertex>) this.winningEntry.nodes)
        {
            app.geom.Geometry.union(bounds, NodeSnapper.getSnapLineBounds(owner, graph, node, horizontalSnap), bounds);
        }
        app.geom.Geometry.union(bounds, NodeSnapper.getSnapLineBounds(owner, graph, contextNode, horizontalSnap), bounds);
        return bounds.getBounds();
    }
}
