/*
 * Stand-in for the media extractor's channel tab list (renamed, not on Maven Central).
 */
package channel;

public interface ChannelSpec {
}
