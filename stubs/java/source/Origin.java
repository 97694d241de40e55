/*
 * Stand-in for the HTML parser's error position (renamed, not on Maven Central).
 */
package source;

public interface Origin {
    String label();
}
