/*
 * Text view subclass that adds nothing of its own; each constructor passes straight to
 * LanguageChangableTextView, so it reloads its text resources after a language change in the same
 * way.
 */
package com.ixnenex.vod.video;

import android.content.Context;
import android.util.AttributeSet;

public class AppTexView extends LanguageChangableTextView {
    public AppTexView(Context context) {
        super(context);
    }

    public AppTexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppTexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
