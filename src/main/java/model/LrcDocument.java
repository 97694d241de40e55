package model;

import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Parsed lyrics: the tags by name ("lyrics.tag.offset" and the like) and the lines keyed 0, 1, ...
 * in time order. showSex is set when any line carries a singer mark.
 */
public class LrcDocument {
    public LinkedHashMap<String, String> tags = new LinkedHashMap<>();
    public TreeMap<Integer, LrcLine> lines = new TreeMap<>();
    public boolean showSex;
}
