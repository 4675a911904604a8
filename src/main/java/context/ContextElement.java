package context;

/**
 * A context of one element, found by its key.
 */
public interface ContextElement extends ExecutionContext {
    ContextKey getKey();
}
