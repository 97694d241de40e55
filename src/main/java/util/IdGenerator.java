package util;

/**
 * The string concatenations that the compiler moved out of their callers, one member each. The
 * callers in other packages (strings, helper, helpers, text, textutil, stringutil) use this class.
 */
public final class IdGenerator {

    private IdGenerator() {
    }

    /**
     * Wraps a number, as in buildFormat(3, "%0", "d") = "%03d".
     */
    public static String buildFormat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String numberToString(int value, String suffix) {
        return value + suffix;
    }

    public static String concatString(String prefix, int value) {
        return prefix + value;
    }
}
