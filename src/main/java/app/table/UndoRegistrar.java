/*
 * Registers the undo manager as a listener on each processed graph, and also as a visual graph
 * listener when the graph is a VisualGraph.
 */
package app.table;

class UndoRegistrar implements GraphProcessor
{
    private final GraphUndoManager owner;


    UndoRegistrar(GraphUndoManager owner)
    {
        this.owner = owner;
    }


    public void process(app.graph.Graph graph)
    {
        graph.addGraphListener(this.owner);
        if (graph instanceof VisualGraph)
        {
            ((VisualGraph)graph).addVisualGraphListener(this.owner);
        }
    }
}
