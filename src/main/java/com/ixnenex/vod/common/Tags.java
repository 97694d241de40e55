/*
 * Integer codes used as message identifiers across the app. HTTP callback tags use 1 to 5 and UI
 * events use 100 to 113. Playback commands use 1000 to 1045, song events 2001 to 2007 plus 2100,
 * level updates 3000 to 3004 and recording 4001 to 4002, with ENENT_END at 99. Values are not
 * declared in numeric order, so check every existing value before picking a new code. For example,
 * 1010 and 1036 are free inside the playback block.
 */
package com.ixnenex.vod.common;

public class Tags {
    //回调Tag
    public final static int HTTP_TAG_INITLOGIN = 1;// 初始化用户登录信息
    /**
     * The HTTP callback tags run 1 to 5 and overlap none of the event codes below.
     */
    public final static int HTTP_TAG_LANGUAGE = 2;// 语种信息回调
    public final static int HTTP_TAG_ACTIVE = 3;// 系统点歌、首页等信息
    public final static int HTTP_TAG_OTHER = 4;// 一些公共需要不需要跟踪的其它数据通知回调
    public final static int HTTP_TAG_SYS = 5;// 系统信息更新tag

    /*******************events******************/
    public final static int ENENT_DATA_REFRESH = 100;//刷新界面数据
    public final static int ENENT_FRAGMENT_SWITCH = 101;//切换fragment
    public final static int EVENT_TO_HOME = 102;//返回首页
    public final static int EVENT_SEND_PIC = 103;//发送图片数据
    public final static int ENENT_DIALOG_CLOSE = 104;//关闭窗口
    public final static int ENENT_QRCODE_CLOSE = 105;//关闭二维码扫描界面
    public final static int ENENT_RECORD_END = 106;//录音已停止
    public final static int EVENT_SEND_LIGHT = 107;//发送灯牌数据
    public final static int ENENT_LANGUAGE_REFRESH = 108;//切换语言刷新界面
    public final static int ENENT_FRAGMENT_SWITCH2 = 109;//切换fragment 2
    public final static int ENENT_DOWNLOAD_REFRESH = 110;//下载刷新
    public final static int ENENT_QRCODE_MARGIN = 111;//更新二维码边距
    public final static int ENENT_KTVBOXSTATUSCHANGE = 112;//更新KTV盒子状态
    public final static int ENENT_TOVIP = 113;//跳转VIP页面
    /**
     * Playback codes are listed out of numeric order; sorted, they run from 1000 to 1041, with
     * 1010 and 1036 unused.
     */
    public final static int ENENT_PLAY_SHUTDOWN = 1020;// 播放界面关机
    public final static int ENENT_PLAY_BARRAGE = 1012;// 发送弹幕
    public final static int ENENT_PLAY_EXPRESSION = 1011;// 发送表情
    public final static int ENENT_PLAY_HUANYING = 1019;// 播放环应
    public final static int ENENT_PLAY_MIC = 1008;// 麦开关
    public final static int ENENT_PLAY_DEF = 1039;// 辅唱
    public final static int ENENT_PLAY_EFF = 1037;// 混响
    public final static int ENENT_PLAY_LIGHTING = 1009;// 灯光
    public final static int ENENT_PLAY_MUTE = 1006;// 静音
    public final static int ENENT_PLAY_NEXTSONG = 1001;// 切换下一首
    public final static int ENENT_PLAY_PAUSEPLAY = 1002;// 暂停/播放
    public final static int ENENT_PLAY_PITCH = 1007;// 升降调
    public final static int ENENT_PLAY_REPLAY = 1005;// 重唱
    public final static int ENENT_PLAY_SERVICE = 1000;// 服务动态
    public final static int ENENT_PLAY_TRACK = 1003;// 音轨
    public final static int ENENT_PLAY_CLICK = 1023;// 打开/关闭点击音效
    public final static int ENENT_PLAY_DOWNLOAD = 1022;// 下载
    public final static int ENENT_PLAY_TONE = 1024;// 音调
    public final static int ENENT_PLAY_DSP = 1038;// 回音
    public final static int ENENT_PLAY_MICADD = 1026;// 麦加1
    public final static int ENENT_PLAY_MICREDUCE = 1027;// 麦减1
    public final static int ENENT_PLAY_POWEROFF = 1025;//关机
    public final static int ENENT_PLAY_EFFADD = 1028;//混响度加1
    public final static int ENENT_PLAY_EFFREDUCE = 1029;//混响度减1
    public final static int ENENT_PLAY_TONEADD = 1030;//音调加1
    public final static int ENENT_PLAY_TONEORIGINAL = 1031;//音调原声
    public final static int ENENT_PLAY_TONEREDUCE = 1032;//音调减一
    public final static int ENENT_PLAY_VIDEO = 1033;//画质
    public final static int ENENT_PLAY_VIDEO_T = 1034;//画质设置为普通画质
    public final static int ENENT_PLAY_VIDEO_K = 1035;//画质设置为高清画质
    public final static int ENENT_PLAY_VOLUME = 1004;// 音量
    public final static int ENENT_PLAY_VOLUME_DOWN = 1013;// 音量减
    public final static int ENENT_PLAY_VOLUME_UP = 1014;// 音量加
    public final static int ENENT_PLAY_TUNE_DOWN = 1015;// 降调
    public final static int ENENT_PLAY_TUNE_UP = 1016;// 升调
    public final static int ENENT_PLAY_MIC_DOWN = 1017;// 麦音量减
    public final static int ENENT_PLAY_MIC_UP = 1018;// 麦音量加
    public final static int ENENT_PLAY_SET = 1021;// 设置
    public final static int ENENT_PLAY_BVOLADD = 1040;// 伴唱音量加
    public final static int ENENT_PLAY_BVOLREDUCE = 1041;// 伴唱音量减

