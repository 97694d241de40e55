/*
 * Stand-in for the media extractor's "time ago" words of one language (renamed, not on Maven
 * Central).
 */
package timeago;

import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.Map;

public class TimeAgoConfig {
    private final String wordSeparator;
    private final Map<ChronoUnit, Collection<String>> words;
    private final Map<ChronoUnit, Map<String, Integer>> specialCases;

    public TimeAgoConfig(String wordSeparator, Map<ChronoUnit, Collection<String>> words,
                         Map<ChronoUnit, Map<String, Integer>> specialCases) {
        this.wordSeparator = wordSeparator;
        this.words = words;
        this.specialCases = specialCases;
    }

    public String wordSeparator() {
        return wordSeparator;
    }

    public Map<ChronoUnit, Collection<String>> asMap() {
        return words;
    }

    public Map<ChronoUnit, Map<String, Integer>> specialCases() {
        return specialCases;
    }
}
