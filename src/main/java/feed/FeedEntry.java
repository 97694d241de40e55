/*
 * Abstract feed entry built from a session and an item source; subclasses supply categories,
 * items, link, timestamp and children, while segments default to none.
 */
package feed;

import base.BaseEntry;
import common.Session;

import errors.FeedException;

import link.ItemSource;

import java.util.Collections;
import java.util.List;

public abstract class FeedEntry extends BaseEntry {
    public FeedEntry(Session session, ItemSource src) {
        super(session, src);
    }

    public abstract List getCategories();
    public abstract List getItems() throws FeedException;
    public abstract String getLink() throws FeedException;
    public abstract long getTimestamp() throws FeedException;
    public abstract List getChildren() throws FeedException;

    public List getSegments() {
        // Subclasses that have no segments can inherit this empty result instead of returning
        // null.
        return Collections.emptyList();
    }
}
