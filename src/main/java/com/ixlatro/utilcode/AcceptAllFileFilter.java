/*
 * A FileFilter whose accept returns true for every path, null included.
 */
package com.ixlatro.utilcode;

import java.io.File;
import java.io.FileFilter;

public final class AcceptAllFileFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        return true;
    }
}
