/*
 * Reads the APP_CHANNEL manifest meta-data, stores it in the static channelNo and returns it,
 * falling back to "A5".
 */
package com.ixnenex.vod.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class MultiChannelCfg {

    public static String channelNo = "A5";
    /*是否是云播放*/
    public static int  isYb = 1;

    public static String getChannel() {
        String channelNo = "A5";
        String channel = "A5";
        try {
            ApplicationInfo appInfo = App.getInstance().getPackageManager()
                    .getApplicationInfo(App.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // If metaData is null, the exception is caught with channel still "A5"; a null or
            // empty value also leaves the local channelNo as "A5".
            channel = appInfo.metaData.getString("APP_CHANNEL");
            if (!TextUtils.isEmpty(channel)){
                channelNo = channel;
            }
        } catch (Exception e) {
            e.printStackTrace();
            channelNo = channel;
        }
        MultiChannelCfg.channelNo = channelNo;
        return channelNo;
    }

}
