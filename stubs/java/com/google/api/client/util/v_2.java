/*
 * Stand-in for the HTML parser's attribute iterator (renamed into this package, not on Maven
 * Central): walks an attribute list and can remove the last entry it gave.
 */
package com.google.api.client.util;

import dom.AttributeEntry;
import dom.AttributeSet;

import java.util.Iterator;

public class v_2 implements Iterator<AttributeEntry> {
    private final AttributeSet set;
    private int index;

    public v_2(AttributeSet set) {
        this.set = set;
    }

    @Override
    public boolean hasNext() {
        return index < set.size;
    }

    @Override
    public AttributeEntry next() {
        return set.entries.get(index++);
    }

    @Override
    public void remove() {
        set.remove(--index);
    }
}
