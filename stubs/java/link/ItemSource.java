/*
 * Stand-in for the media extractor's link (renamed, not on Maven Central).
 */
package link;

public class ItemSource {
    public final String url;

    public ItemSource(String url) {
        this.url = url;
    }
}
