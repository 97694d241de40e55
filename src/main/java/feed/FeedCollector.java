/*
 * Turns feed, video, stream and playlist sources into result objects, choosing the conversion by
 * the type code fixed at construction. addItem sends type 1 and 2 sources through their own
 * converters into the inherited items list, and gives every other type to the base collector.
 * convert maps one item for type 0, 1, 2 or any other value. Each converter reads url and name
 * unguarded, builds the result with the inherited index, then runs every later step in its own
 * try, so a failure goes to onError and the remaining steps still run.
 */
package feed;

import base.BaseCollector;
import base.Item;

import video.VideoInfo;
import video.VideoSource;

import errors.FeedException;

import exceptions.AdException;

import stream.StreamFlags;
import stream.StreamItem;
import stream.StreamSource;

import playlist.PlaylistInfo;
import playlist.PlaylistSource;

import java.util.Collections;
import java.util.Comparator;

public final class FeedCollector extends BaseCollector {
    /**
     * Picks the conversion: in convert 0 is feed, 1 is video, 2 is stream and anything else is
     * playlist, while addItem handles only 1 and 2 itself.
     */
    public final int type;

    /**
     * The limit and comparator are passed to the base collector in the reverse of this
     * constructor's parameter order.
     */
    public FeedCollector(int limit, Comparator comparator, int type) {
        super(comparator, limit);
        this.type = type;
    }

    @Override
    public void addItem(Item source) {
        // Type 0 and unknown types go to super.addItem, so only video and stream sources are
        // converted and stored here; a source of the wrong interface for the type fails the cast
        // with ClassCastException.
        switch (type) {
            case 1:
                addVideoInfo((VideoSource) source);
                break;
            case 2:
                addStreamItem((StreamSource) source);
                break;
            default:
                super.addItem(source);
                break;
        }
    }

    @Override
    public final Object convert(Item item) throws FeedException {
        // Example: with type 3, or any value above 2 or below 0, the item is cast to
        // PlaylistSource and converted by toPlaylistInfo.
        switch (type) {
            case 0:
                return toFeedItem((FeedSource) item);
            case 1:
                return toVideoInfo((VideoSource) item);
            case 2:
                return toStreamItem((StreamSource) item);
            default:
                return toPlaylistInfo((PlaylistSource) item);
        }
    }

    public void addVideoInfo(VideoSource source) {
        // Exceptions from the unguarded url and name reads in toVideoInfo land here, so that video
        // is reported and left out instead of aborting the caller.
        try {
            VideoInfo videoInfo = toVideoInfo(source);
            this.items.add(videoInfo);
        } catch (Exception e) {
            onError(e);
        }
    }

    public void addStreamItem(StreamSource source) {
        // An AdException drops the stream without calling onError; any other exception is
        // reported, and the stream is not added in that case either.
        try {
            StreamItem streamItem = toStreamItem(source);
            this.items.add(streamItem);
        } catch (AdException e) {
            // Ads are skipped.
        } catch (Exception e2) {
            onError(e2);
        }
    }

    public FeedItem toFeedItem(FeedSource feed) throws FeedException {
        String url = feed.getUrl();
        String name = feed.getName();
        // The item is built with the collector's current index, read at this moment; nothing in
        // this method advances it.
        int i = this.index;
        FeedItem feedItem = new FeedItem(3, i, url, name);
        // Both times start at -1, so a failed read below leaves -1 rather than 0; endTime is then
        // filled from getDuration, not from an end timestamp.
        feedItem.startTime = -1L;
        feedItem.endTime = -1L;
        try {
            feedItem.startTime = feed.getStartTime();
        } catch (Exception exp) {
            onError(exp);
        }
        try {
            feedItem.endTime = feed.getDuration();
        } catch (Exception exp2) {
            onError(exp2);
        }
        try {
            feedItem.rank = feed.getRank();
        } catch (Exception exp3) {
            onError(exp3);
        }
        try {
            feedItem.description = feed.getDescription();
        } catch (Exception exp4) {
            onError(exp4);
        }
        try {
            feed.isPlayable();
        } catch (Exception exp5) {
            onError(exp5);
        }
        return feedItem;
    }

