package jvm;

/**
 * A reference to a class, as AppUtils.toBoxedClass receives it.
 */
public final class ClassHandle {
    public final Class javaClass;

    public ClassHandle(Class javaClass) {
        this.javaClass = javaClass;
    }
}
