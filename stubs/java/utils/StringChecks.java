/*
 * Stand-in for the media extractor's string helpers (renamed, not on Maven Central).
 */
package utils;

public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
