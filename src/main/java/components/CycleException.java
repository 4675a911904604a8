package components;

/**
 * Thrown when components depend on each other in a cycle.
 */
public class CycleException extends RuntimeException {
    public CycleException(String message) {
        super(message);
    }
}
