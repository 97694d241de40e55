/*
 * Result object that FeedCollector builds for feed sources; it adds a description, a start time
 * and an end time.
 */
package feed;

import base.BaseInfo2;

public final class FeedItem extends BaseInfo2 {
    public String description;
    public long startTime;
    public long endTime;

    public FeedItem(int type, int rank, String url, String title) {
        super(type, rank, url, title);
    }
}
