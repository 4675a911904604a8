package storage;

/**
 * Tells that a file was not found because credential encrypted storage is still locked; the
 * original exception is the cause.
 */
public class StorageLockedException extends Exception {
    public StorageLockedException(Exception cause) {
        super(cause);
    }
}
