/*
 * Stand-in for the media extractor's video list (renamed, not on Maven Central).
 */
package requests;

import common.Session;

import kiosk.Kiosk;

import link.ItemSource;

public class VideoRequest extends Kiosk {
    public final String listName;

    public VideoRequest(Session session, ItemSource link, String listName) {
        super(session, link);
        this.listName = listName;
    }
}
