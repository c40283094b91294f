package app.layout.force;

/**
 * Owns the field force calculator.
 */
class FieldForces {
  ForceCalculator createCalculator() {
    // Each call gives a new calculator.
    return new FieldForceCalculator(this);
  }
}
