/*
 * Stand-in for the string concatenation helpers a compiler left in the media extractor (renamed,
 * not on Maven Central).
 */
package common;

public final class Strings {
    private Strings() {
    }

    public static String appendAndBuild(String a, String b, StringBuilder builder) {
        return builder.append(a).append(b).toString();
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String join(String a, String b) {
        return a + b;
    }
}
