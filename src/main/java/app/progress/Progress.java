package app.progress;

import app.layout.Model;

/**
 * Counts the steps a computation on a model has made.
 */
public class Progress {
  private int steps;

  private Progress() {
  }

  /**
   * The model is not used; each call gives a fresh count starting at zero.
   */
  public static Progress forModel(Model model) {
    return new Progress();
  }

  public void step() {
    steps++;
  }
}
