/*
 * Static helpers for a device app. They build MD5-signed query strings from a device id and a
 * timestamp, read and set window brightness and music volume, list launchable or user-installed
 * apps, and check, gate and install APK files. Many methods act on the system only by sending
 * broadcasts or starting activities and services with fixed actions and package targets, so their
 * effect depends on receivers outside the app. installApp hands a quoted shell command to a
 * background thread, which writes it to a local socket and drops the reply. getSignature joins
 * getAndroidUid and a getMD5 overload into one query string.
 */
package com.ixnenex.vod.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import util.IdGenerator;
import device.Device;
import com.ixlatro.utilcode.Utils;
import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.AppInfoBean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class SystemInfoUtils {

    /**
     * Sorts the keys, so the string hashed is appKey followed by
     * "channelNo=..&timestamp=..&uid=..". With key "k", channel "7", uid "ab" and timestamp "100",
     * MD5 is taken over "kchannelNo=7&timestamp=100&uid=ab".
     */
    public static String createSingature2(String channelNo, String uid, String timestamp, String appKey) {
        HashMap map = new HashMap();
        map.put("channelNo", channelNo);
        map.put("uid", uid);
        map.put("timestamp", timestamp);
        Set set = map.keySet();
        ArrayList arrayList = new ArrayList();
        for (Object obj : set) {
            // A key named "signature" is left out of the signed text; none of the keys put above
            // has that name.
            if (!obj.equals("signature")) {
                arrayList.add(obj);
            }
        }
        Collections.sort(arrayList);
        StringBuilder sb = new StringBuilder();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            sb.append(key + "=" + map.get(key) + "&");
        }
        // Drops the trailing '&' left by the loop. The map is never empty here, so the builder
        // always has a last character.
        sb.deleteCharAt(sb.length() - 1);
        String str = appKey + sb.toString();
        return MD5.md5String(str);
    }

    /**
     * MD5 over the sorted uid and timestamp parameters, prefixed by the given key.
     */
    public static String getMD5(String uid, String timestamp, String appKey) {
        // With key "k", uid "ab" and timestamp "100", the sorted text hashed is
        // "ktimestamp=100&uid=ab".
        HashMap map = new HashMap();
        map.put("uid", uid);
        map.put("timestamp", timestamp);
        Set set = map.keySet();
        ArrayList arrayList = new ArrayList();
        for (Object obj : set) {
            if (!obj.equals("signature")) {
                arrayList.add(obj);
            }
        }
        Collections.sort(arrayList);
        StringBuilder sb = new StringBuilder();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            sb.append(key + "=" + map.get(key) + "&");
        }
        sb.deleteCharAt(sb.length() - 1);
        String str = appKey + sb.toString();
        return MD5.md5String(str);
    }

    /**
     * MD5 over the sorted uid, name and timestamp parameters, prefixed by the given key.
     */
    public static String getMD5(String uid, String timestamp, String appKey, String name) {
        // The sorted order is name, timestamp, uid, so key "k", name "n", timestamp "100" and uid
        // "ab" hash "kname=n&timestamp=100&uid=ab".
        HashMap map = new HashMap();
        map.put("uid", uid);
        map.put("name", name);
        map.put("timestamp", timestamp);
        Set set = map.keySet();
        ArrayList arrayList = new ArrayList();
        for (Object obj : set) {
            if (!obj.equals("signature")) {
                arrayList.add(obj);
            }
        }
        Collections.sort(arrayList);
        StringBuilder sb = new StringBuilder();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            sb.append(key + "=" + map.get(key) + "&");
        }
        sb.deleteCharAt(sb.length() - 1);
        String str = appKey + sb.toString();
        return MD5.md5String(str);
    }

    /**
     * MD5 over the sorted uid and timestamp parameters, prefixed by the given key.
     */
    private static String getWSMD5(String uid, String timestamp, String appKey) {
        // Builds exactly the same text as the two-argument getMD5.
        HashMap map = new HashMap();
        map.put("uid", uid);
        map.put("timestamp", timestamp);
        Set set = map.keySet();
        ArrayList arrayList = new ArrayList();
        for (Object obj : set) {
            if (!obj.equals("signature")) {
                arrayList.add(obj);
            }
        }
        Collections.sort(arrayList);
        StringBuilder sb = new StringBuilder();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            sb.append(key + "=" + map.get(key) + "&");
        }
        sb.deleteCharAt(sb.length() - 1);
        String str = appKey + sb.toString();
        return MD5.md5String(str);
    }

    /**
     * The timestamp is in milliseconds and the uid must be the same value passed to getMD5, or the
     * signature won't match the parameters sent. The result starts with '?' so it can be appended
     * to a URL.
     */
    public static String getSignature() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String androidUid = getAndroidUid();
        return "?timestamp=" + timestamp + "&uid=" + androidUid + "&signature=" + getMD5(androidUid, timestamp, "YOUR_SIGNATURE_KEY");
    }

    /**
     * Same as getSignature(), but name is signed and not added to the query string, so the caller
     * must send it separately.
     */
    public static String getSignature(String name) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String androidUid = getAndroidUid();
        return "?timestamp=" + timestamp + "&uid=" + androidUid + "&signature=" + getMD5(androidUid, timestamp, "YOUR_SIGNATURE_KEY", name);
    }

    /**
     * Prefers the MAC from Device. When that is null or empty it falls back to the secure Android
     * id, and to "" if that is null too. Colons are removed, so "aa:bb:cc" becomes "aabbcc".
     */
    public static String getAndroidUid() {
        String deviceMac = Device.getDeviceMac();
        if (TextUtils.isEmpty(deviceMac)) {
            deviceMac = Settings.Secure.getString(Utils.getApp().getContentResolver(), "android_id");
            if (deviceMac == null) {
                deviceMac = "";
            }
        }
        return deviceMac != null ? deviceMac.replace(":", "") : deviceMac;
    }

    public static String getMacAddress() {
        return Device.getDeviceMac();
    }

    /**
     * Accepts only the listed codes and returns them unchanged. Null, empty or any other input
     * gives "-1".
     */
    public static String getResolvingPower(String str) {
        if (TextUtils.isEmpty(str)) {
            return "-1";
        }
        switch (str) {
            case "402":
            case "403":
            case "404":
            case "405":
            case "406":
            case "407":
            case "408":
            case "409":
            case "40a":
            case "422":
            case "424":
            case "41a":
            case "41c":
            case "41d":
            case "41e":
                return str;
            default:
                return "-1";
        }
    }

    public static float getBrightnessSlide(Activity activity) {
        float f = activity.getWindow().getAttributes().screenBrightness;
        // A value of zero or below gives 0.5; this includes the window default of -1, which means
        // no override. Values between 0 and 0.01 are raised to 0.01. For example, 0.005 gives 0.01
        // and 0.7 stays 0.7.
        return f <= 0.0f ? 0.5f : f < 0.01f ? 0.01f : f;
    }

    /**
     * Clamps the value to 0.01..1.0 before applying it, so 1.3 is stored as 1.0 and 0 as 0.01. The
     * screen is never fully darkened this way.
     */
    public static void setBrightnessSlide(Activity activity, float brightness) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = brightness;
        if (brightness > 1.0f) {
            attributes.screenBrightness = 1.0f;
        } else if (brightness < 0.01f) {
            attributes.screenBrightness = 0.01f;
        }
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * Parses the APK at the given path without installing it. Returns null when the file can't be
     * parsed.
     */
    public static PackageInfo getApkInfo(Context context, String str) {
        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(str, PackageManager.GET_ACTIVITIES);
        if (packageArchiveInfo != null) {
            return packageArchiveInfo;
        }
        return null;
    }

    /**
     * Matches on versionName only. A null PackageInfo or a null expected version gives false.
     */
    public static boolean compare(PackageInfo packageInfo, String str) {
        if (packageInfo == null) {
            return false;
        }
        int versionCode = packageInfo.versionCode;
        String versionName = packageInfo.versionName;
        return str != null && versionName.equals(str);
    }

    /**
     * Connects to port 65002 on the loopback address and sends a one-byte length, then the ASCII
     * bytes of msg. It does a single read of at most 1024 bytes.
     */
    private static String sendCmdSocketWithResult(String msg) {
        byte[] buffer = new byte[1024];
        String receive = null;
        Socket socket = null;
        try {
            socket = new Socket("127.0.0.1", 65002);
            DataOutputStream oos = new DataOutputStream(socket.getOutputStream());
            DataInputStream ois = new DataInputStream(socket.getInputStream());
            // write(int) sends only the low 8 bits, so a 300-character message is announced as
            // length 44.
            oos.write(msg.length());
            oos.flush();
            oos.write(msg.getBytes("ASCII"));
            oos.flush();
            ois.read(buffer);
            socket.shutdownOutput();
            socket.shutdownInput();
            oos.close();
            ois.close();
            socket.close();
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        } finally {
            try {
                // Decodes the whole 1024-byte buffer, so unread bytes show up as trailing zero
                // characters in the result.
                receive = new String(buffer, "ASCII");
                if (socket != null) socket.close();
            } catch (IOException ignored) {
            }
        }
        return receive;
    }

    /**
     * Runs the command off the calling thread with a "shell:" prefix. The caller gets no reply or
     * error back.
     */
    private static void RootCommandWithResult(final String str) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendCmdSocketWithResult("shell:" + str);
            }
        }).start();
    }

    public static void installApp(String str) {
        // The path is single-quoted so that spaces or shell characters in it reach pm as one
        // argument. The -r and -g flags ask pm to replace an existing install and grant the
        // requested permissions.
        RootCommandWithResult(IdGenerator.concat("pm install -r -g ", shellQuote(str)));
    }

    /**
     * Ends the quoted string at each embedded quote, adds an escaped quote, then reopens it: it's
     * becomes 'it'\''s'. A null argument becomes 'null'.
     */
    private static String shellQuote(String arg) {
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    /**
     * "off" sends the shutdown action and "restart" sends the reboot action. Any other value
     * returns without sending anything. The broadcast is limited to one fixed receiver package.
     */
    public static void controlDevice(Context context, String str) {
        Intent intent;
        if (str.equals("off")) {
            intent = new Intent("action.uniwin.shutdown");
        } else {
            if (!str.equals("restart")) {
                return;
            }
            intent = new Intent("action.uniwin.reboot.receiver");
        }
        intent.setPackage("com.jhz.baseservice");
        context.sendBroadcast(intent);
    }

    /**
     * Builds a multi-line text with Chinese labels listing pixel width and height, logical density
     * and x/y dpi of the current display.
     */
    private String getdpi(Context context) {
        new DisplayMetrics();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        float xdpi = displayMetrics.xdpi;
        float ydpi = displayMetrics.ydpi;
        StringBuilder sb = new StringBuilder("屏幕分辨率为:");
        sb.append(displayMetrics.widthPixels);
        sb.append(" * ");
        String text = IdGenerator.appendToString("\n", displayMetrics.heightPixels, sb);
        text = IdGenerator.newBuilder(text, "绝对宽度:").append(String.valueOf(width)).append("pixels\n").toString();
        text = IdGenerator.newBuilder(text, "绝对高度:").append(String.valueOf(height)).append("pixels\n").toString();
        text = IdGenerator.newBuilder(text, "逻辑密度:").append(String.valueOf(density)).append("\n").toString();
        text = IdGenerator.newBuilder(text, "X 维 :").append(String.valueOf(xdpi)).append("像素每英尺\n").toString();
        return IdGenerator.newBuilder(text, "Y 维 :").append(String.valueOf(ydpi)).append("像素每英尺\n").toString();
    }

    /**
     * Returns true when the APK must be fetched again. A file that already exists with the wanted
     * versionName gives false. An existing file with any other version is deleted first, and a
     * missing file gives true straight away.
     */
    public static boolean checkAppToDown(Context context, String apkPath, String version) {
        File file = new File(apkPath);
        if (file.exists()) {
            if (compare(getApkInfo(context, apkPath), version)) return false;
            else {
                file.delete();
                return true;
            }
        } else return true;
    }

    public static void anApk(Context context, File file) {
        anApkSys(context, file);
    }

    /**
     * Asks a system receiver, through a broadcast, to install the file without UI and then start
     * it. On API 29 and up the broadcast is aimed at the package installer package only.
     */
    public static void anApkJm(Context context, File file) {
        Intent intent = new Intent("android.intent.action.SILENT_INSTALL_PACKAGE");
        intent.putExtra("apkFilePath", file.getPath());
        if (Build.VERSION.SDK_INT >= 29) {
            intent.setPackage("com.android.packageinstaller");
        }
        intent.putExtra("autostart", true);
        context.sendBroadcast(intent);
    }

    /**
     * Opens the system installer for the file. A null or missing file does nothing.
     */
    public static void anApkSys(Context context, File file) {
        if (file != null) {
            if (file.exists()) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From API 24, file URIs can't be shared with other apps, so the file goes through
                // FileProvider with the authority "<packageName>.fileProvider" and a read grant.
                // That provider must be declared in the manifest with this authority.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                    intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                try {
                    // Errors such as a missing installer activity are printed, not thrown.
                    context.startActivity(intent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Broadcasts a request to close the named package. A null or empty name sends nothing.
     */
    public void killCacheApp(Context context, String str) {
        try {
            if (TextUtils.isEmpty(str)) return;
            Intent intent = new Intent("android.intent.action.SILENT_CLOSE_PACKAGE");
            intent.putExtra("close_pkg", str);
            context.sendBroadcast(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sets the music stream without showing UI (flags 0). A null context does nothing.
     */
    public static void setSystemVolume(Context context, int i) {
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
        }
    }

    /**
     * Returns 0 for a null context, and never less than 0.
     */
    public static int getSystemMaxVolume(Context context) {
        int streamMaxVolume;
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            streamMaxVolume = Math.max(maxVolume, 0);
        } else {
            streamMaxVolume = 0;
        }
        return streamMaxVolume;
    }

    public static int getSystemVolume(Context context) {
        int streamVolume;
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            streamVolume = Math.max(volume, 0);
        } else {
            streamVolume = 0;
        }
        return streamVolume;
    }

    /**
     * Treats i as a percentage of the music stream maximum and truncates it. With a maximum of 15
     * and i = 50, the volume becomes 750 / 100 = 7.
     */
    public static void setSystemMaxVolume(Context context, int i) {
        if (context != null) {
            setSystemVolume(context, (getSystemMaxVolume(context) * i) / 100);
        }
    }

    /**
     * Null or empty input gives false. The comparison is case-sensitive, so the expected hash must
     * use the same letter case as CacheKeyUtils.getFileMd5.
     */
    public static boolean checkFileMd5(String filePath, String md5) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(md5)) return false;
        return CacheKeyUtils.getFileMd5(filePath).equals(md5);
    }

    /**
     * Returns 0..count-1. Random.nextInt throws IllegalArgumentException when count is zero or
     * negative.
     */
    public static int getRandom(int count) {
        Random random = new Random();
        return random.nextInt(count);
    }

    /**
     * Lists launcher activities, one bean per activity, so an app with two launcher entries
     * appears twice. Returns null if the query result is null.
     */
    public ArrayList<AppInfoBean> getInstallAppList(Context context) {
        ArrayList<AppInfoBean> appInfoBeans = null;
        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(mainIntent, 0);
        if (resolveInfoList != null) {
            appInfoBeans = new ArrayList<>();
            for (ResolveInfo resolveInfo : resolveInfoList) {
                AppInfoBean appInfoBean = new AppInfoBean();
                appInfoBean.icon = resolveInfo.activityInfo.loadIcon(packageManager);
                appInfoBean.packageName = resolveInfo.activityInfo.packageName;
                appInfoBean.dataDir = resolveInfo.activityInfo.applicationInfo.publicSourceDir;
                appInfoBean.name = resolveInfo.activityInfo.loadLabel(packageManager).toString();
                String pkgName = resolveInfo.activityInfo.packageName;
                try {
                    // Substring match: any package whose name merely contains "org" or "android"
                    // anywhere is dropped too.
                    if (!(pkgName.contains("kuaichang")
                            || pkgName.contains("android")
                            || pkgName.contains("playreadydemo")
                            || pkgName.contains("org")
                            || pkgName.contains("com.example.administrator.floatball")
                            || pkgName.contains("softwinner"))) {
                        appInfoBeans.add(appInfoBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return appInfoBeans;
    }

    /**
     * Broadcasts the HDMI output type. On API 29 and up the intent is limited to the TV settings
     * package.
     */
    public static void setResolvingPower(Context context, String s) {
        try {
            if (Build.VERSION.SDK_INT < 29) {
                Intent intent = new Intent("action.ktv.settings.receiver");
                intent.putExtra("settings_type_key", "settings_hdmi_output");
                intent.putExtra("hdmi_output_type", s);
                context.sendBroadcast(intent);
            } else {
                Intent intent = new Intent("action.ktv.settings.receiver");
                intent.putExtra("settings_type_key", "settings_hdmi_output");
                intent.putExtra("hdmi_output_type", s);
                intent.setPackage("com.android.tv.settings");
                context.sendBroadcast(intent);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Does nothing when Constant.isTv is set. Otherwise it broadcasts a volume output type; on API
     * 29 and up that broadcast goes only to a fixed package.
     */
    public static void closeHdmi(Context context, int type) {
        if (Constant.isTv) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT < 29) {
                Intent intent = new Intent("action.ktv.settings.receiver");
                intent.putExtra("settings_type_key", "settings_volume");
                intent.putExtra("volume_output_type_key", type);
                context.sendBroadcast(intent);
            } else {
                Intent intent = new Intent("action.ktv.settings.receiver");
                intent.putExtra("settings_type_key", "settings_volume");
                intent.putExtra("volume_output_type_key", type);
                intent.setPackage("com.jhz.baseservice");
                context.sendBroadcast(intent);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * True for preinstalled apps and for updated preinstalled apps. A null argument or an unknown
     * package gives false.
     */
    public static boolean isSystemApp(Context context, String pkgName) {
        if (context == null || pkgName == null) return false;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(pkgName, 0);
            int installed = appInfo.flags & ApplicationInfo.FLAG_SYSTEM;
            int updated = appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
            return installed != 0 || updated != 0;
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * With isKill, stops a fixed package through the hidden ActivityManager.forceStopPackage,
     * called by reflection. Otherwise it starts a service in that package. All failures are
     * printed and swallowed.
     */
    public static void hideFlyaudio(Context context, boolean isKill) {
        try {
            if (isKill) {
                Class<?> activityManagerClass = Class.forName("android.app.ActivityManager");
                Method forceStopPackageMethod = activityManagerClass.getMethod("forceStopPackage", String.class);
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                forceStopPackageMethod.invoke(activityManager, "com.flyaudio");

            } else {
                Intent intent = new Intent();
                intent.setClassName("com.flyaudio", "com.flyaudio.AssistiveTouchService");
                context.startService(intent);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Keeps apps that have neither the system flag nor the updated-system flag, then applies the
     * same package-name substring filter as getInstallAppList. A null context gives an empty list,
     * never null.
     */
    public static List<AppInfoBean> getUserInstalledApps(Context context) {
        ArrayList<AppInfoBean> appInfoBeans = new ArrayList<>();
        if (context == null) return appInfoBeans;
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> installedPackages = packageManager.getInstalledApplications(0);
        for (ApplicationInfo applicationInfo : installedPackages) {
            boolean isUserApp = true;
            String pkgName = applicationInfo.packageName;
            boolean isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            boolean isSystemUpdateApp = (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
            if (isSystemApp) {
                isUserApp = false;
            }
            if (isSystemUpdateApp) {
                isUserApp = false;
            }
            if (isUserApp) {
                if (!(pkgName.contains("kuaichang")
                        || pkgName.contains("android")
                        || pkgName.contains("playreadydemo")
                        || pkgName.contains("org")
                        || pkgName.contains("com.example.administrator.floatball")
                        || pkgName.contains("softwinner"))) {

                    AppInfoBean appInfoBean = new AppInfoBean();
                    appInfoBean.icon = applicationInfo.loadIcon(packageManager);
                    appInfoBean.packageName = pkgName;
                    appInfoBean.dataDir = applicationInfo.publicSourceDir;
                    appInfoBean.name = applicationInfo.loadLabel(packageManager).toString();
                    appInfoBeans.add(appInfoBean);

                }
            }
        }
        return appInfoBeans;
    }

    /**
     * Returns "" for a null or blank package name and for an unknown package. Returns null only if
     * the package manager gives back no info.
     */
    public static String getAppVersionName() {
        String pkgName = Utils.getApp().getPackageName();
        String errMsg = "";
        if (pkgName == null) return errMsg;
        // A name made only of whitespace counts as missing
        boolean blank = true;
        for (int i = 0; i < pkgName.length(); i++) {
            if (!Character.isWhitespace(pkgName.charAt(i))) {
                blank = false;
                break;
            }
        }
        if (blank) return errMsg;
        try {
            PackageInfo packageInfo = Utils.getApp().getPackageManager().getPackageInfo(pkgName, 0);
            if (packageInfo == null) return null;
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return errMsg;
        }
    }

}
