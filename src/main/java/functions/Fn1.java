package functions;

import kotlin.jvm.functions.Function1;

/**
 * A block with one argument.
 */
public interface Fn1 extends Function1 {
}
