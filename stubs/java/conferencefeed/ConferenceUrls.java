/*
 * Stand-in for the media extractor's conference ids (renamed, not on Maven Central).
 */
package conferencefeed;

import java.util.regex.Pattern;

public final class ConferenceUrls {
    /** A live stream's id: conference and room. */
    public static final Pattern PATTERN = Pattern.compile("^[\\w-]+/[\\w-]+$");

    private ConferenceUrls() {
    }
}
