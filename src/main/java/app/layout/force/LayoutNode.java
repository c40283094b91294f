package app.layout.force;

import app.graph.Vertex;

/**
 * The force-layout state of a node, with the force gathered on it and its velocity.
 */
class LayoutNode implements NodeState {
  private final Vertex vertex;
  /**
   * Final and returned as is by getPosition, so a caller that changes the returned point moves
   * this node.
   */
  final Point3 position;
  NodeState parent;
  boolean fixed;
  boolean pinned;
  double radius;
  double size;
  double weight;
  /** Heavier than 1, so that the node is moved by its forces. */
  double mass = 2d;
  final ForceVector force = new ForceVector();
  final ForceVector velocity = new ForceVector();

  LayoutNode(Vertex vertex, double x, double y, double radius) {
    this.vertex = vertex;
    // Every node starts in the plane z = 0.
    this.position = new Point3(x, y, 0d);
    this.radius = radius;
    // Size starts as the diameter: radius 5 gives size 10. setSize may later change it apart from
    // radius.
    this.size = 2d * radius;
  }

  public Vertex getVertex() {
    return vertex;
  }

  public Point3 getPosition() {
    return position;
  }

  public NodeState getParent() {
    return parent;
  }

  public boolean isFixed() {
    return fixed;
  }

  public boolean isPinned() {
    return pinned;
  }

  public double getRadius() {
    return radius;
  }

  public double getSize() {
    return size;
  }

  public double getX() {
    return position.getX();
  }

  public double getY() {
    return position.getY();
  }

  public double getWeight() {
    return weight;
  }

  public double getEnergy() {
    return velocity.length();
  }

  double getMass() {
    return mass;
  }

  /** Clears the gathered force. */
  void reset() {
    force.reset();
  }

  /** Adds the given force to the gathered force. */
  void setForce(Point3 f) {
    // Forces pile up across calls until reset clears them.
    force.add(f);
  }

  void setVelocity(Point3 v) {
    // Copies the coordinates, so the caller may reuse v afterwards.
    velocity.set(v.getX(), v.getY(), v.getZ());
  }

  void setSize(double size) {
    this.size = size;
  }

  void setWeight(double weight) {
    this.weight = weight;
  }
}
