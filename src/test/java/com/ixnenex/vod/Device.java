package com.ixnenex.vod;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnenex.vod.base.BaseActivity;
import com.ixnenex.vod.common.DialogManager;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.httpclient.OkHttpBase;
import com.ixnenex.vod.video.VideoPlayViewBase;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import cloud.CloudServer;

/**
 * The box the app runs on under Robolectric: permissions granted as a user grants them, storage
 * mounted (16 GB, half free) with an empty 1000 GB song disk beside it, Wi-Fi at 127.0.0.1 (or no network), and the cloud stand-in on
 * loopback, serving a copy of stubs/cloud.
 */
public final class Device {
    public static CloudServer cloud;
    public static File cloudData;
    /** The box's song disk (its second storage volume); songs lie under songs/. */
    public static File disk;
    /** The activities a test started, whose timers and posted work end with the test. */
    public static final List<BaseActivity> started = new ArrayList<>();
    /** The toasts shown so far, oldest first (runUntil collects them). */
    public static final List<String> toasts = new ArrayList<>();

    private Device() {
    }

    public static void prepare(boolean network) throws Exception {
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        disk = Files.createTempDirectory("disk").toFile();
        int gb = (int) (1024L * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(disk, 1000 * gb, 1000 * gb, 1000 * gb);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16 * gb, 8 * gb, 8 * gb);
        StorageManager storage = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).resetStorageVolumeList();
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "Internal", android.os.Process.myUserHandle(), "mounted").build());
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("disk", disk, "Songs", android.os.Process.myUserHandle(), "mounted").build());
        connect(network);
        if (cloud == null) {
            cloudData = Files.createTempDirectory("cloud").toFile();
            cloud = new CloudServer(cloudData);
            System.setProperty("vod.host", cloud.url());
        }
        copy(new File("stubs/cloud").toPath(), cloudData.toPath());
        decoders();
        services(app);
        OkHttpBase.HOST = cloud.url();
        cloud.log.clear();
        toasts.clear();
    }

    /** A 16 GB USB stick plugged in: a new storage volume. */
    public static File plugUsb() throws IOException {
        File usb = Files.createTempDirectory("usb").toFile();
        int gb = (int) (1024L * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(usb, 16 * gb, 16 * gb, 16 * gb);
        StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("usb", usb, "USB", android.os.Process.myUserHandle(), "mounted").build());
        return usb;
    }

    /** Wi-Fi at 127.0.0.1, or no network. */
    public static void connect(boolean network) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /**
     * Robolectric keeps one class loader for all tests, so the statics that a new process would start
     * without are cleared: the event bus with its subscribers, the dialog manager, the shared DJ
     * page views, the queue, the favourites login, the local-file cache, the player's switches, and the timers of the activities that earlier tests started.
     */
    private static void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{EventBus.class, DialogManager.class}) {
            Field f = c.getDeclaredField(c == EventBus.class ? "defaultInstance" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        SongControl.commonSongLayoutList.clear();
        SongControl.commonSingeLayoutList.clear();
        for (List<?> list : List.of(SongControl.alreadySongList, SongControl.hasSongList, SongControl.favoriteslist, SongControl.recordlist)) list.clear();
        SongControl.mFavoritesUser = "";
        com.ixnenex.vod.common.LocalFileCache.clear();
        VideoPlayViewBase.originalTrack = VideoPlayViewBase.muted = VideoPlayViewBase.paused = false;
        for (BaseActivity activity : started) {
            if (activity.timer != null) activity.timer.cancel();
            activity.handler.removeCallbacksAndMessages(null);
        }
        started.clear();
    }

    /** Android starts the manifest's services when they are bound; Robolectric is handed their binders. */
    private static void services(Application app) {
        for (Class<? extends Service> c : List.of(FileDownloadService.SeparateProcessService.class, FileDownloadService.SharedMainProcessService.class)) {
            Intent intent = new Intent(app, c);
            IBinder binder = Robolectric.buildService(c, intent).create().get().onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, c), binder);
        }
    }

    /** The box's PCM decoder (audio/raw), which hands the samples through as a box's does. */
    private static void decoders() {
        MediaFormat raw = new MediaFormat();
        raw.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_RAW);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.android.raw.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(raw).build()).build());
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW, new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> out.put(in)));
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Runs the main looper, letting the network threads answer, until done or about timeoutMs passed. */
    public static void runUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        for (long t = 0; t < timeoutMs && !done.getAsBoolean(); t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (int i = toasts.size(); i < shown.size(); i++) toasts.add(text(shown.get(i)));
            Thread.sleep(10);
        }
    }

    /** The first shown view under root whose text is text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks the view showing text (or the clickable view holding it), in the dialog on top if one
     * shows it, else in the activity; then lets the app answer.
     */
    public static void click(Activity activity, String text) throws InterruptedException {
        View view = dialog() == null ? null : find(dialog().getWindow().getDecorView(), text);
        if (view == null) view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + screen(activity));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        runUntil(() -> false, 1000);
        // the app's screens drop a click that comes within 200 ms (wall clock) of the one before
        Thread.sleep(200);
    }

    /** Presses the keys of the showing dialog's number pad. */
    public static void type(String digits) throws InterruptedException {
        int[] keys = {R.id.ten, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
        for (char c : digits.toCharArray()) {
            dialog().findViewById(keys[c - '0']).performClick();
            Thread.sleep(250);
        }
    }

    /** The text of the QR code that view shows. */
    public static String qrCode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** The newest dialog still showing, or null. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** What the screen shows: the activity's visible texts, then the showing dialog's. */
    public static List<String> screen(Activity activity) {
        List<String> lines = new ArrayList<>();
        lines.add("[" + activity.getClass().getSimpleName() + "]");
        texts(activity.getWindow().getDecorView(), lines);
        Dialog d = dialog();
        if (d != null) {
            lines.add("[dialog " + d.getClass().getSimpleName() + "]");
            texts(d.getWindow().getDecorView(), lines);
        }
        return lines;
    }

    private static String text(Toast toast) {
        View view = toast.getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : String.valueOf(shadowOf(toast));
    }

    private static void texts(View v, List<String> lines) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) lines.add("  " + ((TextView) v).getText());
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            int res = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
            if (res > 0) lines.add("  <" + v.getResources().getResourceEntryName(res) + ">");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), lines);
        }
    }
}
