package features;

/**
 * A set of feature checks that is made as a whole: reading a group makes its checks.
 */
public final class FeatureGroup {
}
