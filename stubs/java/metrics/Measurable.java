/*
 * Stand-in for a renamed media-extractor type with a length (not on Maven Central).
 */
package metrics;

public interface Measurable {
    int length();
}
