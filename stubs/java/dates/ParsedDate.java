/*
 * Stand-in for the media extractor's parsed date (renamed, not on Maven Central).
 */
package dates;

import java.time.LocalDateTime;

public class ParsedDate {
    public final LocalDateTime date;
    public final boolean approximation;

    public ParsedDate(LocalDateTime date, boolean approximation) {
        this.date = date;
        this.approximation = approximation;
    }
}
