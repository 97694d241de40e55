/*
 * Stand-in for the media extractor's unit filter (renamed, not on Maven Central): passes a unit whose
 * words appear in the text.
 */
package dates;

import java.util.Collection;
import java.util.Map;
import java.util.function.Predicate;

import app.net.NetworkCallback;

public class EntryFilter implements Predicate<Map.Entry<?, Collection<String>>> {
    private final NetworkCallback parser;
    private final String text;

    public EntryFilter(NetworkCallback parser, String text, int kind) {
        this.parser = parser;
        this.text = text;
    }

    @Override
    public boolean test(Map.Entry<?, Collection<String>> entry) {
        for (String word : entry.getValue()) {
            if (parser.matchesWord(text, word)) return true;
        }
        return false;
    }
}
