/*
 * Stand-in for the media extractor's link builder (renamed, not on Maven Central).
 */
package link;

public interface ParamKey {
    ItemSource fromId(String id);
}
