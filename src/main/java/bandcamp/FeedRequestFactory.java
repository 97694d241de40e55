/*
 * Builds the trending requests for the two feed kiosks that a kind-0 source registers, choosing
 * the endpoint and request type from the kind given at construction.
 */
package bandcamp;

import trending.TrendingRequest;

import errors.FeedException;

import kiosk.Kiosk;
import kiosk.KioskFactory;

import bandcampconfig.BandcampParams;

public final class FeedRequestFactory implements KioskFactory {
    public final BandcampSource source;
    // 0 requests the bootstrap data, any other value the weekly list
    public final int kind;

    public FeedRequestFactory(final BandcampSource source, final int type) {
        this.kind = type;
        this.source = source;
    }

    @Override
    public final Kiosk create(String unused1, String unused2) throws FeedException {
        switch (this.kind) {
            case 0:
                return new TrendingRequest(source, BandcampParams.featured.toUrl("https://bandcamp.com/api/mobile/24/bootstrap_data"), 1);
            default:
                var req = new TrendingRequest(source, BandcampParams.featured.toUrl("https://bandcamp.com/api/bcweekly/3/list"), 2);
                // The weekly list request is returned with its callback cleared.
                req.callback = null;
                return req;
        }
    }
}
