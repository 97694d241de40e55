package lyrics;

import java.util.LinkedHashMap;
import java.util.TreeMap;

import lrc.LrcDocument;

public final class LyricsMetadata {
    public long offset;
    public TreeMap lines;
    public LrcDocument document;

    /**
     * A null document is ignored and leaves the previous state in place. The offset tag is parsed
     * as a decimal long, so "250" gives 250; a missing or unparsable tag leaves offset at 0.
     */
    public final void setDocument(final LrcDocument document) {
        if (document == null) {
            return;
        }
        this.document = document;
        final LinkedHashMap tags = document.tags;
        final boolean containsKey = tags.containsKey("lyrics.tag.offset");
        if (containsKey) {
            this.offset = 0;
            try {
                this.offset = Long.parseLong((String)tags.get("lyrics.tag.offset"));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            this.offset = 0;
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
