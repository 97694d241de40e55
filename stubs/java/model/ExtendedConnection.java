/*
 * Stand-in for the media extractor's list link that makes its own channel page (renamed, not on Maven Central).
 */
package model;

import common.Session;

import handler.FeedHandler;

public class ExtendedConnection extends Connection {
    public ExtendedConnection(String url, String title) {
        super(url, title);
    }

    public FeedHandler attach(Session session) {
        return new FeedHandler(session, this);
    }
}
