package androidx.lifecycle;

import errors.Failures;

/**
 * The argument check that AppUtils calls for a rejected value.
 */
public final class k_2 {
    private k_2() {}

    /**
     * Always throws IllegalArgumentException carrying the message, as Failures.raise does.
     */
    public static void f(String message) {
        Failures.raise(message);
    }
}
