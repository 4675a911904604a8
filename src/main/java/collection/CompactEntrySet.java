package collection;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * The entry set of a CompactMap; its iterator is a CompactEntryIterator.
 */
public class CompactEntrySet extends AbstractSet {
    private final CompactMap map;

    public CompactEntrySet(CompactMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new CompactEntryIterator(map);
    }

    @Override
    public int size() {
        return map.size();
    }
}
