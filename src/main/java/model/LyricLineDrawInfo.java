package model;

/**
 * How one lyric row is drawn at the current position: the sung word (charIndex, -1 before the
 * line, -2 after it), the time into that word, the highlighted width, the singer mark and where
 * text and mark go.
 */
public class LyricLineDrawInfo {
    public int charIndex;
    public long startTime;
    public float wordOffset;
    public float highlightWidth;
    public float textWidth;
    public String lineText = "";
    public int sexIndex;
    public boolean showSexTag;
    public boolean hideBeforeStart;
    public boolean hideAfterEnd;
    public float textX;
    public float labelX;
    public float lineY;
}
