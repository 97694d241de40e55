/*
 * Adapts a Media3 ExoPlayer to the project's AbstractMediaPlayer interface: the constructor builds
 * the player once through initPlayer, the setDataSource variants only store a MediaSource obtained
 * from ExoMediaSourceHelper, and prepareAsync hands that source to the player. The instance
 * registers itself as the player's listener and turns playback-state, error and video-size
 * callbacks into the base class's notify calls, using mIsPreparing to tell the first READY after
 * prepareAsync apart from later ones. Track listing and selection share the DefaultTrackSelector,
 * whose renderer, group and track indices ExoTrackInfo carries from getTrackInfo to
 * selectExoTrack. After release the player reference is null, and most methods return defaults or
 * do nothing.
 */
package com.ixlatro.player.exo;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.util.EventLogger;

import com.ixlatro.player.AbstractMediaPlayer;
import com.ixlatro.player.IMediaPlayer;
import com.ixlatro.player.misc.ITrackInfo;
import com.ixlatro.player.renderer.ChannelRenderersFactory;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@OptIn(markerClass = UnstableApi.class)
public class ExoMediaPlayer extends AbstractMediaPlayer implements Player.Listener {
    protected Context mAppContext;
    protected ExoMediaSourceHelper mMediaSourceHelper;
    /**
     * The same selector the ExoPlayer is built with; the track methods read and rewrite its
     * parameters directly.
     */
    private DefaultTrackSelector mTrackSelector;
    protected ExoPlayer mInternalPlayer;
    /**
     * Set by the setDataSource variants and consumed by prepareAsync; reset leaves it in place, so
     * a later prepareAsync can replay the same source.
     */
    protected MediaSource mMediaSource;

    /**
     * Applied just before prepare when non-null; release clears it.
     */
    private PlaybackParameters mSpeedPlaybackParameters;

    private RenderersFactory mRenderersFactory;
    /**
     * True from prepareAsync until the first STATE_READY callback (or reset/release); while set,
     * onPlaybackStateChanged reports only preparation and suppresses buffering info.
     */
    private boolean mIsPreparing;

    private boolean isLog;

    /**
     * Maps an offset linearly onto a factor, with a smaller slope below zero than above: 0 gives
     * 1, -5 gives 1 - 5 * 0.05 = 0.75, and 5 gives 1 + 5 * 0.0583 ≈ 1.29.
     */
    private float getPitchVolume(double pitch) {
        float pitchVolume;
        if (pitch < 0) {
            pitchVolume = 1 - (float) (Math.abs(pitch) * 0.049999999999999996);
        } else {
            pitchVolume = (float) (Math.abs(pitch) * 0.05833333333333333) + 1;
        }
        return pitchVolume;
    }

