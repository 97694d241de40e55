/*
 * Declares reads of media bytes at a given position, plus size and closing.
 */
package com.ixlatro.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;
    long getSize() throws IOException;
    void close() throws IOException;
}
