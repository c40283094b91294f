package app.layout.force;

import java.util.List;
import java.util.Random;

/**
 * What one run of the force layout works with: the graph information, the force constant, the
 * options, the task runners and the random source.
 */
class LayoutContext {
  private final GraphInformation graphInformation;
  double forceConstant = 1d;
  final LayoutOptions options = new LayoutOptions();
  /**
   * The fixed seed 0 makes every run draw the same random sequence.
   */
  LayoutRandom random = new LayoutRandom(0L);
  private final TaskRunner serialRunner = new TaskRunner(false);
  private final TaskRunner parallelRunner = new TaskRunner(true);

  LayoutContext(GraphInformation graphInformation) {
    this.graphInformation = graphInformation;
  }

  GraphInformation getGraphInformation() {
    return graphInformation;
  }

  ForceGraph getForceGraph() {
    return graphInformation;
  }

  double getForceConstant() {
    return forceConstant;
  }

  LayoutOptions getOptions() {
    return options;
  }

  TaskRunner getSerialRunner() {
    return serialRunner;
  }

  TaskRunner getParallelRunner() {
    return parallelRunner;
  }

  LayoutRandom getRandom() {
    return random;
  }

  /** The options of a run. */
  static class LayoutOptions {
    boolean parallel;

    boolean isParallel() {
      return parallel;
    }
  }

  /** Runs tasks one after the other, or in parallel; returns when all are done. */
  static class TaskRunner {
    private final boolean parallel;

    TaskRunner(boolean parallel) {
      this.parallel = parallel;
    }

    void run(List tasks) {
      // Unchecked cast: each element must be a Runnable, or running it throws ClassCastException.
      List<Runnable> runnables = (List<Runnable>) tasks;
      if (parallel) {
        // Parallel tasks run in no fixed order; forEach returns once all of them are done.
        runnables.parallelStream().forEach(Runnable::run);
      } else {
        runnables.forEach(Runnable::run);
      }
    }
  }

  /** A random source that also draws from a closed range. */
  static class LayoutRandom extends Random {
    LayoutRandom(long seed) {
      super(seed);
    }

    /** A number from low to high, both included. */
    int nextRange(int low, int high) {
      // High is included: nextRange(2,5) draws nextInt(4) and gives 2 to 5. It needs low <= high,
      // since nextInt rejects a bound of zero or less.
      return low + nextInt(high - low + 1);
    }
  }
}
