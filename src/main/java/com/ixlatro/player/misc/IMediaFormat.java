/*
 * Declares lookup of format values by key, and names the mime, width and height keys.
 */
package com.ixlatro.player.misc;

public interface IMediaFormat {
    String KEY_MIME = "mime";
    String KEY_WIDTH = "width";
    String KEY_HEIGHT = "height";

    String getString(String name);
    int getInteger(String name);
}
