/*
 * Turns parsed lyric lines into timed, positioned draw info through one shared renderer.
 * prepareLines copies metadata.lines into lines, strips line breaks and marks phrase starts and
 * ends around pauses longer than five seconds. It must run before the lookups, which read lines by
 * line number. findWordIndex, findCharIndex and getWordOffset each add offset to a playback time
 * and find the current chunk, the current word and the time spent in that word. buildLayout
 * combines all three at position with the layout fields to fill a LyricLineDrawInfo.
 */
package lyrics;

import android.graphics.Paint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import util.Logger;

import model.LrcLine;
import model.LyricLineDrawInfo;

public final class LyricsRenderer {
    public LyricsMetadata metadata;
    /**
     * Shared instance created lazily by getInstance, so every field below is mutable state seen by
     * every caller.
     */
    public static LyricsRenderer instance;
    /**
     * Prepared lines keyed by line number. This stays null until prepareLines succeeds, and the
     * lookups below expect it to be filled.
     */
    public TreeMap lines;
    public float padding;
    public int extraSpacing;
    public long position;
    /**
     * Added to every time before it is compared with line and word times, so 200 makes a line
     * light up 200 ms early.
     */
    public long offset;
    public long lastEnd;
    public long lastTime;
    public int lineIndex;
    public boolean centered;
    public float rightMargin;
    public float lineSpacing;

    public static synchronized LyricsRenderer getInstance() {
        if (instance == null) {
            instance = new LyricsRenderer();
            instance.lineIndex = 0;
            instance.position = 0L;
            final LyricsMetadata metadata = new LyricsMetadata();
            metadata.tagOffset = 0L;
            instance.metadata = metadata;
        }
        return instance;
    }

    /**
     * Returns the index in the line's splitLines of the chunk playing at time plus offset. An
     * empty list or a target before the first chunk gives 0, and a target at or after the last
     * chunk's end gives the last index. Lines built by prepareLines hold one chunk, so they always
     * yield 0.
     */
    public final int findWordIndex(final int line, final long time) {
        final TreeMap lines = this.lines;
        final long offset = this.offset;
        final ArrayList chunks = ((LrcLine)lines.get(Integer.valueOf(line))).splitLines;
        final long target = time + offset;
        final int size = chunks.size();
        int last = 0;
        if (size != 0 && target >= ((LrcLine)chunks.get(0)).startTime) {
            last = size - 1;
            if (target < ((LrcLine)chunks.get(last)).endTime) {
                // binary search over the chunk time ranges
                int low = 0;
                int high = last;
                while (low <= high) {
                    // >>> binds looser than +, so this is (low + high) >>> 1, which stays
                    // non-negative even if the sum overflows.
                    final int mid = low + high >>> 1;
                    final LrcLine lrcLine = (LrcLine)chunks.get(mid);
                    final long startTime = lrcLine.startTime;
                    final long endTime = lrcLine.endTime;
                    if (target >= startTime && target <= endTime) {
                        return mid;
                    }
                    if (target < startTime) {
                        high = mid - 1;
                    }
                    else {
                        low = mid + 1;
                        // A target in the gap between this chunk's end and the next chunk's start
                        // picks the next chunk.
                        if (low < size && target <= ((LrcLine)chunks.get(low)).startTime) {
                            return low;
                        }
                    }
                }
                // Reached only when no range matched, and it clamps high, which can end at -1, to
                // the first chunk.
                return Math.max(0, high);
            }
        }
        return last;
    }

