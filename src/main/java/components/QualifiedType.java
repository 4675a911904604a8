package components;

/**
 * The name of an interface that components provide and depend on; equal by name.
 */
public final class QualifiedType {
    public final String name;

    public QualifiedType(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QualifiedType && name.equals(((QualifiedType) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
