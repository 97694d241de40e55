/*
 * Drives the home page to queue and control songs, and reads what the audio output plays. A
 * Robolectric listener stores, per current song, the first left and right samples of each write,
 * so the samples tell which song and which channel or track is heard. The tests wait on those
 * samples. They also reach the ExoPlayer behind the app's player by reflection, to check its
 * position, volume, pitch and replacement. The heard map and the newest sample are shared between
 * the audio listener and the waits, hence the concurrent map and the volatile field.
 */
package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import androidx.media3.exoplayer.ExoPlayer;

import com.ixlatro.player.EhMediaPlayer;
import com.ixlatro.player.exo.ExoMediaPlayer;
import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;
import com.ixnenex.vod.Songs;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.video.VideoPresentationDj;
import com.ixnenex.vod.widget.TwoTimeMarqueeTextSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Songs played from real media files through the app's player chain and ExoPlayer, heard at the box's audio output. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /** The samples heard so far while each song was the current one (first frame of each write, left and right). */
    private final Map<String, Set<Short>> heard = new ConcurrentHashMap<>();
    /** The newest sample heard. */
    private volatile short last;

    private HomeActivity home(boolean tv) throws Exception {
        HomeActivity home = Behind.home(tv);
        // Each write's first four bytes are read as two little-endian 16-bit samples, left then
        // right, and the right one also becomes last. Shorter writes, and writes made while no
        // song is current, are skipped.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            if (data.length < 4 || home.currentSong == null) return;
            ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            // Samples are grouped under the song current at the time of the write, so a song
            // change splits them between the two names.
            Set<Short> samples = heard.computeIfAbsent(home.currentSong.songName, k -> ConcurrentHashMap.newKeySet());
            samples.add(b.getShort(0));
            samples.add(last = b.getShort(2));
        });
        home.findViewById(R.id.home_song_name).performClick();
        // A plain one-second wait, as the condition never holds, for the song page to open.
        Device.runUntil(() -> false, 1000);
        return home;
    }

    /** The ExoPlayer playing now. */
    private static ExoPlayer exo(HomeActivity home) throws Exception {
        // Two reflective hops: the app player's private inner player, then that player's private
        // ExoPlayer. The cast holds only while the inner player is an ExoMediaPlayer.
        Field player = EhMediaPlayer.class.getDeclaredField("mMediaPlayer");
        player.setAccessible(true);
        Field exo = ExoMediaPlayer.class.getDeclaredField("mInternalPlayer");
        exo.setAccessible(true);
        return (ExoPlayer) exo.get(player.get(((com.ixnenex.vod.video.VideoPlayView) home.videoPlayView).player));
    }

    /** Queues the songs: on the TV page a song opens its dialog, on the DJ page a click queues it. */
    private void queue(HomeActivity home, String... songs) throws Exception {
        for (String song : songs) {
            Device.click(home, song);
            if (Constant.isTv) Device.click(home, "Add");
        }
    }

    /** Waits until the output plays song's own samples (the public songs' are 3000, no song's are 0). */
    private void playing(HomeActivity home, String song) throws Exception {
        // Only the public song plays samples of 3000. The wait therefore also demands that a
        // queued song's last sample is neither 3000 nor silence.
        boolean isPublic = song.equals(home.getString(R.string.logo_song));
        Device.runUntil(() -> song.equals(home.currentSong.songName) && heard.containsKey(song) && last != 0 && (last == 3000) == isPublic, 60000);
        assertEquals(song, home.currentSong.songName);
        assertEquals(isPublic, last == 3000);
        // the player's prepared callback, which starts it, can reach the main thread after its first samples
        Device.runUntil(() -> false, 300);
    }

    /** Waits until the output plays sample. */
    private void hears(short sample) throws Exception {
        Device.runUntil(() -> last == sample, 20000);
        assertEquals(sample, last);
    }

    /** Waits until the output plays about sample (a pitched song keeps its level, give or take rounding). */
    private void hearsAbout(short sample) throws Exception {
        Device.runUntil(() -> Math.abs(last - sample) < 50, 20000);
        assertEquals(sample, last, 50);
    }

    @Test
    public void theQueuePlaysInTurnThenAPublicSong() throws Exception {
        HomeActivity home = home(true);
        String publicSong = home.getString(R.string.logo_song);
        playing(home, publicSong);
        queue(home, "月亮代表我的心", "甜蜜蜜");
        // Drops what the public song gave so far, so the later check proves it is heard again once
        // the queue ends.
        heard.remove(publicSong);
        playing(home, "月亮代表我的心");
        assertTrue(exo(home).getCurrentPosition() > 0);
        playing(home, "甜蜜蜜");
        playing(home, publicSong);
        List<String> sung = new ArrayList<>();
        // The songs sung, in order, which must be exactly the two queued.
        for (SongInfo s : SongControl.hasSongList) sung.add(s.songName);
        assertEquals(List.of("月亮代表我的心", "甜蜜蜜"), sung);
        // Each song's samples must include one of its two voices: an original and backing pair for
        // the first song, an original and a second track for the other.
        assertFalse(Collections.disjoint(heard.get("月亮代表我的心"), Set.of(Songs.ORIGINAL, Songs.BACKING)));
        assertFalse(Collections.disjoint(heard.get("甜蜜蜜"), Set.of(Songs.ORIGINAL, Songs.SECOND_TRACK)));
        assertTrue(heard.get(publicSong).contains((short) 3000));
        // the idle public song is also fetched to the box, to play from there next time
        assertTrue(new java.io.File(Constant.APP_DIR_LOGOSONG).list().length > 0);
    }

    @Test
    public void theVocalsButtonSwitchesChannelOrTrackAndTheOverlaysNextMovesOn() throws Exception {
        HomeActivity home = home(true);
        queue(home, "月亮代表我的心", "甜蜜蜜");
        playing(home, "月亮代表我的心");
        // The vocals button switches the first song from its original to its backing samples and
        // back again.
        hears(Songs.ORIGINAL);
        Device.click(home, "Vocals");
        hears(Songs.BACKING);
        Device.click(home, "Vocals");
        hears(Songs.ORIGINAL);
        Device.click(home, "Pause");
        // The overlay's next button moves on even after Pause. On the second song, the vocals
        // button then reaches its second track.
        home.videoPlayView.getVideoRootView().findViewById(R.id.btn_next).performClick();
        playing(home, "甜蜜蜜");
        hears(Songs.ORIGINAL);
        Device.click(home, "Vocals");
        hears(Songs.SECOND_TRACK);
    }

    @Test
    public void pauseVolumeMutePitchReplayAndFullScreenReachThePlayer() throws Exception {
        HomeActivity home = home(true);
        queue(home, "月亮代表我的心");
        playing(home, "月亮代表我的心");
        ExoPlayer exo = exo(home);
        Device.click(home, "Pause");
        Device.runUntil(() -> !exo.getPlayWhenReady(), 2000);
        assertFalse(exo.getPlayWhenReady());
        // While paused, the position must not move over a whole second.
        long at = exo.getCurrentPosition();
        Device.runUntil(() -> false, 1000);
        assertEquals(at, exo.getCurrentPosition());
        Device.click(home, "Pause");
        assertTrue(exo.getPlayWhenReady());
        float volume = exo.getVolume();
        // A volume step while sound is on raises the ExoPlayer's volume.
        home.findViewById(R.id.iv_volume_sub).performClick();
        assertTrue(exo.getVolume() > volume);
        Device.click(home, "Mute");
        assertEquals(0f, exo.getVolume(), 0f);
        // The same step while muted brings sound back. Mute then mutes and unmutes in turn.
        home.findViewById(R.id.iv_volume_sub).performClick();
        assertNotEquals(0f, exo.getVolume(), 0f);
        Device.click(home, "Mute");
        assertEquals(0f, exo.getVolume(), 0f);
        Device.click(home, "Mute");
        assertNotEquals(0f, exo.getVolume(), 0f);
        Device.click(home, "Key");
        // The +2 key step raises ExoPlayer's pitch above 1, while the level heard stays within 50
        // of the original sample.
        Device.click(home, "+2");
        assertTrue(exo.getPlaybackParameters().pitch > 1f);
        hearsAbout(Songs.ORIGINAL);
        Device.dialog().dismiss();
        Device.click(home, "Replay");
        // Replay builds a new ExoPlayer for the same song.
        assertNotSame(exo, exo(home));
        assertEquals("月亮代表我的心", home.currentSong.songName);
        Device.click(home, "Full screen");
        assertTrue(home.videoPlayView.getIsScreenFull());
    }

    @Test
    public void theSecondDisplayShowsTheVideoAndTheMarqueeTheSongs() throws Exception {
        // DJ mode, where the song shows on the second display's surface and its marquee lists the
        // queue.
        HomeActivity home = home(false);
        queue(home, "月亮代表我的心", "甜蜜蜜");
        playing(home, "月亮代表我的心");
        VideoPresentationDj screen = (VideoPresentationDj) home.presentation;
        assertTrue(screen.isShowing());
        SurfaceView surface = screen.getSurfaceView();
        assertTrue(surface.isShown());
        String marquee = ((TwoTimeMarqueeTextSurfaceView) screen.findViewById(R.id.video_text)).getText();
        assertTrue(marquee, marquee.contains("月亮代表我的心") && marquee.contains("甜蜜蜜"));
    }
}
