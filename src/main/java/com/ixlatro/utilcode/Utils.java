package com.ixlatro.utilcode;

import android.app.Application;

import com.ixnenex.vod.common.App;

/**
 * Holds the Application for the helpers; the manifest's FileProvider4UtilCode sets it at start.
 */
public final class Utils {

    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        if (application != null) {
            app = application;
        }
    }

    /**
     * The Application set by init, or App's own instance before that.
     */
    public static Application getApp() {
        return app != null ? app : App.instance;
    }
}
