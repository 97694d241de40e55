/*
 * Stand-in for the media extractor's Bandcamp (kind 0) and conference (kind 1) stream pages. No
 * service's page is fetched here, so what only the page holds fails with FeedException (renamed, not on Maven Central).
 */
package extractors;

import common.Session;

import errors.FeedException;

import feed.FeedEntry;

import model.Connection;

import java.util.Collections;
import java.util.List;

public class ClickRouter extends FeedEntry {
    public final int kind;

    public ClickRouter(Session session, Connection connection, int kind) {
        super(session, connection);
        this.kind = kind;
    }

    @Override
    public List getCategories() {
        return Collections.emptyList();
    }

    @Override
    public List getItems() throws FeedException {
        throw notFetched();
    }

    @Override
    public String getLink() {
        return link.url;
    }

    @Override
    public long getTimestamp() throws FeedException {
        throw notFetched();
    }

    @Override
    public List getChildren() throws FeedException {
        throw notFetched();
    }

    private FeedException notFetched() {
        return new FeedException("Page not fetched: " + link.url);
    }
}
