/*
 * Stand-in for the media extractor's comment item (renamed, not on Maven Central).
 */
package source;

import dates.ParsedDate;

import errors.FeedException;

import media.Media;

import stream.StreamFlags;

import java.util.List;

public interface VideoSource {
    int getSortOrder();
    String getProfileUrl();
    String getAuthor();
    List getImageUrls();
    String getDate();
    ParsedDate getDateTime() throws FeedException;
    String getName();
    String getUrl();
    boolean isSponsored();
    int getCount();
    int getTime();
    boolean isEditable();
    List getAvatars();
    boolean isLocked();
    boolean isHidden();
    StreamFlags getDescription();
    String getLabel();
    String getId();
    Media getMedia();
}
