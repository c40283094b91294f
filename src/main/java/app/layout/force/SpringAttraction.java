package app.layout.force;

/**
 * Pulls a node towards its parent once it lies outside half of the parent's size.
 */
final class SpringAttraction implements ForceCalculator {

  /** {@inheritDoc} */
  public Point3 applyForce(NodeState forceSource,
      LayoutContext layoutContext, ForceAccumulator retval) {
    boolean popable = Flags.enabled;
    NodeState child = forceSource;
    NodeState parent = forceSource.getParent();
    if ((parent != null) && !parent.isPinned()) {
      Point3 pChild = child.getPosition();
      Point3 pParent = parent.getPosition();
      double dx = pParent.getX() - pChild.getX();
      double dy = pParent.getY() - pChild.getY();
      double dz = pParent.getZ() - pChild.getZ();
      double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
      // Only the part of the distance beyond half the parent's size pulls. Example: size 100 and d
      // 80 give 30.
      double effectiveDistance = d - 0.5d * parent.getSize();
      // Inside that sphere there is no force, and retval is left untouched.
      if (effectiveDistance < 0.001d) {
        return retval;
      }
      double kn = 0.5d * parent.getSize();
      /* The force-accumulation mode. */
      int mode = 1;
      // A parent of size 0 gives kn 0.001, which avoids dividing by zero.
      kn = kn != 0d ? kn : 0.001d;
      double factor = 0d;
      switch (mode) {
      case 1:
        // The magnitude is effectiveDistance / kn. Example: 30 / 50 gives 0.6.
        factor = effectiveDistance / (kn * d);
        if (!popable)
          break;
      case 2:
        factor = (effectiveDistance * effectiveDistance) / (kn * kn * d);
        if (!popable)
          break;
      default:
        factor = Powers.power(effectiveDistance / kn, mode) / d;
      }

      if (parent.getRadius() > parent.getSize()) {
        // Example: radius 400 and size 100 double the factor. 2 * kn is the size, 0.002 for size 0.
        factor *= Math.sqrt((parent.getRadius() / (2d * kn)));
      }
      dx *= factor;
      dy *= factor;
      dz *= factor;
      // set overwrites anything already in retval.
      retval.set(dx, dy, dz);
    }

    return retval;
  }
}