    // -1 before the line starts, -2 once every word has been sung
    public final int findCharIndex(final int line, final long time) {
        // Walks the chunks in order and, inside a chunk, adds each word's duration to the chunk
        // start. The first word whose running end reaches the target is returned. With start 1000
        // and durations 200 and 300, target 1250 passes 1200, stops at 1500 and gives 1.
        final TreeMap lines = this.lines;
        final long offset = this.offset;
        final int notStarted = -1;
        int result;
        if (line < 0) {
            result = notStarted;
        }
        else {
            final long target = time + offset;
            final ArrayList chunks = ((LrcLine)lines.get(Integer.valueOf(line))).splitLines;
            int chunkIndex = 0;
            while (true) {
                if (chunkIndex >= chunks.size()) {
                    result = -2;
                    break;
                }
                final LrcLine lrcLine = (LrcLine)chunks.get(chunkIndex);
                int elapsed = lrcLine.startTime;
                // A target before this chunk's start, including one in a gap after the previous
                // chunk, counts as not started.
                if (target < elapsed) {
                    return notStarted;
                }
                int wordIndex = 0;
                while (true) {
                    final String[] words = lrcLine.words;
                    if (wordIndex >= words.length) {
                        break;
                    }
                    elapsed += lrcLine.wordDurations[wordIndex];
                    if (target <= elapsed) {
                        return wordIndex;
                    }
                    ++wordIndex;
                }
                final int endTime = lrcLine.endTime;
                // A target past the last word but not past the chunk end means every word has been
                // sung.
                if (elapsed < target && target <= endTime) {
                    return -2;
                }
                ++chunkIndex;
            }
        }
        return result;
    }

    /**
     * Gives the milliseconds already spent in the current word: the word's duration minus the time
     * left until it ends. With start 1000 and durations 200 and 300, target 1250 gives 300 - (1500
     * - 1250) = 50. A target before the line or after its last word gives 0.
     */
    public final float getWordOffset(final int line, final long time) {
        final TreeMap lines = this.lines;
        final long offset = this.offset;
        if (line < 0) {
            return 0.0f;
        }
        final long target = time + offset;
        final LrcLine lrcLine = (LrcLine)lines.get(Integer.valueOf(line));
        final int startTime = lrcLine.startTime;
        if (target < startTime) {
            return 0.0f;
        }
        int wordIndex = 0;
        int wordStart = startTime;
        while (true) {
            final String[] words = lrcLine.words;
            if (wordIndex >= words.length) {
                return 0.0f;
            }
            final int wordEnd = lrcLine.wordDurations[wordIndex] + wordStart;
            if (target <= wordEnd) {
                return (float)(lrcLine.wordDurations[wordIndex] - (wordEnd - target));
            }
            ++wordIndex;
            wordStart = wordEnd;
        }
    }

    /**
     * Rebuilds lines from metadata.lines and returns true. With no metadata or no lines it returns
     * false and leaves lines untouched. Source keys must run from 0 to size-1, since entries are
     * read by index. Each copy gets its own single-chunk splitLines and the source offsetX, and it
     * gets the source highlighted flag only when keepHighlight is set.
     */
    public final boolean prepareLines(final Paint paint, final boolean keepHighlight) {
        final LyricsMetadata metadata = this.metadata;
        if (metadata != null) {
            final TreeMap source = metadata.lines;
            if (source != null && source.size() > 0) {
                final TreeMap sourceLines = this.metadata.lines;
                TreeMap result;
                if (sourceLines == null) {
                    result = null;
                }
                else {
                    result = new TreeMap();
                    int previousGap = 0;
                    int next;
                    for (int i = 0; i < sourceLines.size(); i = next) {
                        final LrcLine lrcLine = new LrcLine();
                        final LrcLine original = (LrcLine)sourceLines.get(i);
                        if (original.wordDurations != null) {
                            lrcLine.wordDurations = original.wordDurations;
                        }
                        lrcLine.startTime = original.startTime;
                        lrcLine.endTime = original.endTime;
                        if (original.words != null) {
                            lrcLine.setWords(original.words);
                        }
                        if (!TextUtils.isEmpty(original.text)) {
                            // Carriage returns and newlines are stripped so that each line draws
                            // on one row.
                            lrcLine.text = original.text.replaceAll("\r|\n", "");
                        }
                        final ArrayList chunks = new ArrayList();
                        paint.measureText(lrcLine.text.trim());
                        chunks.add(lrcLine);
                        lrcLine.splitLines = chunks;
                        if (keepHighlight) {
                            lrcLine.highlighted = ((LrcLine)sourceLines.get(i)).highlighted;
                        }
                        lrcLine.offsetX = ((LrcLine)sourceLines.get(i)).offsetX;
                        next = i + 1;
                        // a pause of more than five seconds separates phrases
                        if (next < sourceLines.size() && ((LrcLine)sourceLines.get(next)).startTime - ((LrcLine)sourceLines.get(i)).endTime > 5000) {
                            // A line followed by such a pause is marked as ending its phrase, and
                            // the last line is always marked that way.
                            lrcLine.endsPhrase = true;
                        }
                        // previousGap carries over one line, so the line after a phrase start is
                        // also marked as starting. If one line ends at 10000 and the next starts
                        // at 16000, both that next line and the one after it get startsPhrase.
                        if (previousGap != 0) {
                            lrcLine.startsPhrase = true;
                            previousGap = 0;
                        }
                        if (i > 0) {
                            if (((LrcLine)sourceLines.get(i)).startTime - ((LrcLine)sourceLines.get(i - 1)).endTime > 5000) {
                                lrcLine.startsPhrase = true;
                                previousGap = 1;
                            }
                        }
                        else if (((LrcLine)sourceLines.get(i)).startTime > 5000) {
                            lrcLine.startsPhrase = true;
                            previousGap = 1;
                        }
                        if (i == sourceLines.size() - 1) {
                            lrcLine.endsPhrase = true;
                        }
                        result.put(i, lrcLine);
                    }
                }
                this.lines = result;
                return true;
            }
        }
        return false;
    }

