/*
 * When Android creates this FileProvider, onCreate passes the application context to Utils.init,
 * or Utils.getApp() when the provider has no context yet.
 */
package com.ixlatro.utilcode;

import android.app.Application;
import android.content.Context;

import androidx.core.content.FileProvider;

public final class Utils$FileProvider4UtilCode extends FileProvider {
    @Override
    public final boolean onCreate() {
        Context context = this.getContext();
        if (context == null) {
            Utils.init(Utils.getApp());
        } else {
            Application app = (Application) context.getApplicationContext();
            Utils.init(app);
        }
        return true;
    }
}
