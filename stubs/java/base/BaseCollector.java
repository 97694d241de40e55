/*
 * Stand-in for the media extractor's item collector (renamed, not on Maven Central).
 */
package base;

import errors.FeedException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Converts items one at a time into the list; a failure is kept in errors and the item left out.
 */
public abstract class BaseCollector {
    public final List items = new ArrayList();
    public final List<Exception> errors = new ArrayList<>();
    public final Comparator comparator;
    public final int limit;
    public int index;

    public BaseCollector(Comparator comparator, int limit) {
        this.comparator = comparator;
        this.limit = limit;
    }

    public void addItem(Item item) {
        try {
            items.add(convert(item));
            index++;
        } catch (Exception e) {
            onError(e);
        }
    }

    public abstract Object convert(Item item) throws FeedException;

    public void onError(Exception e) {
        errors.add(e);
    }
}
