/*
 * getInstance lazily builds one instance over the private file named after the package plus
 * "_preferences". It is synchronized, so concurrent first calls create one instance. put stores
 * through apply, which writes to disk asynchronously.
 */
package com.ixlatro.utilcode;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences.
 */
public final class SpHelper {

    private static SpHelper instance;

    public final SharedPreferences prefs;

    private SpHelper(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized SpHelper getInstance() {
        if (instance == null) {
            instance = new SpHelper(Utils.getApp());
        }
        return instance;
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
