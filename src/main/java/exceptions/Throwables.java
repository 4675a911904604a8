package exceptions;

/**
 * Throwable helpers for the close and probe paths of AppUtils.
 */
public final class Throwables {
    private Throwables() {}

    /**
     * Records exception as suppressed by cause, so that cause stays the error that surfaces.
     */
    public static void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}
