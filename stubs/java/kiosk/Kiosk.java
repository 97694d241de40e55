/*
 * Stand-in for the media extractor's kiosk, a named list page (renamed, not on Maven Central).
 */
package kiosk;

public class Kiosk {
    public final String url;
    public final String id;

    public Kiosk(String url, String id) {
        this.url = url;
        this.id = id;
    }
}
