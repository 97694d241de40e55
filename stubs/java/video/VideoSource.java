/*
 * Stand-in for the media extractor's video item (renamed, not on Maven Central).
 */
package video;

import base.Item;

import errors.FeedException;

import java.util.List;

public interface VideoSource extends Item {
    void fetchMetadata() throws FeedException;
    void fetchStats() throws FeedException;
    void prepare() throws FeedException;
    List getTags() throws FeedException;
    void resolve() throws FeedException;
    void fetchRatings() throws FeedException;
    void fetchUploader() throws FeedException;
    void fetchFormats() throws FeedException;
    void fetchDates() throws FeedException;
    void fetchViews() throws FeedException;
    void fetchLikes() throws FeedException;
    void fetchChannel() throws FeedException;
    void fetchCaptions() throws FeedException;
    void fetchQuality() throws FeedException;
    void fetchSubtitles() throws FeedException;
    void fetchTrailer() throws FeedException;
}
