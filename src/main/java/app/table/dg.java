/*
 * Declares one method that returns a NodeRealizerComponent for a given node realizer.
 */
package app.table;

public interface dg
{
    NodeRealizerComponent create(NodeRealizer realizer);
}