    /**
     * u盘播放
     */
    public final static int ENENT_WIN_OPEN = 1042;
    /**
     * Together with ENENT_WIN_OPEN, these continue the playback block at 1042 to 1045.
     */
    public final static int ENENT_WIN_CLOSE = 1043;
    public final static int ENENT_INWIN_OPEN = 1044;
    public final static int ENENT_INWIN_CLOSE = 1045;


    /**
     * Level-value updates sit in their own 3000 block, apart from the 1000s commands that change
     * those levels.
     */
    public final static int ENENT_POWER_REFRESH = 3000;// 刷新音量界面
    public final static int ENENT_POWER_PITCHVAL = 3001;// 升降调数值
    public final static int ENENT_POWER_MICVAL = 3002;// 麦音量数值
    public final static int ENENT_POWER_VOLVAL = 3003;// 音量数值
    public final static int ENENT_POWER_EFFVAL = 3004; // 混响数值

    /**
     * Song-queue events use 2001 to 2007.
     */
    public final static int ENENT_SONG_ADDSONG =2001;//点歌
    public final static int ENENT_SONG_DELSONG =2002;//删除已点歌
    public final static int ENENT_SONG_TOPSONG =2003;//置顶已点歌曲
    public final static int ENENT_SONG_REPORTEDCLICKED =2004;//已点
    public final static int ENENT_SONG_REPORTEDSUNG =2005;//已上报唱歌
    public final static int ENENT_SONG_BLACKLIST =2006;//是否黑名单
    public final static int ENENT_SONG_KTVCONTROL =2007;//ktv控制
    /**
     * Stands apart from the 2001 to 2007 song events at 2100.
     */
    public final static int ENENT_MSG_DATA =2100;//消息回调

    /**
     * Recording events use the 4000 block.
     */
    public final static int ENENT_RECORD_PLAY = 4001;//播放录音
    public final static int ENENT_RECORD_START = 4002;//开始录音

    /**
     * At 99 this sits just below the 100 event block and is not an upper bound on any range.
     */
    public final static int ENENT_END = 99;
}
