package app.layout.force;

import app.graph.Edge;
import app.graph.Vertex;

/**
 * Represents the force data of an edge.
 */
public class EdgeForceData implements EdgeState {

  // ###############################################################################
  // INSTANCE VARIABLES
  // ###############################################################################

  /* The graph information that created this data. */
  private final GraphInformation outer;
  /* The layout edge associated with the edge force data. */
  private Edge edge;
  /* The source node layout. */
  private LayoutNode sourceNode;
  /* The target node layout. */
  private LayoutNode targetNode;
  /* The rest length of the edge. */
  private double restLength;
  /* The buffer that receives the difference of the endpoint positions. */
  private ForceAccumulator forceVector;

  // ===============================================================================
  // CONSTRUCTORS
  // ===============================================================================

  /**
   * Creates the force data of an edge with a rest length of 50.
   * 
   * @param graphInformation The graph information holding the node layouts.
   * @param layoutEdge The layout edge whose force data is to be stored.
   */
  EdgeForceData(GraphInformation graphInformation, Edge layoutEdge) {
    this.outer = graphInformation;
    // The rest length defaults to 50.
    this.restLength = 50.0;
    this.forceVector = new ForceVector();
    this.edge = layoutEdge;

    // Keep a reference to the source node layout.
    this.sourceNode = graphInformation.getNodeLayout(layoutEdge.source());

    // Keep a reference to the target node layout.
    this.targetNode = graphInformation.getNodeLayout(layoutEdge
        .target());
  }

  // ===============================================================================
  // PUBLIC BEHAVIOR
  // ===============================================================================

  /**
   * Gets the rest length for the edge, i.e., the distance between the node boundaries that
   * should be in effect at equilibrium.
   */
  public double getRestLength() {
    return this.restLength;
  }

  /* The radii of both endpoints plus the rest length. */
  public double getMinimumDistance() {
    // Example: radii 10 and 15 with rest length 50 give 75.
    return sourceNode.getRadius() + this.targetNode.getRadius() + this.restLength;
  }

  /**
   * Sets the rest length for the edge, i.e., the distance between the node boundaries that
   * should be in effect at equilibrium.
   */
  public void setRestLength(double newLength) {
    this.restLength = newLength;
  }

  /**
   * Gets the layout edge for the edge force data.
   * 
   * @return The layout edge.
   */
  public Edge getEdge() {
    return this.edge;
  }

  /**
   * Gets the source node from the layout edge.
   * 
   * @return The source node.
   */
  public Vertex getSource() {
    // Read from the edge, not from the cached layouts.
    return this.edge.source();
  }

  /**
   * Gets the target node from the layout edge.
   * 
   * @return The target node.
   */
  public Vertex getTarget() {
    return this.edge.target();
  }

  /**
   * Gets the source node layout.
   * 
   * @return The source node layout.
   */
  LayoutNode getSourceNode() {
    return sourceNode;
  }

  /**
   * Gets the target node layout.
   * 
   * @return The target node layout.
   */
  LayoutNode getTargetNode() {
    return targetNode;
  }

  public NodeState getSourceState() {
    return sourceNode;
  }

  public NodeState getTargetState() {
    return targetNode;
  }

  /**
   * Returns the distance between the positions of the two endpoints.
   */
  public double getForceMagnitude() {
    // Writes into the shared forceVector buffer, so concurrent calls on one instance use the same
    // buffer.
    sourceNode.getPosition().subtract(targetNode.getPosition(), forceVector);
    return Math.abs(forceVector.length());
  }
}
