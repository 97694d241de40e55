/*
 * Stand-in for the media extractor's session a request is made for (renamed, not on Maven Central).
 */
package media;

public interface Session {
}
