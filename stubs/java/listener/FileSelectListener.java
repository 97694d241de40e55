/*
 * Stand-in for the file picker library's selection callback (renamed, not on Maven Central).
 */
package listener;

public interface FileSelectListener {
    void onSelectedFilePaths(String[] files);
}
