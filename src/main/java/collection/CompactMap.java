package collection;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

/**
 * A map that keeps its keys and values in two parallel arrays, in insertion order. Lookups scan
 * the keys, which suits the few entries of a message's data. Its entry set iterates with a
 * CompactEntryIterator, which is itself the current entry.
 */
public class CompactMap extends AbstractMap {
    Object[] keys;
    Object[] values;
    int size;

    public CompactMap(int capacity) {
        keys = new Object[capacity];
        values = new Object[capacity];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object put(Object key, Object value) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(keys[i], key)) {
                Object previous = values[i];
                values[i] = value;
                return previous;
            }
        }
        if (size == keys.length) {
            int grown = Math.max(4, size * 2);
            keys = Arrays.copyOf(keys, grown);
            values = Arrays.copyOf(values, grown);
        }
        keys[size] = key;
        values[size] = value;
        size++;
        return null;
    }

    @Override
    public void clear() {
        Arrays.fill(keys, 0, size, null);
        Arrays.fill(values, 0, size, null);
        size = 0;
    }

    @Override
    public Set entrySet() {
        return new CompactEntrySet(this);
    }
}
