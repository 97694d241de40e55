/*
 * Joins ints and strings by plain concatenation; many static members perform the same join under
 * different names, and none keeps state. Members taking a StringBuilder append into that builder,
 * so the caller's builder is changed and its whole content is returned. Members returning a
 * StringBuilder start a new one for the caller to keep appending to.
 */
package util;

/**
 * The string concatenations that the compiler moved out of their callers, one member each. The
 * callers in other packages (strings, helper, helpers, text, textutil, stringutil) use this class.
 * Where a StringBuilder comes last, the parts are appended to what it holds.
 */
public final class IdGenerator {

    /**
     * Not instantiable; every member is static.
     */
    private IdGenerator() {
    }

    /**
     * Wraps a number, as in buildFormat(3, "%0", "d") = "%03d".
     */
    public static String buildFormat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String numberToString(int value, String suffix) {
        // The int is written in decimal before the text: numberToString(12, "px") gives "12px",
        // and a null suffix gives "12null".
        return value + suffix;
    }

    public static String formatNumber(int value, String suffix) {
        return value + suffix;
    }

    public static String formatInt(int value, String suffix) {
        return value + suffix;
    }

    public static String concat(int value, String suffix) {
        return value + suffix;
    }

    public static String concatString(String prefix, int value) {
        // Text first, then the number: concatString("id", -7) gives "id-7".
        return prefix + value;
    }

    public static String concat(String a, String b) {
        // A null on either side is written as the text null instead of throwing.
        return a + b;
    }

    public static String jsonpFormat(String a, String b) {
        return a + b;
    }

    public static String appendSeparator(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinPath(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b, StringBuilder sb) {
        // Appends in place. With sb holding "x", concat("a", "b", sb) returns "xab" and sb still
        // holds "xab", so reusing one builder keeps growing it.
        return sb.append(a).append(b).toString();
    }

    public static String generate(String a, String b, StringBuilder sb) {
        return sb.append(a).append(b).toString();
    }

    public static String buildRecord(String a, String b, StringBuilder sb) {
        return sb.append(a).append(b).toString();
    }

    public static String joinWith(String a, String b, StringBuilder sb) {
        return sb.append(a).append(b).toString();
    }

    public static String toIdString(String a, String b, StringBuilder sb) {
        return sb.append(a).append(b).toString();
    }

    public static String buildString(String a, String b, StringBuilder sb) {
        return sb.append(a).append(b).toString();
    }

    public static String appendToString(String a, String b, StringBuilder sb) {
        return sb.append(a).append(b).toString();
    }

    public static String expand(String a, String b, StringBuilder sb) {
        return sb.append(a).append(b).toString();
    }

    /**
     * The number goes before the text: appendToString("\n", 720, sb) appends "720\n".
     */
    public static String appendToString(String suffix, int value, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendNumber(String a, int value, StringBuilder sb) {
        // Text before number, the reverse of appendToString(String, int, StringBuilder):
        // appendNumber("#", 720, sb) appends "#720".
        return sb.append(a).append(value).toString();
    }

    public static String newId(String a, int value, StringBuilder sb) {
        return sb.append(a).append(value).toString();
    }

    public static String generateId(String a, int value, StringBuilder sb) {
        return sb.append(a).append(value).toString();
    }

    public static StringBuilder newBuilder(String a) {
        // Unlike the concatenating members, a null a throws NullPointerException here.
        return new StringBuilder(a);
    }

    public static StringBuilder builderFrom(String a) {
        return new StringBuilder(a);
    }

    public static StringBuilder newBuilder(String a, String b) {
        // b follows a; a null b is appended as the text null.
        return new StringBuilder(a).append(b);
    }

    public static StringBuilder builderFromBoth(String a, String b) {
        return new StringBuilder(a).append(b);
    }
}
