package recycler;

/**
 * Lays out the items of a list; AppUtils.forOrientation builds an AxisHelper around one.
 */
public class ItemLayoutManager {
}
