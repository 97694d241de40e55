/*
 * Holds one installed app's display name, icon, package name, data directory and launcher name.
 */
package com.ixnenex.vod.entity;

import android.graphics.drawable.Drawable;

public class AppInfoBean {
    public String name;
    public Drawable icon;
    public String packageName;
    public String dataDir;
    public String launcherName;
}
