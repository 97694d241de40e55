/*
 * Stand-in for the async server library's multipart body reader (renamed, not on Maven Central):
 * keeps each finished part with its data.
 */
package multipart;

import java.util.ArrayList;
import java.util.List;

import stream.ContentSource;

public class MultipartReader {
    public Object partHandler;
    public PartHeader currentPart;
    public ContentSource partData;
    public final List<PartHeader> parts = new ArrayList<>();
    public final List<String> partBodies = new ArrayList<>();

    /** Closes the part being read, if any. */
    public void endPart() {
        if (currentPart != null) {
            parts.add(currentPart);
            partBodies.add(partData == null ? "" : partData.readString(null));
            currentPart = null;
            partData = null;
        }
    }
}
