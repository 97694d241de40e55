/*
 * Stand-in for the media extractor's playlist item (renamed, not on Maven Central).
 */
package playlist;

import base.Item;

import errors.FeedException;

public interface PlaylistSource extends Item {
    void prepare() throws FeedException;
    void resolve() throws FeedException;
    void release() throws FeedException;
    long getLength() throws FeedException;
    String getDescription() throws FeedException;
    void validate() throws FeedException;
}
