package collection;

/**
 * The compact map that push messages carry their data in.
 */
public class CompactHashMap extends CompactMap {
    public CompactHashMap(int capacity) {
        super(capacity);
    }
}
