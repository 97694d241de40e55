/*
 * Stand-in for the media extractor's stream info (renamed, not on Maven Central).
 */
package stream;

import base.BaseInfo2;

public final class StreamItem extends BaseInfo2 {
    public long duration;
    public long size;
    public int bitrate;
    public String language;
    public String codec;
    public String format;
    public int height;
    public int frameRate;

    public StreamItem(int rank, String url, String title, int kind) {
        super(kind, rank, url, title);
    }
}
