/*
 * Holds a card's title, subtitle, int key and converter Function, all final, so index is the only
 * field that can change after construction.
 */
package app.func;

import java.util.function.Function;

public final class MediaCard {

    public final String title;
    public final String subtitle;
    public final int key;
    public final Function converter;

    /**
     * Starts at -1 until some caller assigns it.
     */
    public int index = -1;

    public MediaCard(int key, String title, String subtitle, Function converter) {
        this.title = title;
        this.subtitle = subtitle;
        this.key = key;
        this.converter = converter;
    }

}
