package app.table;

/**
 * Derives plain key values from the given numbers; the result is arithmetic of the arguments only.
 */
public final class EntryRegistry {
    private final long value;

    private EntryRegistry(long value) {
        this.value = value;
    }

    /**
     * Returns an entry holding the two numbers combined; the owner is not used.
     */
    public static EntryRegistry combine(long first, long second, Object owner) {
        // XOR is symmetric, so combine(a, b) holds the same as combine(b, a); combine(5, 3) holds
        // 6.
        return new EntryRegistry(first ^ second);
    }

    /**
     * Returns the held value mixed with the given number.
     */
    public long mix(long salt) {
        // Mixing again with the same salt undoes it: value 6 with salt 3 gives 5.
        return value ^ salt;
    }

    /**
     * Same as {@link #combine(long, long, Object)}.
     */
    public static EntryRegistry entry(long first, long second, Object owner) {
        return combine(first, second, owner);
    }

    /**
     * Same as {@link #mix(long)}.
     */
    public long key(long salt) {
        return mix(salt);
    }
}
