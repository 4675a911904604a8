package functions;

import kotlin.jvm.functions.Function2;

/**
 * A block with two arguments; as a suspend block it takes the receiver and the continuation.
 */
public interface Fn2 extends Function2 {
}
