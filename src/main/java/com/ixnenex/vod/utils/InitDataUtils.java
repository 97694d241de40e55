/*
 * Loads the app's settings and key mapping from JSON files under Constant.APP_DIR_DB into shared
 * Constant fields, and writes them back on request. A missing or unparsable file falls back to a
 * fresh bean. getInitSetData is the entry point: it loads sysSet.json, mirrors a few flags into
 * Constant, copies bundled assets, then calls getInitKeyCode and getDisk in that order. getDisk
 * rebuilds the song-folder list in both Constant.mSongPaths and mSysDataBean.songPaths, so the two
 * lists stay in step.
 */
package com.ixnenex.vod.utils;

import android.text.TextUtils;

import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.common.App;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.KeyCodeBean;
import com.ixnenex.vod.entity.SysDataBean;
import com.ixnenex.vod.httpclient.OkHttpBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InitDataUtils {

    public static void getDisk(){
        // Keeps the saved list before it is replaced below, so user-picked folders can be added
        // back; mSysDataBean must already be loaded.
        List<String> picked = Constant.mSysDataBean.songPaths;
        Constant.mSongPaths.clear();
        Constant.mSysDataBean.songPaths = new ArrayList<>();
        List<String> allVolumePaths = UsbUtils.getAllVolumePaths();
        if(!allVolumePaths.isEmpty()){
            for (String s:allVolumePaths) {
                // Volumes whose path contains "/usb" are skipped; for example
                // [/storage/emulated/0, /mnt/usb/sda1] yields only /storage/emulated/0/songs/.
                if(!s.contains("/usb")){
                    Constant.mSongPaths.add(s+"/songs/");
                    Constant.mSysDataBean.songPaths.add(s+"/songs/");
                    CacheKeyUtils.refreshMedia(s+"/songs/");
                }
            }
        }

        // Folders picked in the settings (saved in sysSet.json) stay beside the disks found.
        if (picked != null) {
            for (String s : picked) {
                // Skips folders already added from a disk and folders that no longer exist, so a
                // removed folder drops out of songPaths and is gone after the next save.
                if (!Constant.mSongPaths.contains(s) && CacheKeyUtils.exists(s)) {
                    Constant.mSongPaths.add(s);
                    Constant.mSysDataBean.songPaths.add(s);
                }
            }
        }

        if(OkHttpBase.isDebugMode(App.instance) && CacheKeyUtils.exists("/sdcard/Pictures/")){
            Constant.mSongPaths.add("/sdcard/Pictures/");
            Constant.mSysDataBean.songPaths.add("/sdcard/Pictures/");
        }


        // Sets isDisk when at least one folder was found; an empty list leaves the flag as it was.
        if(!Constant.mSongPaths.isEmpty()){
            Constant.isDisk = true;
        }
    }

    public static void getInitKeyCode() {
        String txtFileStr = TxtFileUtils.getFromText(Constant.APP_DIR_DB,"keyCode.json");
        try {
            // A parse failure is swallowed, and the null check below then supplies a default bean,
            // so mKeyCodeBean is never null after this method.
            Constant.mKeyCodeBean = ConvertDataUtils.parseJson2Obj(txtFileStr, KeyCodeBean.class);
        } catch (Exception e) {
        }
        if (Constant.mKeyCodeBean == null) {
            Constant.mKeyCodeBean = new KeyCodeBean();
        }
    }

    public static void saveInitKeyCode() {
        TxtFileUtils.writeTxtToFile(ConvertDataUtils.parseObj2JsonIgnore(Constant.mKeyCodeBean), Constant.APP_DIR_DB, "keyCode.json");
    }

    public static List<File> getSerialList() {
        // The assets are copied again on every call before listing; a null listing is returned as
        // an empty list.
        CacheKeyUtils.copyAssetDir(App.getInstance(), "pro", Constant.APP_DIR_BOXSERIAL);
        ArrayList<File> serialList = CacheKeyUtils.listFiles(Constant.APP_DIR_BOXSERIAL);
        if (serialList == null) {
            return new ArrayList<>();
        }
        return serialList;
    }


    public static void getInitSetData() {
        // 初始化data
        String txtFileStr = TxtFileUtils.getFromText(Constant.APP_DIR_DB,"sysSet.json");
        try {
            Constant.mSysDataBean = ConvertDataUtils.parseJson2Obj(txtFileStr, SysDataBean.class);
        } catch (Exception e) {
        }
        if (Constant.mSysDataBean == null) {
            Constant.mSysDataBean = new SysDataBean();
        }
        if(TextUtils.isEmpty(Constant.mSysDataBean.pass1)){
            Constant.mSysDataBean.pass1 = "168168";
        }
        if(TextUtils.isEmpty(Constant.mSysDataBean.pass2)){
            Constant.mSysDataBean.pass2 = "198198";
        }

        Constant.FullCountTarget = Constant.mSysDataBean.fullTime;
        Constant.isTv = Constant.mSysDataBean.isTv;
        Constant.isHideTxt = Constant.mSysDataBean.isHideTxt;
        Constant.isSkin = Constant.mSysDataBean.isSkin;
        Constant.isOline = Constant.mSysDataBean.isOnline;
        CacheKeyUtils.copyAssetDir(App.getInstance(),"pro",Constant.APP_DIR_BOXSERIAL);
        CacheKeyUtils.copyAssetFile(App.getInstance(),"skin/mTvMain.json",Constant.APP_DIR_DB+"/mTvMain.json");
        getInitKeyCode();
        // Must run after the bean is loaded, because getDisk reads and rewrites songPaths; the
        // isDisk check below depends on its result.
        getDisk();
        if(!Constant.isDisk){
            // With no song folder found, online mode 1 is switched to 2; other values are kept.
            if(Constant.isOline == 1){
                Constant.isOline = 2;
            }
        }
    }

    public static void saveInitSetData() {
        String s = ConvertDataUtils.parseObj2JsonIgnore(Constant.mSysDataBean);
        // Refreshes FullCountTarget so the in-memory target follows edits made to the bean before
        // it is saved.
        Constant.FullCountTarget = Constant.mSysDataBean.fullTime;
        TxtFileUtils.writeTxtToFile(s, Constant.APP_DIR_DB, "sysSet.json");
    }
}
