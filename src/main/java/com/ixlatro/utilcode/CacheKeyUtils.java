/*
 * Static file helpers built on getFileByPath, which turns a null or empty path into a null File
 * that the helpers above it answer with false, "" or an empty list instead of an exception. Many
 * public names only forward to one implementation, so a change to delete, createDir, copyAssetDir
 * or getFileName reaches all of their aliases. Copies go through writeStream; copyAssetDir
 * recurses through asset folders, and refreshMedia walks a tree and sends one scanner broadcast
 * per file.
 */
package com.ixlatro.utilcode;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.StatFs;
import android.text.TextUtils;

import com.ixnenex.vod.utils.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * File helpers: paths, directories, copies from the assets, sizes and names.
 */
public final class CacheKeyUtils {

    private CacheKeyUtils() {
    }

    public static File getFileByPath(String path) {
        // TextUtils.isEmpty covers both null and "", so callers need only one null check.
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static File toFile(String path) {
        return getFileByPath(path);
    }

    public static File getFile(String path) {
        return getFileByPath(path);
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFileExists(String path) {
        return isFileExists(getFileByPath(path));
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    public static boolean fileExists(String path) {
        return isFileExists(path);
    }

    public static boolean isDir(String path) {
        File file = getFileByPath(path);
        return file != null && file.isDirectory();
    }

    /**
     * Makes the directory and its parents when missing; true when it stands afterwards.
     */
    public static boolean createDir(String path) {
        File file = getFileByPath(path);
        // isDirectory is checked first because mkdirs returns false for a directory that already
        // exists; a path that is a regular file gives false.
        return file != null && (file.isDirectory() || file.mkdirs());
    }

    public static boolean ensureDir(String path) {
        return createDir(path);
    }

    public static boolean createDirectory(String path) {
        return createDir(path);
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        // A missing path is not a directory, so it goes to deleteFile, which counts it as deleted.
        return file.isDirectory() ? deleteDir(file) : deleteFile(file);
    }

    public static boolean deleteFile(File file) {
        // A missing file counts as deleted; an existing directory gives false, since only regular
        // files are removed here.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        // A directory that is already gone counts as success.
        if (!dir.exists()) {
            return true;
        }
        // listFiles gives null when the path is not a readable directory; the loop then stops at
        // the first child that fails, leaving the children removed before it deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!delete(child)) {
                    return false;
                }
            }
        }
        // This fails if anything is left inside.
        return dir.delete();
    }

    public static boolean deleteDirectory(File dir) {
        return deleteDir(dir);
    }

    public static boolean handleDir(File dir) {
        return deleteDir(dir);
    }

    public static boolean handleFile(File file) {
        return deleteFile(file);
    }

