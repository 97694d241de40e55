package model;

import java.util.ArrayList;

/**
 * One lyric line: its time span in ms, its words with the time each is sung, and its singer mark
 * (offsetX: 0 male, 1 female, 2 both; highlighted when the line shows the mark). splitLines holds
 * the pieces the line is drawn in.
 */
public class LrcLine {
    public int startTime;
    public int endTime;
    public String text = "";
    public String[] words = new String[0];
    public int[] wordDurations = new int[0];
    public boolean highlighted;
    public int offsetX;
    public boolean startsPhrase;
    public boolean endsPhrase;
    public ArrayList<LrcLine> splitLines = new ArrayList<>();

    public void setWords(String[] words) {
        this.words = words;
        this.text = String.join("", words);
    }
}
