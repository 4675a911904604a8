package errors;

import text.StringParts;

/**
 * Raises the argument failures that AppUtils reports by message.
 */
public final class Failures {
    private Failures() {}

    /**
     * Throws IllegalArgumentException with the message.
     */
    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Throws IllegalArgumentException whose message joins prefix, the value's string form and
     * suffix, e.g. "Multiple components provide " + type + ".".
     */
    public static void raiseFor(String prefix, Object value, String suffix) {
        raise(StringParts.join(prefix, value, suffix));
    }
}
