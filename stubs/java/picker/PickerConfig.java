/*
 * Stand-in for the file picker library's settings: single (0) or multiple (1) choice, files (0) or
 * folders (1), the folder it opens, the highest folder it goes up to, and the file extensions shown
 * (null for all).
 */
package picker;

import java.io.File;

public final class PickerConfig {
    public int selectionMode;
    public int selectionType;
    public File root = new File("/");
    public File errorDir = new File("/");
    public File offset = new File("/");
    public String[] extensions;
}
