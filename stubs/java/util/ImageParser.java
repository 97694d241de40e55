/*
 * Stand-in for the media extractor's helpers that read a user's avatar and a date from a service's JSON (renamed, not on Maven Central).
 */
package util;

import dates.ParsedDate;

import errors.FeedException;

import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.List;

public final class ImageParser {
    private ImageParser() {
    }

    /** The avatar as a list of image urls: none when the url is missing. */
    public static List parseImages(String url) {
        return url == null || url.isEmpty() ? Collections.emptyList() : Collections.singletonList(url);
    }

    /** An ISO-8601 date with an offset, such as 2024-05-01T10:00:00Z. */
    public static ParsedDate parseDate(String text) throws FeedException {
        try {
            return new ParsedDate(OffsetDateTime.parse(text).toLocalDateTime(), false);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new FeedException("Could not parse date: " + text);
        }
    }
}
