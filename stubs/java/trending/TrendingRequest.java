/*
 * Stand-in for the media extractor's trending list (renamed, not on Maven Central).
 */
package trending;

import common.Session;

import kiosk.Kiosk;

import link.ItemSource;

public class TrendingRequest extends Kiosk {
    public final int kind;
    public Object callback;

    public TrendingRequest(Session session, ItemSource link, int kind) {
        super(session, link);
        this.kind = kind;
    }
}