    /**
     * The files and folders directly in the directory, sorted by name; empty when there is none.
     */
    public static ArrayList<File> listFilesInDir(String path) {
        ArrayList<File> list = new ArrayList<>();
        File dir = getFileByPath(path);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            // File's natural order compares the full path strings, which within one directory
            // means by name, case-sensitive on Android.
            Arrays.sort(files);
            list.addAll(Arrays.asList(files));
        }
        return list;
    }

    public static ArrayList<File> listFiles(String path) {
        return listFilesInDir(path);
    }

    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int end = path.indexOf('?');
        String p = end < 0 ? path : path.substring(0, end);
        int slash = p.lastIndexOf('/');
        return slash < 0 ? p : p.substring(slash + 1);
    }

    /**
     * The name that a downloaded picture is cached under: the last part of its URL.
     */
    public static String getCacheKey(String url) {
        // Only the last segment counts, so ".../a/x.jpg" and ".../b/x.jpg" both map to "x.jpg".
        return getFileName(url);
    }

    public static String getFileNameNoExtension(String path) {
        String name = getFileName(path);
        // The last dot decides: "song.mp3.lrc" gives "song.mp3", and ".hidden" gives "" because
        // the dot sits at 0.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static String getFileNameNoExt(String path) {
        return getFileNameNoExtension(path);
    }

    /**
     * The extension without its dot, or "" when the name has none.
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // "a.tar.gz" gives "gz".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * The MD5 of the file's bytes, in hex; "" when it can't be read.
     */
    public static String getFileMd5(String path) {
        // An empty path skips MD5.md5sum, and a null result becomes "", so callers never get null.
        String md5 = TextUtils.isEmpty(path) ? null : MD5.md5sum(path);
        return md5 == null ? "" : md5;
    }

    public static String getFilePath(String path) {
        return getFileMd5(path);
    }

    public static boolean copyFile(File src, File dest, boolean overwrite) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        if (dest.exists()) {
            // An existing target fails without overwrite; with overwrite it is removed first,
            // recursively when it is a directory.
            if (!overwrite || (dest.isDirectory() ? !deleteDir(dest) : !dest.delete())) {
                return false;
            }
        }
        File parent = dest.getParentFile();
        // FileOutputStream creates no folders, so the parent chain must exist before writing.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src)) {
            return writeStream(in, dest);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean moveFile(File src, File dest, boolean overwrite) {
        if (src == null || dest == null) {
            return false;
        }
        // A target directory is left here; copyFile handles it if the rename fails.
        if (overwrite && dest.isFile()) {
            dest.delete();
        }
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // With overwrite off and the target present this gives false before anything moves.
        // Otherwise a rename is tried first, and when it fails, for example across volumes, the
        // file is copied and then the source deleted.
        return (overwrite || !dest.exists())
                && (src.renameTo(dest) || (copyFile(src, dest, overwrite) && src.delete()));
    }

    public static boolean copyAssetFile(Context context, String assetPath, String destPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            File dest = new File(destPath);
            File parent = dest.getParentFile();
            if (parent != null) {
                // The mkdirs result is ignored; a missing parent shows up as an IOException from
                // writeStream and gives false.
                parent.mkdirs();
            }
            return writeStream(in, dest);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies an asset folder, sub-folders included, into destDir; files already there are
     * replaced.
     */
    public static boolean copyAssetDir(Context context, String assetDir, String destDir) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetDir);
            // AssetManager.list gives an empty array for a plain file as well as for a missing
            // path, so both are tried as one file; a missing one fails in open and gives false.
            if (names == null || names.length == 0) {
                return copyAssetFile(context, assetDir, destDir);
            }
            createDir(destDir);
            boolean ok = true;
            for (String name : names) {
                // The non-short-circuit &= keeps copying after a failure, so every entry is tried
                // and the result is false if any failed.
                ok &= copyAssetDir(context, assetDir + "/" + name, new File(destDir, name).getPath());
            }
            return ok;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyAssetsToDir(Context context, String assetDir, String destDir) {
        return copyAssetDir(context, assetDir, destDir);
    }

    /**
     * The whole file as UTF-8 text, trimmed; "" when it can't be read.
     */
    public static String readFile(String path) {
        File file = getFileByPath(path);
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from file.length(); the loop fills it until read reports the
            // end, and off holds the bytes actually read, so a file that shrank leaves no trailing
            // zeros in the text.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean writeFile(String content, String path) {
        File file = getFileByPath(path);
        if (file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // FileOutputStream truncates an existing file, so the old content is replaced, not
            // appended to.
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Free bytes on the volume that holds the path; 0 when it can't be read.
     */
    public static long getFreeSpace(String path) {
        try {
            StatFs stat = new StatFs(path);
            // StatFs throws for a path it can't stat, which the catch turns into 0.
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getAvailableSize(String path) {
        return getFreeSpace(path);
    }

    /**
     * A byte count in B, KB, MB or GB with two decimals, such as "1.50MB".
     */
    public static String formatByteSize(long size) {
        // A negative size gives "". For 1536, 1536 / 1024 = 1.5 gives "1.50KB"; the default locale
        // can write the separator as a comma, as in "1,50KB".
        if (size < 0) {
            return "";
        } else if (size < 1024) {
            return String.format(Locale.getDefault(), "%.2fB", (double) size);
        } else if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024d);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", size / (1024d * 1024));
        }
        return String.format(Locale.getDefault(), "%.2fGB", size / (1024d * 1024 * 1024));
    }

    /**
     * Tells the media scanner about the folder, so players see the files in it.
     */
    public static void refreshMedia(String path) {
        Context app = Utils.getApp();
        if (app != null && !TextUtils.isEmpty(path)) {
            scanTree(app, new File(path));
        }
    }

    private static void scanTree(Context app, File file) {
        // listFiles gives null for a regular file, so only leaves are broadcast; an empty
        // directory yields an empty array and sends nothing.
        File[] children = file.listFiles();
        if (children == null) {
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return;
        }
        for (File child : children) {
            scanTree(app, child);
        }
    }

    private static boolean writeStream(InputStream in, File dest) throws IOException {
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream; the output is closed here and the input by
            // the caller, and any failure comes out as IOException, never as false.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return true;
    }
}
