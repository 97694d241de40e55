package com.ixnenex.vod.entity;

/**
 * Every code starts at 0, so unset keys share one value. A lookup on 0 would match several of
 * them.
 */
public class KeyCodeBean {
    public int KEY_MAIN = 0;// 返回主界面
    public int KEY_HY = 0;// 留影
    public int KEY_TRACK = 0;// 原唱
    public int KEY_NEXTSONG = 0;// 点歌
    public int KEY_REPLAY = 0;// 重唱
    public int KEY_MUTE = 0;// 静音
    public int KEY_SHUTDOWN = 0;// 关机
    public int KEY_SET = 0;// 设置

    public int KEY_DOWNLOAD = 0;//下载中心
    public int KEY_CLICK = 0;//点击
    public int KEY_PLAYPAUSE = 0;//播放暂停
    public int KEY_TONE = 0;//原调

    public int KEY_MICADD = 0;//MIC+
    public int KEY_MICREDUCE = 0;//MIC-
    public int KEY_EFFADD = 0;//音效+
    public int KEY_EFFREDUCE = 0;//音效-
    public int KEY_TONEADD = 0;//音调+
    public int KEY_TONEORIGINAL = 0;//原调
    public int KEY_TONEREDUCE = 0;//音调-
    public int KEY_VIDEO = 0;//视频产品包到键
}
