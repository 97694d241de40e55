/*
 * Stand-in for the media extractor's Bandcamp url check (renamed, not on Maven Central).
 */
package extractors;

import java.util.regex.Pattern;

public final class UrlUtils {
    private static final Pattern SITE = Pattern.compile("^https?://(www\\.)?bandcamp\\.com(/.*)?$");

    private UrlUtils() {
    }

    /** A page on Bandcamp's own site, not on an artist's. */
    public static boolean isKnownUrl(String url) {
        return url != null && SITE.matcher(url).matches();
    }
}
