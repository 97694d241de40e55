package lyrics;

import java.util.LinkedHashMap;
import java.util.TreeMap;

import model.LrcDocument;

public final class LyricsMetadata {
    public long tagOffset;
    public TreeMap lines;
    public LrcDocument tags;

    /**
     * A null document is ignored and leaves the previous state in place. The offset tag is parsed
     * as a decimal long, so "250" gives 250; a missing or unparsable tag leaves tagOffset at 0.
     */
    public final void load(final LrcDocument document) {
        if (document == null) {
            return;
        }
        this.tags = document;
        final LinkedHashMap tags = document.tags;
        final boolean containsKey = tags.containsKey("lyrics.tag.offset");
        if (containsKey) {
            this.tagOffset = 0;
            try {
                this.tagOffset = Long.parseLong((String)tags.get("lyrics.tag.offset"));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            this.tagOffset = 0;
        }
        if (tags.containsKey("lyrics.tag.score")) {
            final String s = (String)tags.get("lyrics.tag.score");
            if (s != null) {
                s.equalsIgnoreCase("true");
            }
        }
        this.lines = document.lines;
    }

}
