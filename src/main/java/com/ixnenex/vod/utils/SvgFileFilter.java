/*
 * Accepts only names made of digits plus .svg, such as "12.svg"; "12.SVG" fails.
 */
package com.ixnenex.vod.utils;

import java.io.File;
import java.io.FilenameFilter;

public final class SvgFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        return name != null && name.matches("\\d+\\.svg");
    }
}
