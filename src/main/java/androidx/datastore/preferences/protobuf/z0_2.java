package androidx.datastore.preferences.protobuf;

import collection.CompactEntryIterator;
import collection.CompactMap;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * The entry set of a CompactMap; its iterator is a CompactEntryIterator.
 */
public class z0_2 extends AbstractSet {
    private final CompactMap map;

    public z0_2(CompactMap map) {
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
