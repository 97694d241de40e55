/*
 * Custom view that draws two lyric slots from a shared renderer and colours each line and tag by
 * its singer index. The constructor reads colours, sizes and the font choice from XML attributes
 * and builds four paints. It then calls updateTextSize, which pushes the derived metrics into the
 * renderer. onMeasure later replaces those sizes with values scaled from the view's width. onDraw
 * works out which drawn piece is current, places it and its neighbour into the even and odd slots,
 * asks the renderer for each layout and draws the visible ones.
 */
package com.ixlatro.lrcscore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.ixlatro.scorelib.R;

import java.util.TreeMap;

import lyrics.LyricsRenderer;

import model.LrcLine;
import model.LyricLineDrawInfo;

import util.Logger;

public class LyricsView extends View {

    /**
     * Shared renderer from LyricsRenderer.getInstance(). It holds the lines, the current index,
     * the play position and the layout values set by updateTextSize.
     */
    public final LyricsRenderer lyrics;

    public float lineHeight = 60;
    public int textSize = 30;
    public int strokeWidth = 5;
    public int paddingLeftOrRight = 15;
    public int lineSpace = 30;
    public float labelWidth = 50;

    public final Paint textPaint;
    public final Paint highlightPaint;
    public final Paint outlinePaint;
    public final Paint labelPaint;
    /**
     * The colours and labels share indexes 0 to 2, chosen by the layout's sexIndex.
     */
    public final int[] sexColors = new int[3];
    public final String[] sexLabels = {"男:", "女:", "合:"};

    /**
     * Applies the size to all four paints. It recomputes labelWidth as the first label's width
     * plus 10 px, and lineHeight as the font's bottom minus top plus leading, cut to an int. It
     * then copies labelWidth, paddingLeftOrRight, lineHeight and lineSpace into the renderer's
     * lineSpacing, rightMargin, padding and extraSpacing. It reads the paints and lyrics, so both
     * must be set before the first call.
     */
    public final void updateTextSize(int textSize) {
        this.textSize = textSize;

        textPaint.setTextSize(this.textSize);
        highlightPaint.setTextSize(this.textSize);
        outlinePaint.setTextSize(this.textSize);
        labelPaint.setTextSize(this.textSize);
        labelPaint.setStrokeWidth(this.strokeWidth);
        outlinePaint.setStrokeWidth(this.strokeWidth);

        textPaint.setLetterSpacing(0.2f);
        highlightPaint.setLetterSpacing(0.2f);
        outlinePaint.setLetterSpacing(0.2f);
        labelPaint.setLetterSpacing(0.2f);

        labelWidth = labelPaint.measureText(sexLabels[0]) + 10.0f;

        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float h = fm.bottom - fm.top + fm.leading;

        lineHeight = (int)h;
        final LyricsRenderer lyrics = this.lyrics;
        lyrics.lineSpacing = labelWidth;
        lyrics.rightMargin = paddingLeftOrRight;
        lyrics.padding = lineHeight;
        lyrics.extraSpacing = lineSpace;
    }

    public LyricsView(Context context) {
        this(context, null);
    }

    public LyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // XML attributes override the field defaults here, but onMeasure overwrites all four sizes
        // again; only the colours and the font choice are kept.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LyricsView);
        sexColors[0] = a.getColor(R.styleable.LyricsView_lyricsSexColorMan, getResources().getColor(R.color.lyrics_color_sex0));
        sexColors[1] = a.getColor(R.styleable.LyricsView_lyricsSexColorWoMan, getResources().getColor(R.color.lyrics_color_sex1));
        sexColors[2] = a.getColor(R.styleable.LyricsView_lyricsSexColorDouble, getResources().getColor(R.color.lyrics_color_sex2));
        textSize = a.getDimensionPixelSize(R.styleable.LyricsView_lyricsTextSize, textSize);
        lineSpace = a.getDimensionPixelSize(R.styleable.LyricsView_lyricsLineSpace, lineSpace);
        strokeWidth = a.getDimensionPixelSize(R.styleable.LyricsView_lyricsStrokewidth, strokeWidth);
        paddingLeftOrRight = a.getDimensionPixelSize(R.styleable.LyricsView_lyricsPaddingLeftOrRight, paddingLeftOrRight);
        boolean useSysFont = a.getBoolean(R.styleable.LyricsView_lyricsSysFont, false);
        a.recycle();

        // Assigned before updateTextSize runs at the end of the constructor, because that method
        // writes into it.
        lyrics = LyricsRenderer.getInstance();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setTextSize(textSize);
        highlightPaint.setColor(Color.BLUE);
        highlightPaint.setTextAlign(Paint.Align.LEFT);

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setTextSize(textSize);
        outlinePaint.setTextAlign(Paint.Align.LEFT);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(strokeWidth);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(textSize);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setStrokeWidth(strokeWidth);

