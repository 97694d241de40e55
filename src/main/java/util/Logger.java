package util;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Locale;
import java.util.Map;

import model.LrcDocument;
import model.LrcLine;

/**
 * Lyric drawing: widths of what has been sung, outlined text, and lyrics written back as LRC.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * The width of the line's text sung so far: the words before charIndex and the sung part of
     * that word (wordOffset ms into it). charIndex -1 is before the line, -2 after it.
     */
    public static float buildDrawInfo(Paint paint, LrcLine line, int charIndex, float wordOffset) {
        if (charIndex == -1) {
            return 0f;
        }
        if (charIndex == -2 || charIndex >= line.words.length) {
            return paint.measureText(line.text);
        }
        StringBuilder before = new StringBuilder();
        for (int i = 0; i < charIndex; i++) {
            before.append(line.words[i]);
        }
        float width = paint.measureText(before.toString());
        int duration = charIndex < line.wordDurations.length ? line.wordDurations[charIndex] : 0;
        float part = duration > 0 ? Math.min(1f, wordOffset / duration) : 1f;
        return width + paint.measureText(line.words[charIndex]) * part;
    }

    /** The outline first, then the fill over it. */
    public static void drawOutlinedText(Canvas canvas, Paint paint, Paint outline, String text, float x, float y) {
        canvas.drawText(text, x, y, outline);
        canvas.drawText(text, x, y, paint);
    }

    /**
     * The whole line in the normal paints, then its first highlightWidth pixels again in the
     * highlight paints.
     */
    public static void drawLyricLine(Canvas canvas, Paint paint, Paint outline, Paint paintHL, Paint outlineHL,
                                     int strokeWidth, String text, float highlightWidth, float x, float y) {
        drawOutlinedText(canvas, paint, outline, text, x, y);
        if (highlightWidth <= 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(x - strokeWidth, 0, x + highlightWidth, canvas.getHeight());
        drawOutlinedText(canvas, paintHL, outlineHL, text, x, y);
        canvas.restore();
    }

    /** The document as word-timed LRC, as LrcReader reads it. */
    public static String toLrcString(LrcDocument document) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> tag : document.tags.entrySet()) {
            sb.append('[').append(tag.getKey().replace("lyrics.tag.", "")).append(':').append(tag.getValue()).append("]\n");
        }
        String[] marks = {"男:", "女:", "合:"};
        for (LrcLine line : document.lines.values()) {
            sb.append('[').append(time(line.startTime)).append(']');
            if (line.highlighted) {
                sb.append(marks[line.offsetX]);
            }
            int t = line.startTime;
            for (int i = 0; i < line.words.length; i++) {
                sb.append('<').append(time(t)).append('>').append(line.words[i]);
                t += i < line.wordDurations.length ? line.wordDurations[i] : 0;
            }
            sb.append('<').append(time(line.endTime)).append(">\n");
        }
        return sb.toString();
    }

    private static String time(int ms) {
        return String.format(Locale.ROOT, "%02d:%02d.%02d", ms / 60000, ms / 1000 % 60, ms % 1000 / 10);
    }
}
