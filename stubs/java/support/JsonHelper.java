/*
 * Stand-in for a support library's helpers (renamed, not on any registry): an error toast and
 * unzipping.
 */
package support;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class JsonHelper {

    private JsonHelper() {
    }

    /** Shows the error as a toast. */
    public static void reportError(String message) {
        toast.JsonHelper.showText(message);
    }

    /**
     * Extracts every entry of the zip file under destDir, keeping the folders.
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File root = new File(destDir);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
