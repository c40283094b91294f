package constraint.solver;

/**
 * What a solver run is given besides its items: the flags and the seed of its abort check.
 */
class LayoutContext {
    private final SolverFlags model;
    private final long seed;

    LayoutContext(SolverFlags model, long seed) {
        this.model = model;
        this.seed = seed;
    }

    SolverFlags getModel() {
        return model;
    }

    /**
     * The seed for the abort check; AbortCheck.of gives the same answer whatever its value.
     */
    long getSeed() {
        return seed;
    }
}
