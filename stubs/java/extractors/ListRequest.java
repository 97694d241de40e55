/*
 * Stand-in for the media extractor's Bandcamp search (renamed, not on Maven Central).
 */
package extractors;

import common.Session;

import kiosk.Kiosk;

import model.Query;

public class ListRequest extends Kiosk {
    public ListRequest(Session session, Query query) {
        super(session, query);
    }
}
