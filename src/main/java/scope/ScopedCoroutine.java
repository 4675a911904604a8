package scope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * A continuation with no interceptor that keeps the result it was last resumed with.
 */
public class ScopedCoroutine implements Continuation {
    /** The value, or a failed Result, this coroutine was resumed with; null before that. */
    public Object result;

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        this.result = result;
    }
}
