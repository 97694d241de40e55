/*
 * Stand-in for the media extractor's link: a url and the id it was made from (renamed, not on
 * Maven Central).
 */
package link;

public class ItemSource {
    public final String url;
    public final String title;

    public ItemSource(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
