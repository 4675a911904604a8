package dispatch;

import kotlin.coroutines.Continuation;

/**
 * Resumes continuations for AppUtils.startCoroutine.
 */
public final class Dispatching {
    private Dispatching() {}

    /**
     * Resumes the continuation with result, a value or a failed Result, in the calling thread.
     */
    public static void resumeCancellableWith(Object result, Continuation continuation) {
        continuation.resumeWith(result);
    }
}
