/*
 * Stand-in for the media extractor's hot source's search suggestion page (renamed, not on Maven Central).
 */
package hotfeed;

import common.Session;

import listing.ListLoader;

import model.Connection;

public class SourceRequest extends ListLoader {
    public SourceRequest(Session session, Connection connection) {
        super(session, connection);
    }
}
