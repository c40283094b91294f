/*
 * Adapts a LayeredGraphPainter to IndexedElementPainter by forwarding overlay and node painting to
 * it and dropping the index argument. The package constructor ignores its PaintAdapterMarker and
 * delegates to the private one.
 */
package app.table;

final class PaintAdapter implements IndexedElementPainter
{
    private final LayeredGraphPainter owner;

    private PaintAdapter(LayeredGraphPainter owner)
    {
        super();
        this.owner = owner;
    }


    PaintAdapter(LayeredGraphPainter owner, PaintAdapterMarker marker)
    {
        this(owner);
    }


    public void paintOverlay(java.awt.Graphics2D graphics, int index, EdgeRealizer realizer)
    {
        this.owner.paintOverlay(graphics, realizer);
    }


    public void paintNode(java.awt.Graphics2D graphics, int index, NodeRealizer state)
    {
        this.owner.paintNode(graphics, state);
    }
}
