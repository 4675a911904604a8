package text;

/**
 * Builds messages out of parts of any type.
 */
public final class StringParts {
    private StringParts() {}

    /**
     * Concatenates the string forms of the parts in order; a null part prints as "null".
     */
    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
