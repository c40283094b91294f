package app.layout.force;

import app.graph.Edge;
import app.graph.Vertex;
import app.layout.Model;

/**
 * This interface defines the requirements for accessing force graph information during the
 * application stages of a force directed layout algorithm.
 */
public interface ForceGraph {

  /**
   * Retrieves the force data for a given node.
   * 
   * @param node the node whose force data is to be retrieved
   * @return the corresponding force node information
   */
  public NodeState getNodeState(Vertex node);

  /**
   * Retrieves the force data for a given edge.
   * 
   * @param edge the edge whose force data is to be retrieved
   * @return the corresponding force edge information
   */
  public EdgeState getEdgeState(Edge edge);

  /**
   * Retrieves the number of nodes in the model.
   */
  public int getNodeCount();

  /**
   * Gets the edge strength.
   * 
   * @return The edge strength.
   */
  public double getEdgeStrength();

  /**
   * Gets the spacing.
   * 
   * @return The spacing.
   */
  public double getSpacing();

  /**
   * Gets the cooling factor.
   * 
   * @return The cooling factor.
   */
  public double getCoolingFactor();

  /**
   * Gets the maximum step.
   */
  public double getMaxStep();

  /**
   * Gets the minimum step.
   */
  public double getMinStep();

  /**
   * Gets the node iterator value.
   */
  public double getNodeIterator();

  /**
   * Gets the gravity.
   * 
   * @return The gravity.
   */
  public double getGravity();

  /**
   * Gets the temperature.
   */
  public double getTemperature();

  /**
   * Gets the center.
   * 
   * @return The center.
   */
  public Point3 getCenter();

  /**
   * Gets the iteration count.
   * 
   * @return The iteration count.
   */
  public int getIteration();

  /**
   * Gets the graph.
   * 
   * @return The graph.
   */
  public Model getGraph();
}
