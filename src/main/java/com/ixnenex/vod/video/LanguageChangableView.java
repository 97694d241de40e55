/*
 * Contract for views whose text comes from string or array resources, so reLoadLanguage can
 * refresh them after a locale change; ANDROIDXML is the namespace for reading raw android:
 * attributes.
 */
package com.ixnenex.vod.video;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;

public interface LanguageChangableView {
    /** xml字符串 **/
    String ANDROIDXML = "http://schemas.android.com/apk/res/android";

    /** 重新加载语言 **/
    void reLoadLanguage();

    /**
     * 通过Strings.xml中定义Array，通过index设置值
     */
    void setTextByArrayAndIndex(@ArrayRes int arrayId, @StringRes int index);

    /**
     * 通过stringId设置值
     */
    void setTextById(@StringRes int textId);

    /**
     * 通过string字符串设置值
     */
    void setTextWithString(String str);
}
