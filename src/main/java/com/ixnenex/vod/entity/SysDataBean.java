/*
 * Holds system settings with their starting defaults, from song paths and storage options to
 * volumes, passwords, display options and playback modes. clone copies every field in one step.
 */
package com.ixnenex.vod.entity;

import java.util.ArrayList;
import java.util.List;

public class SysDataBean implements Cloneable {
    /**
     * Starts as an empty, non-null list.
     */
    public List<String> songPaths = new ArrayList<>();
    public int diskSpace = 5;//U盘容量平移，如果 4G以下的U盘，需要通过点歌机给设置容量才可以点到歌曲
    public boolean autoScan = false;//插入U盘是否自动扫描
    public boolean autoDel = true;
    public String zKBox = "None";
    public String zKBox2 = "None";
    public String zKBox3 = "None";
    public int qrcodealwaysshow = 1;//二维码解锁屏幕后是否一直显示
    public int languageFirst = 1;//是否声音语言优先
    public String osd = "";//外挂字幕
    public String pass1 = "168168";
    public String pass2 = "198198";//密码
    public int qrcodeMargin = 10;//二维码边框大小
    public String pathBgm;//背景音乐路径
    public int LogoVol = 60;
    public int SongVol = 60;
    public int SysVol = 60;
    public int maxctrlvol = 80;
    public int lockYC = 1;
    public int lockVol = 1;
    public int scrollfontsize = 45;//0 40 45 50
    public int RoomVolStep = 5;
    public int adimageshowtime = 30;
    public int publicSongType = 0;//0公播，1背景图，2背景mv,3背景图mv,4视频墙
    public boolean isTv = true;//是否共享屏
    public boolean isHideTxt = false;//是否隐藏歌词
    public boolean hdmiAudio = true;
    public int isSkin = 0;//是否使用皮肤
    public int isOnline = 0;//是否开启云推送
    public int fullTime = 30;//全屏诵经时间

    public int shutdown = 0;

    @Override
    public Object clone() {
        SysDataBean msgObject = null;
        try {
            msgObject = (SysDataBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return msgObject;
    }
}
