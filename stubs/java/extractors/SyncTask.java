/*
 * Stand-in for the media extractor's Bandcamp search suggestion page (renamed, not on Maven Central).
 */
package extractors;

import common.Session;

import listing.ListLoader;

import model.Connection;

public class SyncTask extends ListLoader {
    public SyncTask(Session session, Connection connection) {
        super(session, connection);
    }
}
