/*
 * Remembers whether a URL is already available locally. On a miss it asks DownloadUtils.isExist
 * and stores the answer in a shared LruCache. update and invalidate let callers correct an entry
 * after a file is downloaded or removed.
 */
package com.ixnenex.vod.common;

import android.text.TextUtils;
import android.util.LruCache;

import com.ixnenex.vod.utils.DownloadUtils;

public class LocalFileCache {
    private static final LruCache<String, Boolean> cache = new LruCache<String, Boolean>(2000) {
        @Override
        public int sizeOf(String key, Boolean value) {
            // The cache is sized in characters, not entries; a 40-character URL costs 41, so about
            // 48 such URLs fit within 2000.
            return key.length() + 1; // 可根据业务调整
        }
    };

    public static boolean isLocal(String url) {
        // Null or empty URLs return false and are never cached.
        if (TextUtils.isEmpty(url)) return false;
        Boolean res = cache.get(url);
        if (res == null) {
            res = DownloadUtils.getInstance().isExist(url);
            cache.put(url, res);
        }
        return res;
    }

    public static void update(String url, boolean isLocal) {
        if (!TextUtils.isEmpty(url)) {
            cache.put(url, isLocal);
        }
    }

    public static void invalidate(String url) {
        if (!TextUtils.isEmpty(url)) {
            cache.remove(url);
        }
    }

    public static void clear() {
        cache.evictAll();
    }

    public static int size() {
        return cache.size();
    }
}
