/*
 * Every output method ends in d, i, e or log(priority, ...), and each of these checks the shared
 * config.enabled flag before calling android.util.Log. The overloads without a tag use the fixed
 * tag "LogUtils". Messages pass through String.valueOf, so a null message prints as "null" and
 * does not fail.
 */
package com.ixlatro.utilcode;

import android.util.Log;

/**
 * Log output that a release build turns off through config.enabled.
 */
public final class LogUtils {

    /**
     * One mutable instance shared by all callers, so setting enabled to false anywhere silences
     * every later call.
     */
    public static final Config config = new Config();

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static final class Config {
        public boolean enabled = true;
    }

    public static void d(String tag, String msg) {
        if (config.enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (config.enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (config.enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    /**
     * The object is turned into text here, so a null object logs as "null".
     */
    public static void log(Object msg) {
        d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    /**
     * priority is one of Log's levels (Log.DEBUG is 3).
     */
    public static void log(int priority, String tag, String msg) {
        if (config.enabled) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
