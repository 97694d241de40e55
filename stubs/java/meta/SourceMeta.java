/*
 * Stand-in for the media extractor's service information (renamed, not on Maven Central).
 */
package meta;

public interface SourceMeta {
}
