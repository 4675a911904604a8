package collection;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Walks a CompactMap's entries. The iterator is itself the current entry: next() moves to the
 * following entry and returns this, so an entry must be read before the next call.
 */
public class CompactEntryIterator implements Iterator, Map.Entry {
    private final CompactMap map;
    private int index = -1;

    public CompactEntryIterator(CompactMap map) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return index + 1 < map.size;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        index++;
        return this;
    }

    @Override
    public Object getKey() {
        return map.keys[index];
    }

    @Override
    public Object getValue() {
        return map.values[index];
    }

    @Override
    public Object setValue(Object value) {
        Object previous = map.values[index];
        map.values[index] = value;
        return previous;
    }

    /**
     * The hash of the current entry, as Map.Entry defines it, so that the map's hashCode holds.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
    }
}
