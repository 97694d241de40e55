/*
 * Stand-in for the media extractor's channel tab (renamed, not on Maven Central).
 */
package channel;

public enum ChannelField {
    CHANNEL_URL
}
