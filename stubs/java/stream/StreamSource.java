/*
 * Stand-in for the media extractor's stream item (renamed, not on Maven Central).
 */
package stream;

import base.Item;

import errors.FeedException;

public interface StreamSource extends Item {
    boolean isAd() throws FeedException;
    int getKind() throws FeedException;
    long getDuration() throws FeedException;
    long getSize() throws FeedException;
    int getBitrate() throws FeedException;
    String getLanguage() throws FeedException;
    String getCodec() throws FeedException;
    String getFormat() throws FeedException;
    int getHeight() throws FeedException;
    int getFrameRate() throws FeedException;
    void prepare() throws FeedException;
    void resolve() throws FeedException;
    void release() throws FeedException;
}
