package results;

/**
 * Receives the outcome of a call: a value, or error details with a message.
 */
public interface ResultSink {
    void success(Object value);

    void error(Object details, String message);
}
