/*
 * Stand-in for the media extractor's conference kiosks: 0 the conference list, 1 recent
 * talks, 2 live streams (renamed, not on Maven Central).
 */
package conference;

import common.Session;

import kiosk.Kiosk;
import kiosk.KioskFactory;

import link.ItemSource;

import trending.TrendingRequest;

public final class ConferenceRequestFactory implements KioskFactory {
    public final Session session;
    public final int kind;

    public ConferenceRequestFactory(Session session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public Kiosk create(String url, String id) {
        ItemSource link = new ItemSource(url, id);
        return kind == 0 ? new TrendingRequest(session, link, 3) : new Kiosk(session, link);
    }
}
