package app.layout.force;

/** Integer powers. */
final class Powers {
  private Powers() {
  }

  /** x to the power n; a negative n gives the reciprocal. */
  static double power(double x, int n) {
    double result = 1d;
    for (int i = Math.abs(n); i > 0; i--) {
      result *= x;
    }
    // Power of 2 to -3: the loop gives 8, then 1/8 = 0.125.
    return n < 0 ? 1d / result : result;
  }
}
