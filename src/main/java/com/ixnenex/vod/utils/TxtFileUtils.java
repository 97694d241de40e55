package com.ixnenex.vod.utils;

import android.content.Context;

import com.ixlatro.utilcode.CacheKeyUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Small text files in the app's folders and assets: versions, settings and list files.
 */
public class TxtFileUtils {

    /**
     * The file's text, trimmed; "" when it is missing.
     */
    public static String getFromText(String dir, String name) {
        return CacheKeyUtils.readFile(new File(dir, name).getPath());
    }

    /**
     * Replaces the file's text, making its folder when needed.
     */
    public static void writeTxtToFile(String text, String dir, String name) {
        CacheKeyUtils.writeFile(text == null ? "" : text, new File(dir, name).getPath());
    }

    /**
     * An asset's text, trimmed; "" when the app has no such asset.
     */
    public static String readAssetTxtFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return String.join("\n", readLines(in)).trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The file's non-empty lines, trimmed; empty when it is missing.
     */
    public static List<String> readTextToList(String dir, String name) {
        try (InputStream in = new FileInputStream(new File(dir, name))) {
            return readLines(in);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    private static List<String> readLines(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }
}
