/*
 * Stand-in for the media extractor's search (renamed, not on Maven Central).
 */
package common;

import kiosk.Kiosk;

import model.Query;

public class RequestWrapper extends Kiosk {
    public final int kind;

    public RequestWrapper(Session session, Query query, int kind) {
        super(session, query);
        this.kind = kind;
    }
}
