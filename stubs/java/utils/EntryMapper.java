/*
 * Stand-in for the media extractor's entry-to-key function (renamed, not on Maven Central).
 */
package utils;

import java.util.Map;
import java.util.function.Function;

public class EntryMapper implements Function<Map.Entry<?, ?>, Object> {
    public EntryMapper(int kind) {
    }

    @Override
    public Object apply(Map.Entry<?, ?> entry) {
        return entry.getKey();
    }
}
