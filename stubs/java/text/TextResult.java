/*
 * Stand-in for the media extractor's mapped span: text, start, end and flags (renamed, not on Maven Central).
 */
package text;

public final class TextResult {
    public final String text;
    public final int start;
    public final int end;
    public final int flags;

    public TextResult(String text, int start, int end, int flags) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.flags = flags;
    }
}
