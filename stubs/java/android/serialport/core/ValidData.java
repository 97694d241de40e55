/*
 * Stand-in for the serial worker library's list of whole frames found in the read bytes.
 */
package android.serialport.core;

import java.util.ArrayList;
import java.util.List;

public final class ValidData {
    private final List<byte[]> frames = new ArrayList<>();

    public void add(byte[] frame) {
        frames.add(frame);
    }

    public List<byte[]> getAll() {
        return frames;
    }

    public void clear() {
        frames.clear();
    }
}
