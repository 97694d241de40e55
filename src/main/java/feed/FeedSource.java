/*
 * Item that exposes the extra values FeedCollector reads into a FeedItem.
 */
package feed;

import base.Item;

import errors.FeedException;

public interface FeedSource extends Item {
    long getDuration() throws FeedException;
    String getDescription() throws FeedException;
    boolean isPlayable();
    long getStartTime() throws FeedException;
}
