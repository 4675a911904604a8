package functions;

import kotlin.jvm.functions.Function0;

/**
 * A block with no arguments.
 */
public interface Fn0 extends Function0 {
}
