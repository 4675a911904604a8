package context;

/**
 * Identifies a kind of context element; keys are equal only to themselves.
 */
public class ContextKey {
}
