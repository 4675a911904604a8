package jvm;

import java.util.Objects;

/**
 * Null-safe equality for the key comparisons of AppUtils.
 */
public final class Equality {
    private Equality() {}

    /**
     * True when both are null, or when a equals b.
     */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
