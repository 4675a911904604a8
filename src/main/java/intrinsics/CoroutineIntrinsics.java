package intrinsics;

import functions.Fn2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Hands coroutine creation and interception on to the Kotlin standard library.
 */
public final class CoroutineIntrinsics {
    private CoroutineIntrinsics() {}

    /**
     * Makes a coroutine, not yet started, that runs block with receiver and then resumes
     * completion with its result.
     */
    public static Continuation createCoroutineUnintercepted(Fn2 block, Object receiver, Continuation completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    /**
     * Wraps the continuation with the interceptor of its context, if there is one.
     */
    public static Continuation intercepted(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
