/*
 * Stand-in for the media extractor's media attached to a comment (renamed, not on Maven Central).
 */
package media;

public interface Media {
}
