package jvm;

/**
 * Null-safe equality for the key comparisons of AppUtils.
 */
public final class Equality {
    private Equality() {}

    /**
     * True when both are null, or when a equals b.
     */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
