package context;

/**
 * A context made of keyed elements.
 */
public interface ExecutionContext {
}
