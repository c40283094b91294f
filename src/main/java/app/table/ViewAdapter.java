/*
 * Exposes a DefaultGraphPainter through the GraphElementPainter interface by forwarding the
 * iterator factory request and both paint calls unchanged. The package constructor takes an
 * EmptyMarkerAux argument that it does not use and delegates to the private one.
 */
package app.table;

final class ViewAdapter implements GraphElementPainter
{
    private final DefaultGraphPainter owner;

    private ViewAdapter(DefaultGraphPainter owner)
    {
        super();
        this.owner = owner;
    }


    ViewAdapter(DefaultGraphPainter owner, EmptyMarkerAux marker)
    {
        this(owner);
    }


    public IteratorFactory getIteratorFactory()
    {
        return this.owner.getIteratorFactory();
    }


    public void paintOverlay(java.awt.Graphics2D gfx, EdgeRealizer realizer)
    {
        this.owner.paintOverlay(gfx, realizer);
    }


    public void paintNode(java.awt.Graphics2D gfx, NodeRealizer realizer)
    {
        this.owner.paintNode(gfx, realizer);
    }
}
