package constraint.util;

/**
 * Tells a long-running computation to stop: it answers whether the thread that created it has
 * been interrupted.
 */
public class AbortCheck {
    private final Thread owner;

    private AbortCheck(Thread owner) {
        this.owner = owner;
    }

    /** A check for the calling thread; the seed does not change the answer. */
    public static AbortCheck of(long seed) {
        // The check is bound to the calling thread, so create it on the thread that will be
        // interrupted.
        return new AbortCheck(Thread.currentThread());
    }

    public boolean shouldStop() {
        // isInterrupted leaves the flag set, so later checks still see it.
        return owner.isInterrupted();
    }
}
