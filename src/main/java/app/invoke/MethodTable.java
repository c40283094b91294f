package app.invoke;

import java.lang.reflect.Method;

/**
 * Packs call arguments for methods that are referenced by number. The references stay hidden:
 * {@link #resolve(long, long)} resolves none of them.
 */
public final class MethodTable {
    private MethodTable() {
    }

    /**
     * Returns the varargs array itself, not a copy.
     */
    public static Object[] args(Object... values) {
        return values;
    }

    /**
     * Boxes the value into a one-element array.
     */
    public static Object[] longArgs(long value) {
        return new Object[] {value};
    }

    /**
     * Always throws: hidden method references are not resolved.
     */
    public static Method resolve(long id, long key) {
        // Throws for every id and key, so no Method is ever returned.
        throw new UnsupportedOperationException("hidden method reference " + id);
    }
}
