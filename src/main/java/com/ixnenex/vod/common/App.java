/*
 * Sets up process-wide state when the Android process starts. attachBaseContext runs
 * Reflection.unseal and then TubeTools.appCreate, before onCreate has stored the static instance.
 * onCreate turns off HTTP keep-alive, stores the instance, swaps the standard Typeface fields for
 * an asset font and applies the saved language. It then wires the toast helpers once, creates the
 * storage directories and installs the crash handler. Download setup comes last. The instance must
 * be assigned before anything first touches Constant, because Constant's static initializer calls
 * App.getInstance().getPackageName() and would throw if instance were still null.
 */
package com.ixnenex.vod.common;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixlatro.utilcode.CrashHandler;
import com.ixnenex.vod.utils.DownloadUtils;
import com.ixnenex.vod.utils.LanguageUtil;

import free.rm.skytube.businessobjects.TubeTools;

import java.lang.reflect.Field;

import toast.ActivityTracker;
import toast.DefaultToastStyle;
import toast.JsonHelper;
import toast.ToastController;

import me.weishu.reflection.Reflection;

public class App extends Application {

    /**
     * Null until onCreate assigns it, so getInstance returns null to anything running earlier,
     * including TubeTools.appCreate in attachBaseContext.
     */
    public static Application instance;

    public static Application getInstance() {
        return instance;
    }

    //初始化目录
    public static void initPath() {
        // Reading these paths loads Constant, which needs App.instance already set; onCreate calls
        // this only after that assignment.
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SINGER);
        CacheKeyUtils.ensureDir(Constant.APP_DIR_OTHER);
        CacheKeyUtils.ensureDir(Constant.APP_DIR_DB);
        CacheKeyUtils.ensureDir(Constant.APP_DIR_LOGOSONG);
        CacheKeyUtils.ensureDir(Constant.APP_DIR_TEMPSONG);
        CacheKeyUtils.ensureDir(Constant.APP_DIR_DBNEW);
        CacheKeyUtils.ensureDir(Constant.APP_DIR_RECORD);
        CacheKeyUtils.ensureDir(Constant.APP_DIR_AD);
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN);
        CacheKeyUtils.ensureDir(Constant.APP_DIR_CRASH);
        CacheKeyUtils.ensureDir(Constant.APP_DIR_BOXSERIAL);
        CacheKeyUtils.ensureDir(Constant.APP_DIR_WEB);
        CacheKeyUtils.ensureDir(Constant.APP_DIR_LRCPIC);
        // APP_DIR_SKIN ends with "/", so each suffix makes a child folder; for example "zh" gives
        // <external storage>/karaoke/skin/zh.
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN + "zh");
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN + "yue");
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN + "en");
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN + "ko");
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN + "ja");
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN + "ms");
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN + "id");
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN + "tl");
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN + "hi");
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN + "my");
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN + "km");
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN + "lo");
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN + "ru");
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN + "vi");
        CacheKeyUtils.ensureDir(Constant.APP_DIR_SKIN + "th");
    }

    /**
     * Stays null if the asset cannot be loaded; replaceFonts still runs its loop and then writes
     * null into each field.
     */
    private Typeface customTypeface;

    /**
     * Overwrites the static default Typeface fields by reflection, so text that falls back to
     * those defaults is drawn with the asset font. A field missing on the running platform only
     * logs a warning, and the loop moves on to the next name.
     */
    private void replaceFonts() {
        try {
            customTypeface = Typeface.createFromAsset(getAssets(), "fonts/ehfont.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 替换所有标准字段
        final String[] FIELDS = {
                "DEFAULT",        // 默认无衬线
                "DEFAULT_BOLD",   // 默认粗体
                "MONOSPACE",      // 等宽字体
                "SERIF",          // 衬线字体
                "SANS_SERIF"      // 无衬线字体
        };

        for (String fieldName : FIELDS) {
            try {
                // getDeclaredField searches only Typeface's own fields; they are static, so set is
                // given null as the target object.
                Field field = Typeface.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(null, customTypeface);
            } catch (NoSuchFieldException e) {
                Log.w("FontReplace", "未找到字段: " + fieldName);
            } catch (IllegalAccessException e) {
                Log.e("FontReplace", "替换字段失败: " + fieldName, e);
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Any Throwable from unseal is printed and startup continues; TubeTools.appCreate runs
        // whether or not it succeeded.
        try {
            Reflection.unseal(base);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        TubeTools.appCreate(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // 全局禁用 HTTP 长连接
        System.setProperty("http.keepAlive", "false");
        instance = this;
        replaceFonts();
        // 初始化语言
        LanguageUtil.getInstance().getSavedLanguage();
        LanguageUtil.getInstance().changeAppLanguage(instance);
        // Runs only if any of the three JsonHelper statics is unset, so a second pass with all
        // three set does not register the activity callbacks again.
        if (JsonHelper.application == null || JsonHelper.toaster == null || JsonHelper.style == null) {
            // 保存 Context 为全局上下文
            JsonHelper.application = this;
            // 初始化内部 Activity 生命周期管理器，并将其注册到 Application
            ActivityTracker lifecycleCallbacks = ActivityTracker.getInstance(); // 获取生命周期回调实例
            registerActivityLifecycleCallbacks(lifecycleCallbacks); // 注册到 Application
            // 初始化Toast内部实例，并将 Context 交给它
            ToastController toaster = new ToastController();
            JsonHelper.toaster = toaster;
            toaster.application = JsonHelper.application;
            // 初始化Toast默认样式
            JsonHelper.style = JsonHelper.style != null ? JsonHelper.style : new DefaultToastStyle(4);
        }
        initPath();
        // 注册崩溃处理器，日志写入崩溃目录
        CrashHandler crashHandler = CrashHandler.INSTANCE;
        crashHandler.app = this;
        crashHandler.logDir = Constant.APP_DIR_CRASH;
        // The handler that was the default before is stored on CrashHandler, and only then is
        // CrashHandler made the process-wide default.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        //初始化下载
        DownloadUtils.getInstance().init(this, true);
    }
}
