/*
 * Stand-in for the media extractor's Bandcamp channel page (renamed, not on Maven Central).
 */
package extractors;

import common.Session;

import handler.FeedHandler;

import model.Connection;

public class FeedDataRequest extends FeedHandler {
    public FeedDataRequest(Session session, Connection connection) {
        super(session, connection);
    }
}