    public VideoInfo toVideoInfo(VideoSource source) throws FeedException {
        String url = source.getUrl();
        String name = source.getName();
        int i = this.index;
        VideoInfo videoInfo = new VideoInfo(4, i, url, name);
        StreamFlags flags = StreamFlags.DEFAULT;
        // Starts as an empty list, so a failing getTags leaves an empty list rather than null.
        videoInfo.tags = Collections.emptyList();
        // The fetch steps run in this fixed order, each one isolated: if fetchMetadata throws,
        // fetchStats, prepare and the rest still run, and the video is returned with whatever
        // fields did succeed.
        try {
            source.fetchMetadata();
        } catch (Exception exp) {
            onError(exp);
        }
        try {
            source.fetchStats();
        } catch (Exception exp2) {
            onError(exp2);
        }
        try {
            source.prepare();
        } catch (Exception exp3) {
            onError(exp3);
        }
        try {
            videoInfo.tags = source.getTags();
        } catch (Exception exp4) {
            onError(exp4);
        }
        try {
            source.resolve();
        } catch (Exception exp5) {
            onError(exp5);
        }
        try {
            source.fetchRatings();
        } catch (Exception exp6) {
            onError(exp6);
        }
        try {
            source.fetchUploader();
        } catch (Exception exp7) {
            onError(exp7);
        }
        try {
            source.fetchFormats();
        } catch (Exception exp8) {
            onError(exp8);
        }
        try {
            source.fetchDates();
        } catch (Exception exp9) {
            onError(exp9);
        }
        try {
            videoInfo.rank = source.getRank();
        } catch (Exception exp10) {
            onError(exp10);
        }
        try {
            source.fetchViews();
        } catch (Exception exp11) {
            onError(exp11);
        }
        try {
            source.fetchLikes();
        } catch (Exception exp12) {
            onError(exp12);
        }
        try {
            source.fetchChannel();
        } catch (Exception exp13) {
            onError(exp13);
        }
        try {
            source.fetchCaptions();
        } catch (Exception exp14) {
            onError(exp14);
        }
        try {
            source.fetchQuality();
        } catch (Exception exp15) {
            onError(exp15);
        }
        try {
            source.fetchSubtitles();
        } catch (Exception exp16) {
            onError(exp16);
        }
        try {
            source.fetchTrailer();
        } catch (Exception exp17) {
            onError(exp17);
        }
        return videoInfo;
    }

    public StreamItem toStreamItem(StreamSource streamSource) throws FeedException {
        // Ads are rejected before any field is read; the exception leaves the method instead of
        // going to onError, and addStreamItem drops it quietly.
        if (streamSource.isAd()) {
            throw new AdException("Found ad");
        }
        // url, name and kind are read outside any try, so a failure here ends the conversion and
        // reaches the caller.
        String url = streamSource.getUrl();
        String name = streamSource.getName();
        int kind = streamSource.getKind();
        int i = this.index;
        StreamItem streamItem = new StreamItem(i, url, name, kind);
        try {
            streamItem.duration = streamSource.getDuration();
        } catch (Exception exp) {
            onError(exp);
        }
        try {
            streamItem.size = streamSource.getSize();
        } catch (Exception exp2) {
            onError(exp2);
        }
        try {
            streamItem.bitrate = streamSource.getBitrate();
        } catch (Exception exp3) {
            onError(exp3);
        }
        try {
            // Only FeedException is caught for the language; any other exception from getLanguage
            // leaves toStreamItem, and the partly filled item is discarded.
            streamItem.language = streamSource.getLanguage();
        } catch (FeedException exp4) {
            onError(exp4);
        }
        try {
            streamItem.codec = streamSource.getCodec();
        } catch (Exception exp5) {
            onError(exp5);
        }
        try {
            streamItem.rank = streamSource.getRank();
        } catch (Exception exp6) {
            onError(exp6);
        }
        try {
            streamItem.format = streamSource.getFormat();
        } catch (Exception exp7) {
            onError(exp7);
        }
        try {
            streamItem.height = streamSource.getHeight();
        } catch (Exception exp8) {
            onError(exp8);
        }
        try {
            streamItem.frameRate = streamSource.getFrameRate();
        } catch (Exception exp9) {
            onError(exp9);
        }
        // prepare, resolve and release run after every field is copied, each still isolated, so
        // release is attempted even when resolve failed.
        try {
            streamSource.prepare();
        } catch (Exception exp10) {
            onError(exp10);
        }
        try {
            streamSource.resolve();
        } catch (Exception exp11) {
            onError(exp11);
        }
        try {
            streamSource.release();
        } catch (Exception exp12) {
            onError(exp12);
        }
        return streamItem;
    }

    public PlaylistInfo toPlaylistInfo(PlaylistSource source) throws FeedException {
        String url = source.getUrl();
        String name = source.getName();
        int i = this.index;
        PlaylistInfo playlistInfo = new PlaylistInfo(2, i, url, name);
        // length starts at 0, so a failing getLength leaves a defined value.
        playlistInfo.length = 0L;
        try {
            // Unlike in toStreamItem, prepare, resolve and release run here before rank and length
            // are read.
            source.prepare();
        } catch (Exception exp) {
            onError(exp);
        }
        try {
            source.resolve();
        } catch (Exception exp2) {
            onError(exp2);
        }
        try {
            source.release();
        } catch (Exception exp3) {
            onError(exp3);
        }
        try {
            playlistInfo.rank = source.getRank();
        } catch (Exception exp4) {
            onError(exp4);
        }
        try {
            playlistInfo.length = source.getLength();
        } catch (Exception exp5) {
            onError(exp5);
        }
        try {
            source.getDescription();
        } catch (Exception exp6) {
            onError(exp6);
        }
        try {
            // validate runs last; a failure there is only reported, and the playlist is still
            // returned.
            source.validate();
        } catch (Exception exp7) {
            onError(exp7);
        }
        return playlistInfo;
    }
}
