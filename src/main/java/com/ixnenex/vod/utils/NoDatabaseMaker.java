/*
 * Supplies FileDownloader's helper with a NoDatabaseImpl whenever it asks for its task database,
 * in place of the library default.
 */
package com.ixnenex.vod.utils;

import com.liulishuo.filedownloader.database.FileDownloadDatabase;
import com.liulishuo.filedownloader.database.NoDatabaseImpl;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

public final class NoDatabaseMaker implements FileDownloadHelper.DatabaseCustomMaker {
    @Override
    public final FileDownloadDatabase customMake() {
        return new NoDatabaseImpl();
    }
}
