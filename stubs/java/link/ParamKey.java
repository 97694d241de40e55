/*
 * Stand-in for the media extractor's link builder (renamed, not on Maven Central).
 */
package link;

public interface ParamKey {
    ItemSource fromId(String id);

    default ItemSource resolve(String id) {
        return fromId(id);
    }

    default ItemSource toUrl(String url) {
        return new ItemSource(url, url);
    }
}
