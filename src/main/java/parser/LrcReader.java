package parser;

import model.LrcDocument;
import model.LrcLine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads word-timed LRC lyrics:
 * <pre>
 * [offset:250]
 * [00:12.30]男:&lt;00:12.30&gt;月亮&lt;00:13.10&gt;代表&lt;00:14.00&gt;
 * </pre>
 * A [key:value] line is the tag lyrics.tag.key. Each line starts at its [mm:ss.xx] time; a
 * &lt;mm:ss.xx&gt; time starts a word, and a last one ends the line. Without word times the whole
 * line is one word that lasts until the next line. 男:, 女: and 合: (or M:, F:, D:) mark the
 * singer of a line and of the lines after it.
 */
public class LrcReader {

    private static final Pattern LINE_TIME = Pattern.compile("^\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");
    private static final Pattern TAG = Pattern.compile("^\\[([A-Za-z]+):(.*)\\]$");
    private static final Pattern WORD_TIME = Pattern.compile("<(\\d+):(\\d+)(?:[.:](\\d+))?>");
    private static final String[][] MARKS = {{"男:", "M:"}, {"女:", "F:"}, {"合:", "D:"}};
    /** How long the last line lasts when nothing ends it. */
    private static final int LAST_LINE_MS = 5000;

    public LrcDocument read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return parse(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }

    private static int millis(Matcher m) {
        String fraction = m.group(3) == null ? "0" : m.group(3);
        int ms = Integer.parseInt((fraction + "00").substring(0, 3));
        return (Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 1000 + ms;
    }

    public LrcDocument parse(String content) {
        LrcDocument document = new LrcDocument();
        TreeMap<Integer, LrcLine> byTime = new TreeMap<>();
        int sex = 0;
        for (String raw : content.split("\r?\n")) {
            String line = raw.trim();
            Matcher time = LINE_TIME.matcher(line);
            if (!time.find()) {
                Matcher tag = TAG.matcher(line);
                if (tag.matches()) {
                    document.tags.put("lyrics.tag." + tag.group(1).toLowerCase(), tag.group(2).trim());
                }
                continue;
            }
            LrcLine lrcLine = new LrcLine();
            lrcLine.startTime = millis(time);
            String body = line.substring(time.end());
            for (int i = 0; i < MARKS.length; i++) {
                for (String mark : MARKS[i]) {
                    if (body.startsWith(mark)) {
                        sex = i;
                        lrcLine.highlighted = true;
                        document.showSex = true;
                        body = body.substring(mark.length());
                    }
                }
            }
            lrcLine.offsetX = sex;
            readWords(lrcLine, body);
            byTime.put(lrcLine.startTime, lrcLine);
        }
        List<LrcLine> ordered = new ArrayList<>(byTime.values());
        for (int i = 0; i < ordered.size(); i++) {
            LrcLine lrcLine = ordered.get(i);
            int next = i + 1 < ordered.size() ? ordered.get(i + 1).startTime : lrcLine.startTime + LAST_LINE_MS;
            if (lrcLine.endTime == 0) {
                lrcLine.endTime = next;
                int[] durations = lrcLine.wordDurations.length == 0 ? new int[1] : lrcLine.wordDurations;
                int sung = 0;
                for (int d = 0; d < durations.length - 1; d++) {
                    sung += durations[d];
                }
                durations[durations.length - 1] = Math.max(0, next - lrcLine.startTime - sung);
                lrcLine.wordDurations = durations;
            }
            document.lines.put(i, lrcLine);
        }
        return document;
    }

    /**
     * Fills words and their times. Without an end time after the last word, endTime stays 0 and
     * the last word's time is set once the next line's start is known.
     */
    private static void readWords(LrcLine lrcLine, String body) {
        Matcher m = WORD_TIME.matcher(body);
        List<String> words = new ArrayList<>();
        List<Integer> starts = new ArrayList<>();
        int textStart = -1;
        int lastTime = -1;
        while (m.find()) {
            if (textStart >= 0 && m.start() > textStart) {
                words.add(body.substring(textStart, m.start()));
                starts.add(lastTime);
            }
            lastTime = millis(m);
            textStart = m.end();
        }
        if (starts.isEmpty()) {
            lrcLine.setWords(new String[]{WORD_TIME.matcher(body).replaceAll("")});
            return;
        }
        int end = lastTime;
        if (textStart < body.length()) {
            words.add(body.substring(textStart));
            starts.add(lastTime);
            end = 0;
        }
        int[] durations = new int[words.size()];
        for (int i = 0; i < durations.length; i++) {
            int wordEnd = i + 1 < starts.size() ? starts.get(i + 1) : end;
            durations[i] = Math.max(0, wordEnd - starts.get(i));
        }
        lrcLine.setWords(words.toArray(new String[0]));
        lrcLine.wordDurations = durations;
        lrcLine.startTime = starts.get(0);
        lrcLine.endTime = end;
    }
}
