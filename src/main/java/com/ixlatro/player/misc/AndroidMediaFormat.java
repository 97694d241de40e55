/*
 * Adapts an Android MediaFormat to IMediaFormat and passes string and integer lookups straight
 * through to it. A null wrapped format is tolerated: lookups then give 0 or null.
 */
package com.ixlatro.player.misc;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.os.Build;

public class AndroidMediaFormat implements IMediaFormat {
    private final MediaFormat mMediaFormat;

    public AndroidMediaFormat(MediaFormat mediaFormat){
        mMediaFormat = mediaFormat;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getInteger(String name) {
        // With no wrapped format, every integer key reads as 0 rather than throwing.
        if(mMediaFormat == null)
            return 0;
        return mMediaFormat.getInteger(name);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public String getString(String name) {
        if(mMediaFormat == null)
            return null;
        return mMediaFormat.getString(name);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public String toString() {
        // Builds the class name followed by the wrapped format's own text, or null, inside braces.
        StringBuilder out = new StringBuilder(128);
        out.append(getClass().getName());
        out.append('{');
        if(mMediaFormat!=null)
            out.append(mMediaFormat.toString());
        else
            out.append("null");
        out.append('}');
        return out.toString();
    }
}
