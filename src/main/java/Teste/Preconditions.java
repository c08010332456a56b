/*
 * Provides static argument checks that throw standard unchecked exceptions describing the bad
 * values.
 */
package Teste;

/**
 * Argument checks.
 */
public final class Preconditions {

    private Preconditions() {
    }

    // start and end must lie in [0, size] with start <= end.
    public static void checkPositionIndexes(int start, int end, int size) {
        // For example, start 2 and end 5 pass for size 5, but end 6 or start 3 with end 2 throws.
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", size " + size);
        }
    }

    /**
     * The value is returned so the check can be used inline. The name becomes the exception
     * message through String.valueOf, so a null name gives "null".
     */
    public static <T> T checkNotNull(T value, Object name) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(name));
        }
        return value;
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
