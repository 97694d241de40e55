/*
 * Stand-in for the media extractor's callback of a request (renamed, not on Maven Central).
 */
package session;

public interface Callback {
}
