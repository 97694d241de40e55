/*
 * Stand-in for the media extractor's dispatcher that runs requests (renamed, not on Maven Central).
 */
package data;

public interface Dispatcher {
}
