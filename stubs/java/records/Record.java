/*
 * Stand-in for a renamed media-extractor item type (not on Maven Central).
 */
package records;

public interface Record {
}