    public void getAllEnglishSubtitleTracks() {
        Tracks tracks = mInternalPlayer.getCurrentTracks();

        for (Iterator<Tracks.Group> iterator = tracks.getGroups()
                .listIterator(0); iterator.hasNext(); ) {
            Tracks.Group trackGroup = iterator.next();

            // Check if the track group is of type TEXT (subtitles)
            if (trackGroup.getType() == C.TRACK_TYPE_TEXT) {
                // Iterate through available tracks in the group
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    String language = trackGroup.getTrackFormat(trackIndex).language;
                    trackGroup.isTrackSelected(trackIndex);
                }
            }
        }
    }

    /**
     * initPlayer runs here, before any setter can supply a renderers factory or track selector, so
     * the player is built with the defaults initPlayer creates.
     */
    public ExoMediaPlayer(Context context) {
        mAppContext = context.getApplicationContext();
        mMediaSourceHelper = ExoMediaSourceHelper.getInstance(context);
        initPlayer();
    }

    @Override
    public int getAudioSessionId() {
        // 0 after release rather than a real session id.
        if (mInternalPlayer == null) {
            return 0;
        } else {
            return mInternalPlayer.getAudioSessionId();
        }
    }

    /**
     * Position comes straight from ExoPlayer; only a released player yields 0.
     */
    @Override
    public long getCurrentPosition() {
        if (mInternalPlayer == null) {
            return 0;
        }
        return mInternalPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // Before the duration is known ExoPlayer reports C.TIME_UNSET, not 0; 0 here means the
        // player was released.
        if (mInternalPlayer == null) {
            return 0;
        }
        return mInternalPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        if (mInternalPlayer == null) return false;
        int state = mInternalPlayer.getPlaybackState();
        // Buffering counts as playing as long as playWhenReady is set, so a stall mid-stream does
        // not flip this to false.
        switch (state) {
            case Player.STATE_BUFFERING:
            case Player.STATE_READY:
                return mInternalPlayer.getPlayWhenReady();
            case Player.STATE_IDLE:
            case Player.STATE_ENDED:
            default:
                return false;
        }
    }

    @Override
    public void pause() {
        if (mInternalPlayer == null) return;
        mInternalPlayer.setPlayWhenReady(false);
    }

    /**
     * Does nothing until a setDataSource call has stored a source; preparation finishes
     * asynchronously and is reported from onPlaybackStateChanged.
     */
    @Override
    public void prepareAsync() {
        if (mInternalPlayer == null) return;

        if (mMediaSource == null) return;

        if (mSpeedPlaybackParameters != null) {
            mInternalPlayer.setPlaybackParameters(mSpeedPlaybackParameters);
        }

        // Set before prepare so that the state callbacks prepare triggers are already treated as
        // part of preparation.
        mIsPreparing = true;
        mInternalPlayer.setMediaSource(mMediaSource);
        mInternalPlayer.prepare();
    }

    @Override
    public void release() {
        if (mInternalPlayer != null) {
            // The listener is removed before release so no further callbacks reach this object;
            // the null reference then turns most public methods into no-ops.
            mInternalPlayer.removeListener(this);
            mInternalPlayer.release();
            mInternalPlayer = null;
        }
        mIsPreparing = false;
        mSpeedPlaybackParameters = null;
    }

    @Override
    public void reset() {
        // Unlike release, this keeps the player instance and mMediaSource, so prepareAsync can
        // reuse both; the surface is detached and must be set again.
        if (mInternalPlayer != null) {
            mInternalPlayer.stop();
            mInternalPlayer.clearMediaItems();
            mInternalPlayer.setVideoSurface(null);
            mIsPreparing = false;
        }
    }

    @Override
    public void seekTo(long time) {
        if (mInternalPlayer == null) return;
        mInternalPlayer.seekTo(time);
    }

    @Override
    public void selectTrack(int track, ITrackInfo trackInfo) {
        // The track info argument is ignored; track is used only as an audio group index.
        selectExoTrack(track);
    }


    /**
     * Clears any audio override and re-enables audio, then overrides with track 0 of group
     * groupIndex in the first audio renderer that has that many groups. For example, groupIndex 1
     * with an audio renderer exposing two groups selects that renderer's second group. If no audio
     * renderer qualifies, or the group found is empty, the builder is dropped and the selector's
     * parameters stay unchanged.
     */
    public void selectExoTrack(int groupIndex) {
        if (mTrackSelector == null) return;
        DefaultTrackSelector.Parameters.Builder builder = mTrackSelector.getParameters().buildUpon();
        MappingTrackSelector.MappedTrackInfo trackInfo = mTrackSelector.getCurrentMappedTrackInfo();

        if (trackInfo == null) return;

        builder.setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false);
        builder.clearOverridesOfType(C.TRACK_TYPE_AUDIO);

        // Select the given track group of the first audio renderer that has it
        for (int index = 0; index < trackInfo.getRendererCount(); ++index) {
            if (trackInfo.getRendererType(index) != C.TRACK_TYPE_AUDIO) {
                continue;
            }

            TrackGroupArray trackGroupArray = trackInfo.getTrackGroups(index);

            // An out-of-range index moves on to the next audio renderer instead of failing.
            if (groupIndex < 0 || groupIndex >= trackGroupArray.length) {
                continue;
            }

            TrackGroup trackGroup = trackGroupArray.get(groupIndex);

            if (trackGroup.length <= 0) {
                break;
            }

            builder.addOverride(new TrackSelectionOverride(trackGroup, 0));
            mTrackSelector.setParameters(builder.build());
            break;
        }
    }

    /**
     * 0 plays the left channel on both sides, 1 the right, anything else both as they are.
     */
    @Override
    public void setChannelConfig(int i) {
        // Only acts when the stored factory is a ChannelRenderersFactory; any other type leaves
        // output unchanged.
        if (!(mRenderersFactory instanceof ChannelRenderersFactory)) return;
        ChannelRenderersFactory factory = (ChannelRenderersFactory) mRenderersFactory;
        if (i == 0) {
            factory.setLeftChannelOnly();
        } else if (i == 1) {
            factory.setRightChannelOnly();
        } else {
            factory.setNormalMode();
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IllegalArgumentException, IllegalStateException {
        mMediaSource = mMediaSourceHelper.getMediaSource(fd);
    }


    @Override
    public void setDataSourceL(String uri, boolean isLocalSource)
            throws IllegalArgumentException, SecurityException, IllegalStateException {
        mMediaSource = mMediaSourceHelper.getMediaSourceL(uri, isLocalSource, null, false);
    }

    @Override
    public void setDataSource(String path) throws IllegalArgumentException, SecurityException, IllegalStateException {
        mMediaSource = mMediaSourceHelper.getMediaSource(path);
    }

    @Override
    public void setDataSource(String path, String key) throws IllegalArgumentException, SecurityException, IllegalStateException {
        // If either argument is empty, the key is dropped and the plain path source is used.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key)) {
            mMediaSource = mMediaSourceHelper.getMediaSource(path);
        } else {
            mMediaSource = mMediaSourceHelper.getMediaSourceM(path, key);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh, int output) {
        // The output argument is ignored.
        setDisplay(sh);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // A null holder detaches the video surface.
        if (sh == null) {
            setSurface(null);
        } else {
            setSurface(sh.getSurface());
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        if (mInternalPlayer != null)
            mInternalPlayer.setRepeatMode(isLooping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
    }

    @Override
    public void setOnLyricListener(IMediaPlayer.OnLyricListener lyricListener) {
        // Goes to the helper that builds media sources, not to the player, so it only affects
        // sources created afterwards.
        mMediaSourceHelper.setLyricListener(lyricListener);
    }

    @Override
    public void setPitch(float sp) {
        if (mInternalPlayer == null) return;
        // The pitch is clamped and mapped first, and speed is fixed at 1, so any speed set earlier
        // on the player is replaced.
        sp = getMediaPitch(sp);
        PlaybackParameters playbackParameters = new PlaybackParameters(1, sp);

        mInternalPlayer.setPlaybackParameters(playbackParameters);
    }

    /**
     * Clamps to [-5, 5] before mapping, so 8 yields the same factor as 5, about 1.29.
     */
    public float getMediaPitch(float sp) {
        if (sp > 5) {
            sp = 5;
        }
        if (sp < -5) {
            sp = -5;
        }
        return getPitchVolume(sp);
    }

    @Override
    public void setRecordDir(String path)
            throws IllegalArgumentException, SecurityException, IllegalStateException {

    }

    /**
     * Only read by initPlayer and setChannelConfig; the constructor has already run initPlayer, so
     * the existing player keeps the renderers it was built with.
     */
    public void setRenderersFactory(RenderersFactory renderersFactory) {
        mRenderersFactory = renderersFactory;
    }

    @Override
    public void setSurface(Surface surface) {
        if (mInternalPlayer != null)
            mInternalPlayer.setVideoSurface(surface);
    }

    /**
     * The player keeps the selector it was built with until initPlayer runs again.
     */
    public void setTrackSelector(DefaultTrackSelector trackSelector) {
        this.mTrackSelector = trackSelector;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // ExoPlayer has a single volume, so the two channels are averaged: 1.0 and 0.0 give 0.5.
        if (mInternalPlayer != null)
            mInternalPlayer.setVolume((leftVolume + rightVolume) / 2);
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        // The context argument is not used; the mode is passed through unchanged.
        if (mInternalPlayer != null)
            mInternalPlayer.setWakeMode(mode);
    }

    @Override
    public void start() {
        if (mInternalPlayer == null) return;
        mInternalPlayer.setPlayWhenReady(true);
    }

    @Override
    public void stop() {
        if (mInternalPlayer == null) return;
        mInternalPlayer.stop();
    }

    /**
     * Builds a new ExoPlayer from the stored renderers factory and track selector, creating
     * defaults only for those that are null, and registers this object as its listener. An
     * existing player is not released here.
     */
    public void initPlayer() {
        Context context = mAppContext;
        if (mRenderersFactory == null) mRenderersFactory = new ChannelRenderersFactory(context);
        if (mTrackSelector == null) mTrackSelector = new DefaultTrackSelector(mAppContext);

        DefaultMediaSourceFactory mediaSourceFactory;
        mediaSourceFactory = new DefaultMediaSourceFactory(mAppContext);

        mInternalPlayer = new ExoPlayer.Builder(context,
                mRenderersFactory,
                mediaSourceFactory,
                mTrackSelector,
                new DefaultLoadControl(),
                DefaultBandwidthMeter.getSingletonInstance(context),
                new DefaultAnalyticsCollector(Clock.DEFAULT))
                .build();
        if (isLog && mTrackSelector != null) {
            mInternalPlayer.addAnalyticsListener(new EventLogger(mTrackSelector, "ExoPlayer"));
        }
        // This registration is what drives every notify call below; release removes it.
        mInternalPlayer.addListener(this);
    }


    @Override
    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // During preparation only STATE_READY matters: it fires onPrepared and info code 3 once
        // and then clears the flag. Buffering or ended states seen before that are not reported.
        if (mIsPreparing) {
            switch (playbackState) {
                case Player.STATE_READY:
                    notifyOnPrepared();
                    notifyOnInfo(3, 0);
                    mIsPreparing = false;
                    break;
                default:
                    break;
            }
            return;
        }
        // After preparation, buffering and ready send info codes 701 and 702 with the current
        // buffered percentage, and the ended state reports completion.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                notifyOnInfo(701, getBufferedPercentage());
                break;
            case Player.STATE_READY:
                notifyOnInfo(702, getBufferedPercentage());
                break;
            case Player.STATE_ENDED:
                notifyOnCompletion();
                break;
            default:
                break;
        }
    }

    public int getBufferedPercentage() {
        // 0 after release.
        return mInternalPlayer == null ? 0 : mInternalPlayer.getBufferedPercentage();
    }

    @Override
    public int getSelectedTrack(int trackType) {
        // trackType as ITrackInfo gives it (1 video, 2 audio, 4 text); the index counts only the
        // groups of that type, as selectTrack takes it
        int type = trackType == 1 ? C.TRACK_TYPE_VIDEO : trackType == 2 ? C.TRACK_TYPE_AUDIO : C.TRACK_TYPE_TEXT;
        // index starts at -1 and advances for each group of the asked type, before the selection
        // test, so it is the zero-based position among such groups. With groups video, audio,
        // audio and the second audio group selected, asking 2 returns 1; if no selected group of
        // that type exists, the result is -1.
        int index = -1;
        Tracks tracks = mInternalPlayer.getCurrentTracks();
        List<Tracks.Group> tracksGroup = tracks.getGroups();
        for (int i = 0; i < tracksGroup.size(); i++) {
            Tracks.Group trackGroup = tracksGroup.get(i);
            if (trackGroup.getType() == type) {
                index++;
            }
            if (trackGroup.isSelected()) {
                for (int j = 0; j < trackGroup.length; j++) {
                    Format format = trackGroup.getTrackFormat(j);
                    // Report the selected group that holds a track of the asked type
                    if (MimeTypes.getTrackType(format.sampleMimeType) == type) {
                        return index;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        // Lists one entry per audio or video format in every renderer, recording the renderer,
        // group and track indices that selectExoTrack(ITrackInfo) needs to rebuild an override.
        // Type 2 marks audio and 1 video; text is left to getTrackInfo2. Before the selector has
        // mapped any tracks, the result is an empty array.
        List<ExoTrackInfo> exoTrackInfos = new ArrayList<>();
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();
        if (null == mappedTrackInfo) {
            return exoTrackInfos.toArray(new ExoTrackInfo[0]);
        }
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); ++rendererIndex) {
            TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);
            for (int groupIndex = 0; groupIndex < trackGroupArray.length; ++groupIndex) {
                TrackGroup trackGroup = trackGroupArray.get(groupIndex);
                // 对于音轨的format
                for (int trackIndex = 0; trackIndex < trackGroup.length; ++trackIndex) {
                    Format format = trackGroup.getFormat(trackIndex);
                    // The sample MIME type decides the reported type, not the renderer type, so a
                    // format is listed under whichever renderer it is mapped to.
                    if (MimeTypes.isAudio(format.sampleMimeType)) {
                        ExoTrackInfo trackInfo = new ExoTrackInfo();
                        trackInfo.setTrackId(trackIndex);
                        trackInfo.setTrackType(2);
                        trackInfo.setTrackGroupId(groupIndex);
                        trackInfo.setRenderId(rendererIndex);
                        exoTrackInfos.add(trackInfo);
                    } else if (MimeTypes.isVideo(format.sampleMimeType)) {
                        ExoTrackInfo trackInfo = new ExoTrackInfo();
                        trackInfo.setTrackId(trackIndex);
                        trackInfo.setTrackType(1);
                        trackInfo.setTrackGroupId(groupIndex);
                        trackInfo.setRenderId(rendererIndex);
                        exoTrackInfos.add(trackInfo);
                    }
                }
            }
        }

        return exoTrackInfos.toArray(new ExoTrackInfo[0]);
    }

    /**
     * Same walk as getTrackInfo, but keeps only text formats and tags them 4.
     */
    public ITrackInfo[] getTrackInfo2() {
        List<ExoTrackInfo> exoTrackInfos = new ArrayList<>();
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();
        if (null == mappedTrackInfo) {
            return exoTrackInfos.toArray(new ExoTrackInfo[0]);
        }
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); ++rendererIndex) {
            TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);
            for (int groupIndex = 0; groupIndex < trackGroupArray.length; ++groupIndex) {
                TrackGroup trackGroup = trackGroupArray.get(groupIndex);
                for (int trackIndex = 0; trackIndex < trackGroup.length; ++trackIndex) {
                    Format format = trackGroup.getFormat(trackIndex);

                    if (MimeTypes.isText(format.sampleMimeType)) {
                        ExoTrackInfo trackInfo = new ExoTrackInfo();
                        trackInfo.setTrackId(trackIndex);
                        trackInfo.setTrackType(4);
                        trackInfo.setTrackGroupId(groupIndex);
                        trackInfo.setRenderId(rendererIndex);
                        exoTrackInfos.add(trackInfo);
                    }
                }
            }
        }
        return exoTrackInfos.toArray(new ExoTrackInfo[0]);
    }

    public void selectExoTrack(@Nullable ITrackInfo trackInfo) {
        if (trackInfo == null) return;
        // Unlike the int variant, this always applies the builder, even when the indices match no
        // track; the type is then re-enabled with its overrides cleared, leaving the choice to the
        // selector's defaults.
        DefaultTrackSelector.Parameters.Builder builder = mTrackSelector.getParameters().buildUpon();
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();

        if (null != mappedTrackInfo) {
            // Holds the track type of the stored renderer, which is what setTrackTypeDisabled and
            // clearOverridesOfType take.
            int rendererIndex = mappedTrackInfo.getRendererType(trackInfo.renderId());
            builder.setTrackTypeDisabled(rendererIndex, false);
            builder.clearOverridesOfType(rendererIndex);

            // 选择音轨 或者 字幕轨
            TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(trackInfo.renderId());

            // An out-of-range group or track id skips only the override; the builder is still
            // applied below.
            if (trackInfo.trackGroupId() < trackGroupArray.length) {
                TrackGroup trackGroup = trackGroupArray.get(trackInfo.trackGroupId());

                if (trackInfo.trackId() < trackGroup.length) {
                    builder.addOverride(new TrackSelectionOverride(trackGroup, trackInfo.trackId()));
                }
            }
        }
        // If no mapping exists yet, this sets the unchanged parameters again.
        mTrackSelector.setParameters(builder.build());
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        // This and the other final callbacks that follow only call the interface defaults, and
        // because they are final, subclasses cannot override them. Playback state, errors and
        // video size are handled in the non-final callbacks instead.
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        Player.Listener.super.onAudioSessionIdChanged(i);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public final void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
        Player.Listener.super.onDeviceVolumeChanged(i, z);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        Player.Listener.super.onIsLoadingChanged(z);
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        Player.Listener.super.onIsPlayingChanged(z);
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        Player.Listener.super.onLoadingChanged(z);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(j);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        Player.Listener.super.onMediaItemTransition(mediaItem, i);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        Player.Listener.super.onPlayWhenReadyChanged(z, i);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(i);
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // The same errorCode fills both arguments.
        notifyOnError(error.errorCode, error.errorCode);
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        Player.Listener.super.onPlayerStateChanged(z, i);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
        Player.Listener.super.onPositionDiscontinuity(i);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public final void onRepeatModeChanged(int i) {
        Player.Listener.super.onRepeatModeChanged(i);
    }

    @Override
    public final void onSeekBackIncrementChanged(long j) {
        Player.Listener.super.onSeekBackIncrementChanged(j);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long j) {
        Player.Listener.super.onSeekForwardIncrementChanged(j);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
        Player.Listener.super.onShuffleModeEnabledChanged(z);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
        Player.Listener.super.onSkipSilenceEnabledChanged(z);
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
        Player.Listener.super.onSurfaceSizeChanged(i, i2);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        Player.Listener.super.onTimelineChanged(timeline, i);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        // Pixel aspect is always reported as 1:1. Rotation that the renderer did not apply is sent
        // separately as info 10001, and only when it is positive.
        notifyOnVideoSizeChanged(videoSize.width, videoSize.height, 1, 1);
        if (videoSize.unappliedRotationDegrees > 0) {
            notifyOnInfo(10001, videoSize.unappliedRotationDegrees);
        }
    }

    @Override
    public final void onVolumeChanged(float f) {
        Player.Listener.super.onVolumeChanged(f);
    }
}
