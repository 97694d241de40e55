/*
 * Records singing over a playing song and checks the mp3 it leaves, then uses the recordings list
 * to share, play and delete that file. A shadowed microphone feeds a sine tone in real time and
 * counts its samples in sung. The test compares that count with the samples an mp3 decoder reads
 * back from the file. The ExoPlayer behind the app's player is reached by reflection to check that
 * the recording loads as mpeg audio.
 */
package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.Tracks;

import com.ixlatro.player.EhMediaPlayer;
import com.ixlatro.player.PlayType;
import com.ixlatro.player.exo.ExoMediaPlayer;
import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.video.VideoPlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;

import androidx.media3.exoplayer.ExoPlayer;

/** Singing recorded to mp3 over the playing song, then listed, played, shared by QR code and deleted. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /** The samples the microphone gave. */
    private final AtomicLong sung = new AtomicLong();

    /** The box's microphone: a 440 Hz tone, 16-bit mono at 44.1 kHz, given as fast as it is sung. */
    private void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Two bytes make a sample, and the sleep paces the feed at 44.1 kHz. For example,
                // 4096 bytes give 2048 samples after about 46 ms.
                int samples = size / 2;
                try {
                    Thread.sleep(samples * 1000L / 44100);
                } catch (InterruptedException e) {
                    return 0;
                }
                ByteBuffer b = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
                // The phase runs on from the total already given, so the tone stays continuous
                // across reads. Peaks reach 8000.
                for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * (sung.get() + i) / 44100)));
                sung.addAndGet(samples);
                return size;
            }
        });
    }

    /** How many samples an mp3 decoder reads back from the file. */
    private static long decodedSamples(File mp3) throws Exception {
        File wav = File.createTempFile("decoded", ".wav");
        new de.sciss.jump3r.Main().run(new String[]{"--decode", mp3.getPath(), wav.getPath()});
        // Skips a 44-byte wav header and counts two bytes a sample.
        return (Files.size(wav.toPath()) - 44) / 2;
    }

    private static ExoPlayer exo(HomeActivity home) throws Exception {
        Field player = EhMediaPlayer.class.getDeclaredField("mMediaPlayer");
        player.setAccessible(true);
        Field exo = ExoMediaPlayer.class.getDeclaredField("mInternalPlayer");
        exo.setAccessible(true);
        return (ExoPlayer) exo.get(player.get(((VideoPlayView) home.videoPlayView).player));
    }

    @Test
    public void singingIsRecordedToMp3ThenListedPlayedSharedAndDeleted() throws Exception {
        microphone();
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.home_song_name).performClick();
        Device.runUntil(() -> false, 1000);
        Device.click(home, "月亮代表我的心");
        Device.click(home, "Add");
        Device.runUntil(() -> "月亮代表我的心".equals(home.currentSong.songName), 20000);
        Device.click(home, "Record");
        Device.click(home, "Record");
        Device.runUntil(() -> sung.get() > 0, 20000);
        // Recording runs until the song ends and another takes over. The three seconds after let
        // the recording finish before its file is read.
        Device.runUntil(() -> !"月亮代表我的心".equals(home.currentSong.songName), 40000);
        Device.runUntil(() -> false, 3000);
        home.timer.cancel();
        File[] made = new File(Constant.APP_DIR_RECORD).listFiles();
        assertEquals(1, made.length);
        // Exactly one file, named with digits, the song's id and more, and ending in .mp3.
        assertTrue(made[0].getName(), made[0].getName().matches("\\d+_10000001_.+\\.mp3"));
        // The file must hold as many samples as the microphone gave, within 4096.
        assertEquals(sung.get(), decodedSamples(made[0]), 4096);

        Device.click(home, "Record");
        assertTrue(Device.screen(home).contains("  1.月亮代表我的心"));
        // With the network up, a click on the recording opens a QR code. The code holds the
        // recording's address on the local server.
        Device.connect(true);
        Device.click(home, "1.月亮代表我的心");
        Device.runUntil(() -> Device.dialog().findViewById(R.id.qrcode) != null, 5000);
        String address = Device.qrCode(Device.dialog().findViewById(R.id.qrcode));
        assertEquals("http://127.0.0.1:8080/record/" + made[0].getName(), address);
        Device.dialog().dismiss();
        Device.click(home, "Listen");
        // Listen plays the recording with the record play type.
        assertEquals(PlayType.RECORD_PLAY, home.currentSong.filePlayType);
        Device.runUntil(() -> false, 2000);
        boolean recordingLoaded = false;
        // The recording counts as loaded if any track group's first format is mpeg audio.
        for (Tracks.Group group : exo(home).getCurrentTracks().getGroups()) {
            recordingLoaded |= "audio/mpeg".equals(group.getTrackFormat(0).sampleMimeType);
        }
        assertTrue(recordingLoaded);
        Device.click(home, "Record");
        Device.click(home, "Delete");
        // Delete removes the recording's file.
        assertFalse(made[0].exists());
    }
}
