package androidx.lifecycle;

/**
 * The argument check that AppUtils calls for a rejected value.
 */
public final class k_2 {
    private k_2() {}

    /**
     * Always throws IllegalArgumentException carrying the message.
     */
    public static void f(String message) {
        throw new IllegalArgumentException(message);
    }
}
