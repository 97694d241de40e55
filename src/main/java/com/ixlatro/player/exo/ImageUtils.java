package com.ixlatro.player.exo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Pictures that come with a song.
 */
public class ImageUtils {

    /** The decoded picture, or null when the bytes are not one. */
    public static Bitmap byteArrayToBitmap(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