        // The bundled asset font is applied to all four paints unless lyricsSysFont is true. If
        // loading yields null, the default typeface stays.
        if (!useSysFont) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/ehfont.ttf");
            if (tf != null) {
                textPaint.setTypeface(tf);
                highlightPaint.setTypeface(tf);
                outlinePaint.setTypeface(tf);
                labelPaint.setTypeface(tf);
            }
        }

        updateTextSize(textSize);
    }

    /**
     * Height is the width divided by 3.4, ignoring the height spec, and the sizes follow from the
     * height: a width of 1020 gives height 300, textSize 60, lineSpace 20, strokeWidth 8 and side
     * padding 51.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = (int)(w / 3.4f);
        setMeasuredDimension(w,h);

        textSize = h / 5;
        lineSpace = textSize / 3;
        strokeWidth = textSize / 7;
        paddingLeftOrRight = w / 20;

        updateTextSize(textSize);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (lyrics.centered) {
            TreeMap<Integer, LrcLine> lines = lyrics.lines;

            int currentBlockPos = 0;
            int nextBlockPos;

            // Every entry in lines from key 0 up to lineIndex - 1 must exist, since each one is
            // read to sum its splitLines.
            int currentLineIndex = lyrics.lineIndex;
            // Sums the drawn pieces of every line before the current one to get the current block
            // position.
            for (int i = 0; i < currentLineIndex; i++) {
                LrcLine line = lines.get(i);
                currentBlockPos += line.splitLines.size();
            }

            // For example, position 4 draws 4 on the left and 5 on the right, while position 3
            // draws 3 on the right and 4 on the left. The second piece is drawn only while its
            // position is below the number of entries in lines.
            boolean hasLeft = false;
            boolean hasRight = false;

            // even positions go to the first slot, odd ones to the second
            if (currentBlockPos % 2 == 0) {
                hasLeft = true;

                nextBlockPos = currentBlockPos + 1;

                if (nextBlockPos < lines.size()) {
                    hasRight = true;
                }
            } else {
                hasRight = true;
                nextBlockPos = currentBlockPos;
                currentBlockPos += 1;
                if (currentBlockPos < lines.size()) {
                    hasLeft = true;
                }
            }

            final String[] labels = sexLabels;
            final int[] sexColors = this.sexColors;

            if (hasLeft) {
                // The last argument is 1 for the left slot and 2 for the right. A piece is hidden
                // when hideBeforeStart is set, charIndex is -1 and startTime is more than 5000 ms
                // after position: a start of 12000 at position 6000 is hidden. It is also hidden
                // when hideAfterEnd is set and charIndex is -2.
                LyricLineDrawInfo dinfo = lyrics.buildLayout(currentBlockPos, textPaint, getWidth(), 1);

                // skip long waits before the line and instrumental parts
                if ((!dinfo.hideBeforeStart || dinfo.charIndex != -1 || dinfo.startTime - lyrics.position <= 5000L)
                        && (!dinfo.hideAfterEnd || dinfo.charIndex != -2)) {
                    // The colour and label are indexed by dinfo.sexIndex, which must be 0, 1 or 2.
                    highlightPaint.setColor(sexColors[dinfo.sexIndex]);
                    if (dinfo.showSexTag) {
                        Logger.drawOutlinedText(canvas, highlightPaint, labelPaint, labels[dinfo.sexIndex], dinfo.labelX, dinfo.lineY);
                    }
                    // A countdown shows only above the first piece. A startms of 2300 rounds up to
                    // 3 and draws three dots at lineHeight. Only 1 to 4 seconds draw dots; any
                    // other value draws nothing. getStartTime returns 0 here, so no dots appear
                    // unless a subclass overrides it.
                    if (currentBlockPos == 0) {
                        long startms = getStartTime();
                        int startSecond = (int)Math.ceil(startms / 1000.0f);
                        if (startSecond >= 1 && startSecond < 5)
                            Logger.drawOutlinedText(canvas, highlightPaint, labelPaint, "●●●●".substring(0, startSecond), dinfo.labelX, lineHeight);
                    }
                    Logger.drawLyricLine(canvas, textPaint, outlinePaint, highlightPaint, labelPaint, strokeWidth,
                            dinfo.lineText, dinfo.highlightWidth, dinfo.textX, dinfo.lineY);
                }
            }

            // The right slot repeats the left's visibility rule and colouring but draws no
            // countdown.
            if (hasRight) {
                LyricLineDrawInfo dinfo = lyrics.buildLayout(nextBlockPos, textPaint, getWidth(), 2);

                if ((!dinfo.hideBeforeStart || dinfo.charIndex != -1 || dinfo.startTime - lyrics.position <= 5000L)
                        && (!dinfo.hideAfterEnd || dinfo.charIndex != -2)) {
                    highlightPaint.setColor(sexColors[dinfo.sexIndex]);
                    if (dinfo.showSexTag) {
                        Logger.drawOutlinedText(canvas, highlightPaint, labelPaint, labels[dinfo.sexIndex], dinfo.labelX, dinfo.lineY);
                    }
                    Logger.drawLyricLine(canvas, textPaint, outlinePaint, highlightPaint, labelPaint, strokeWidth,
                            dinfo.lineText, dinfo.highlightWidth, dinfo.textX, dinfo.lineY);
                }
            }
        }
    }

    /**
     * These timing hooks return 0 here; only getStartTime is read in this class, for the
     * countdown.
     */
    public long getEndTime() {
        return 0;
    }

    public long getPlayOffset() {
        return 0;
    }

    public long getStartTime() {
        return 0;
    }
}
