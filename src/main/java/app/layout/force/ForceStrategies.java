package app.layout.force;

import app.graph.VertexList;
import app.layout.grouping.Adjacency;

/**
 * This class holds the updaters and forces shared by the stages of a force-directed layout.
 */
final class ForceStrategies {
  /**
   * The updaters read spatialIndex and nodeList when they run. nodeList must be set whenever
   * spatialIndex is set.
   */
  GraphUpdater sizeUpdater = new NodeSizeUpdater(this);
  GraphUpdater weightUpdater = new WeightUpdater(this);
  ForceCalculator forceApplier = new ForceApplier(this);
  ForceCalculator edgeForce = new SpringAttraction();
  Adjacency spatialIndex;
  VertexList nodeList;

  public ForceStrategies() {
    // Nothing to do
  }

  /**
   * Provides the node size updater in use.
   */
  public GraphUpdater getSizeUpdater() {
    return sizeUpdater;
  }

  /**
   * Provides the node weight updater in use.
   */
  public GraphUpdater getWeightUpdater() {
    return weightUpdater;
  }

  /**
   * Provides the edge force in use.
   */
  public ForceCalculator getEdgeForce() {
    return edgeForce;
  }

  /**
   * Provides the force applier in use.
   */
  public ForceCalculator getForceApplier() {
    return forceApplier;
  }

  /**
   * Creates a new post-processing updater.
   */
  public GraphUpdater createPostProcessor() {
    // Each call returns a new updater.
    return new PostProcessor(this);
  }
}
