package app.feed;

import java.util.Collections;
import java.util.List;

/**
 * Bandcamp's image urls for an image id: an album's art ("a" before the id) or an artist's image.
 * Id 0 means no image.
 */
public final class LocalPlugin {
    private LocalPlugin() {
    }

    public static List getImages(long imageId, boolean album) {
        if (imageId == 0L) {
            return Collections.emptyList();
        }
        return Collections.singletonList("https://f4.bcbits.com/img/" + (album ? "a" : "") + imageId + "_10.jpg");
    }
}
