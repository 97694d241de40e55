package com.ixnenex.vod.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.ixlatro.utilcode.AsyncTaskRunner;
import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;

import java.io.File;

/**
 * Pictures into image views: a local file when the app has one, else the address, kept in the
 * app's folders for the next time when asked.
 */
public class GlideUtils {

    private static final GlideUtils instance = new GlideUtils();

    public static GlideUtils getInstance() {
        return instance;
    }

    /**
     * dir/name when that file stands, else the placeholder. error (-1 for none) shows when the
     * file can't be decoded.
     */
    public void loadLocalPic(Context context, String name, String dir, ImageView view, int placeholder, int error, int kind) {
        File file = new File(dir, name);
        if (!file.isFile()) {
            view.setImageResource(placeholder);
            return;
        }
        RequestBuilder<?> request = Glide.with(context).load(file).placeholder(placeholder);
        if (error != -1) {
            request = request.error(error);
        }
        request.into(view);
    }

    /**
     * dir/key when it stands; else the address, saved as dir/key when cache is true.
     */
    public void loadPhotoUrlCache(Context context, String url, String key, String dir, ImageView view, int placeholder, int kind, boolean cache) {
        File file = new File(dir, key);
        if (file.isFile()) {
            Glide.with(context).load(file).into(view);
            return;
        }
        RequestBuilder<?> request = Glide.with(context).load(url);
        if (placeholder != -1) {
            request = request.placeholder(placeholder);
        }
        request.into(view);
        if (cache && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            Context app = context.getApplicationContext();
            AsyncTaskRunner.INSTANCE.execute(() -> {
                try {
                    File loaded = Glide.with(app).downloadOnly().load(url).submit().get();
                    CacheKeyUtils.copyFile(loaded, file, true);
                } catch (Exception e) {
                    // nothing to keep: the view shows the placeholder
                }
            });
        }
    }

    /**
     * path when that file stands, else the address, saved as path.
     */
    public void loadPhotoUrlCache(Context context, String url, String path, ImageView view) {
        File file = new File(path);
        loadPhotoUrlCache(context, url, file.getName(), file.getParent(), view, -1, 0, true);
    }

    /**
     * As loadPhotoUrlCache, the picture coming in with the animation anim.
     */
    public void loadAnimPhotoUrlCache(Context context, String url, String path, ImageView view, int anim) {
        loadPhotoUrlCache(context, url, path, view);
        view.startAnimation(AnimationUtils.loadAnimation(context, anim));
    }

    /**
     * The singer's picture from the singer folder, else from the address, kept there afterwards.
     */
    public void loadSingerPhoto(Context context, String url, String name, ImageView view) {
        if (TextUtils.isEmpty(name)) {
            view.setImageResource(R.drawable.singer_none);
            return;
        }
        loadPhotoUrlCache(context, url, name, Constant.APP_DIR_SINGER, view, R.drawable.singer_none, 0, true);
    }

    public void loadPhotoUrl(Context context, String url, ImageView view, int placeholder, boolean skipCache, RequestListener<?> listener) {
        Glide.with(context).load(url).placeholder(placeholder).skipMemoryCache(skipCache)
                .listener((RequestListener<Drawable>) listener).into(view);
    }
}
