/*
 * Stand-in for the media extractor's Bandcamp playlist page (renamed, not on Maven Central).
 */
package extractors;

import common.Session;

import detail.DetailLoader;

import model.Connection;

public class DiskSpaceClickListener extends DetailLoader {
    public final int kind;

    public DiskSpaceClickListener(Session session, Connection connection, int kind) {
        super(session, connection);
        this.kind = kind;
    }
}
