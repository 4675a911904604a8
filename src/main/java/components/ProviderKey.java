package components;

/**
 * Keys the providers of an interface by whether they are multi-instance providers (true) or
 * single ones (false); equal when both parts are.
 */
public final class ProviderKey {
    public final QualifiedType type;
    public final boolean multiple;

    public ProviderKey(QualifiedType type, boolean multiple) {
        this.type = type;
        this.multiple = multiple;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ProviderKey)) {
            return false;
        }
        ProviderKey key = (ProviderKey) other;
        return type.equals(key.type) && multiple == key.multiple;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + (multiple ? 1 : 0);
    }
}
