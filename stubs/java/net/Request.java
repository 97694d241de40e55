/*
 * Stand-in for the media extractor's request (renamed, not on Maven Central).
 */
package net;

public interface Request {
}
