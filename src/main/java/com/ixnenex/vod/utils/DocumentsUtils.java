package com.ixnenex.vod.utils;

import android.content.Context;
import android.os.Environment;

import com.ixnenex.vod.common.Constant;

/**
 * Where the songs are stored.
 */
public class DocumentsUtils {

    /**
     * The first song disk, or the device's own storage when there is none.
     */
    public static String getStoragePath(Context context) {
        if (Constant.mSongPaths != null && !Constant.mSongPaths.isEmpty()) {
            return Constant.mSongPaths.get(0);
        }
        return Environment.getExternalStorageDirectory().getPath();
    }
}
