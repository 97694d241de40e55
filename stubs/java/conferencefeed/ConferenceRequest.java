/*
 * Stand-in for the media extractor's conference search (renamed, not on Maven Central).
 */
package conferencefeed;

import common.Session;

import kiosk.Kiosk;

import model.Query;

import trending.TrendingRequest;

public class ConferenceRequest extends Kiosk {
    public TrendingRequest trending;

    public ConferenceRequest(Session session, Query query) {
        super(session, query);
    }
}
