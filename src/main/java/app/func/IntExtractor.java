/*
 * Converts an object to an int, using a rule picked by the kind fixed when the extractor is built.
 */
package app.func;

import java.util.function.ToIntFunction;
import metrics.Measurable;

public final class IntExtractor implements ToIntFunction {
    public final int kind;
    public IntExtractor(int kind) {
        this.kind = kind;
    }
    @Override
    public final int applyAsInt(Object input) {
        // Kinds 0 and 1 both return the MediaCard key, and any other kind returns length() of a
        // Measurable; an input of another type throws ClassCastException.
        switch (kind) {
            case 0:
                return ((MediaCard) input).key;
            case 1:
                return ((MediaCard) input).key;
            default:
                return ((Measurable) input).length();
        }
    }

}
