/*
 * Orders StrokeDelayInfo objects by ascending delay with Float.compare, which ranks NaN after
 * every number.
 */
package com.ixnenex.vod.utils;

import java.util.Comparator;

public final class StrokeDelayComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return Float.compare(((MakeMeAHanziSvgConverter.StrokeDelayInfo)o1).delay, ((MakeMeAHanziSvgConverter.StrokeDelayInfo)o2).delay);
    }
}
