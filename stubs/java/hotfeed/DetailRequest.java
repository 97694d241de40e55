/*
 * Stand-in for the media extractor's hot source's playlist page (renamed, not on Maven Central).
 */
package hotfeed;

import common.Session;

import detail.DetailLoader;

import model.Connection;

public class DetailRequest extends DetailLoader {
    public DetailRequest(Session session, Connection connection) {
        super(session, connection);
    }
}
