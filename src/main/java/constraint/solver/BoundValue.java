package constraint.solver;

/**
 * A computed lower bound with the flag bits of ConstraintSolver.computeBound: 1 fixed, 2 capped
 * (bounded), 4 linked, 8 edge (cycled), 16 clamped by the boundary, 32 forced (overflow).
 */
class BoundValue {
    private final double value;
    private final byte flags;
    private final boolean anchored;

    BoundValue(double value, byte flags, boolean anchored) {
        this.value = value;
        this.flags = flags;
        this.anchored = anchored;
    }

    double value() {
        return value;
    }

    /** The flags as a cost: one overflow outweighs any mix of the other bits. */
    int cost() {
        // The mask reads the byte as unsigned (0 to 255). Bit 32 alone exceeds 1 + 2 + 4 + 8 + 16
        // = 31, which is why one overflow outweighs all the other bits together.
        return flags & 0xFF;
    }

    boolean isFixed() {
        return (flags & 1) != 0;
    }

    boolean isCapped() {
        return (flags & 2) != 0;
    }

    boolean isLinked() {
        return (flags & 4) != 0;
    }

    boolean isEdge() {
        return (flags & 8) != 0;
    }

    boolean isClamped() {
        return (flags & 16) != 0;
    }

    boolean isForced() {
        return (flags & 32) != 0;
    }

    /** Whether the item's own lower bound beat the value derived from its neighbours. */
    boolean isAnchored() {
        return anchored;
    }
}
