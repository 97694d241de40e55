/*
 * Stand-in for the media extractor's video info (renamed, not on Maven Central).
 */
package video;

import base.BaseInfo2;

import java.util.List;

public final class VideoInfo extends BaseInfo2 {
    public List tags;

    public VideoInfo(int type, int rank, String url, String title) {
        super(type, rank, url, title);
    }
}
