/*
 * Holds app-wide settings, runtime flags, shared collections and storage paths as public static
 * fields that any class can read or change. All paths are built once, when the class loads, from
 * the external storage root plus "/karaoke". Reassigning APP_DIR_ROOT later does not change the
 * paths already derived from it. Loading the class needs App.instance to be set. The collections
 * are plain ArrayList and HashMap instances with no synchronization.
 */
package com.ixnenex.vod.common;

import android.os.Environment;

import com.ixnenex.vod.entity.KeyCodeBean;
import com.ixnenex.vod.entity.NewSongCfgBean;
import com.ixnenex.vod.entity.SysDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constant {
    /**
     * Defaults of 1280 by 720; these are ordinary mutable statics, so other code may overwrite
     * them at runtime.
     */
    public static int DisplayWidth = 1280;
    public static int DisplayHeight = 720;
    public static int isSkin = 0;// 0 默认皮肤   1是KI皮肤
    public final static int AUDIOYC=0;//原唱
    public final static int AUDIOBC=1;//伴唱
    public static boolean isTv = true;//是否是tv
    public static boolean isDisk = false;//是否是U盘
    public static boolean isDisableString = false;//特殊字符命令屏蔽
    public static boolean isHideTxt = false;//隐藏字幕
    public static boolean isKeyboard = false;
    public  static boolean isT9 = false;
    public static boolean isSys = false;
    public static int isOline = 0;//是否联网
    public static final int SEND_GIF = 100;//发送礼物

    /**
     * Evaluated once at class load; if App.onCreate has not set the instance yet, this throws and
     * class initialization fails.
     */
    public static String APP_PACKAGENAME = App.getInstance().getPackageName();
    /**
     * Has no trailing slash, and each child adds "/name/"; for example APP_DIR_DB is
     * <root>/karaoke/db/ and TXTDB_SONGS is <root>/karaoke/db/Songs.txt.
     */
    public static String APP_DIR_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/karaoke";//根目录
    public static String APP_DIR_SINGER = APP_DIR_ROOT + "/singer/";// 歌手
    public static String APP_DIR_OTHER = APP_DIR_ROOT + "/other/";// 其他
    public static String APP_DIR_DB = APP_DIR_ROOT + "/db/";// 数据库
    public static String APP_DIR_LOGOSONG = APP_DIR_ROOT + "/logosong/";//开机logo
    public static String APP_DIR_TEMPSONG = APP_DIR_ROOT + "/tempsong/";//已合成歌曲存放地址
    // 歌曲点播次数记录 位置
    public static String APP_CLICKCOUNT = APP_DIR_DB + "clickcount.txt";//歌曲记录
    public static String APP_DIR_DBNEW = APP_DIR_ROOT + "/dbnew/";// 管理员修改歌手、歌曲的数据库目录
    /**
     * Not among the directories that App.initPath creates.
     */
    public static String APP_DIR_DBBAN= APP_DIR_ROOT + "/dbban/";// 封殺管理員歌曲txt
    public static String APP_DIR_AD = APP_DIR_ROOT + "/ad/";//广告
    public static String APP_DIR_SKIN = APP_DIR_ROOT + "/skin/";//皮肤
    public static String APP_DIR_RECORD = APP_DIR_ROOT + "/record/";//录音
    public static String APP_DIR_CRASH = APP_DIR_ROOT + "/Crash/";//崩溃日志
    public static String APP_DIR_BOXSERIAL = APP_DIR_ROOT + "/serial/";// 主板序列号
    public static String APP_DIR_WEB = APP_DIR_ROOT + "/web/";// 网页
    public static String APP_DIR_LRCPIC = APP_DIR_ROOT + "/lrcpic/";// 图片字幕
    public static String TXTDB_SONGS = APP_DIR_DB + "Songs.txt";//歌曲数据库
    public static String TXTDB_SINGER = APP_DIR_DB + "Singers.txt";//歌手数据库
    public static String TXTDB_USBSONGS = APP_DIR_DB + "UsbSongs.txt";//Usb数据
    public static String TXTDB_DISK = APP_DIR_DB + "disk.txt";//点歌盘歌曲数据库
    public static int FullCount = 0;
    public static int FullCountTarget = 15;
    public static String QRCodeFileName="QRCode.jpg";

    /**
     * Eleven labels, symmetric around index 5 ("#"), with five "b" entries before it and five "#"
     * entries after it.
     */
    public static String[] PITCH_STR = {"b5", "b4", "b3", "b2", "b1", "#", "#1", "#2", "#3", "#4", "#5"};//音高
    /**
     * These collections are single shared instances; every reader and writer in the app works on
     * the same object.
     */
    public static List<String> mSongPaths = new ArrayList<>();
    public static SysDataBean mSysDataBean = new SysDataBean();
    public static KeyCodeBean mKeyCodeBean = new KeyCodeBean();
    public static List<NewSongCfgBean> mNewSongCfg = new ArrayList<>();
    public static Map<String, List<String>> mNewSongLng = new HashMap<>();
    public static int mVocalCut= 0;
    public static boolean isCloseTVQRcode = false;
    public static boolean isRecording = false;

}
