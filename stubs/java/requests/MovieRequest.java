/*
 * Stand-in for the media extractor's movie list (renamed, not on Maven Central).
 */
package requests;

import common.Session;

import kiosk.Kiosk;

import link.ItemSource;

public class MovieRequest extends Kiosk {
    public final String listName;

    public MovieRequest(Session session, ItemSource link, String listName) {
        super(session, link);
        this.listName = listName;
    }
}
