/*
 * Stand-in for the media extractor's playlist info (renamed, not on Maven Central).
 */
package playlist;

import base.BaseInfo2;

public final class PlaylistInfo extends BaseInfo2 {
    public long length;

    public PlaylistInfo(int type, int rank, String url, String title) {
        super(type, rank, url, title);
    }
}