    /**
     * Builds drawing info for line at the current position. Mode 1 anchors the line at rightMargin
     * from the left, with lineY at twice the padding. Other modes align the text to the right edge:
     * width 1000, text 300 and margin 20 give textX 680. A line that shows its singer mark moves
     * the text from labelX by lineSpacing.
     */
    public final LyricLineDrawInfo buildLayout(final int line, final Paint paint, final int width, final int mode) {
        final LyricLineDrawInfo lyricLineDrawInfo = new LyricLineDrawInfo();
        // The chunk drawn is the one findWordIndex selects for the current position, while the
        // timing and flag fields come from the whole line.
        final LrcLine lrcLine = (LrcLine)((LrcLine)this.lines.get(line)).splitLines.get(this.findWordIndex(line, this.position));
        lyricLineDrawInfo.charIndex = this.findCharIndex(line, this.position);
        lyricLineDrawInfo.startTime = ((LrcLine)this.lines.get(line)).startTime + this.offset;
        final int endTime = ((LrcLine)this.lines.get(line)).endTime;
        lyricLineDrawInfo.wordOffset = this.getWordOffset(line, this.position);
        lyricLineDrawInfo.highlightWidth = Logger.buildDrawInfo(paint, lrcLine, lyricLineDrawInfo.charIndex, lyricLineDrawInfo.wordOffset);
        lyricLineDrawInfo.textWidth = paint.measureText(lyricLineDrawInfo.lineText = lrcLine.text);
        lyricLineDrawInfo.sexIndex = ((LrcLine)this.lines.get(line)).offsetX;
        lyricLineDrawInfo.showSexTag = ((LrcLine)this.lines.get(line)).highlighted;
        lyricLineDrawInfo.hideAfterEnd = ((LrcLine)this.lines.get(line)).endsPhrase;
        lyricLineDrawInfo.hideBeforeStart = ((LrcLine)this.lines.get(line)).startsPhrase;
        float spacing;
        // lineSpacing applies only when the line's highlighted flag is set. Otherwise the label
        // and the text share the same x.
        if (lyricLineDrawInfo.showSexTag) {
            spacing = this.lineSpacing;
        }
        else {
            spacing = 0.0f;
        }
        if (mode == 1) {
            lyricLineDrawInfo.textX = (lyricLineDrawInfo.labelX = this.rightMargin) + spacing;
            lyricLineDrawInfo.lineY = this.padding * 2.0f;
        }
        else {
            final float startX = width - lyricLineDrawInfo.textWidth - this.rightMargin;
            lyricLineDrawInfo.textX = startX;
            lyricLineDrawInfo.labelX = startX - spacing;
            // Right-aligned lines sit lower: padding 10 and extraSpacing 4 give lineY 34, against
            // 20 in mode 1.
            lyricLineDrawInfo.lineY = this.padding * 3.0f + this.extraSpacing;
        }
        return lyricLineDrawInfo;
    }

}
