/*
 * Stand-in for the media extractor's description: text and its format (renamed, not on Maven Central).
 */
package stream;

public final class StreamFlags {
    public static final StreamFlags DEFAULT = new StreamFlags("", 3);

    public final String content;
    public final int type;

    public StreamFlags(String content, int type) {
        this.content = content;
        this.type = type;
    }
}
