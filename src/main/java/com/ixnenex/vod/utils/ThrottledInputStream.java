/*
 * Caps the average read rate of a wrapped stream. Before each read, throttle sleeps until the time
 * since construction covers the bytes already delivered at the set rate, and each successful read
 * then adds its byte count. End of stream (-1) is never counted.
 */
package com.ixnenex.vod.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 自定义的 ThrottledInputStream 类：用于实现带宽限制
 */
class ThrottledInputStream extends InputStream {
    private final InputStream original;
    private final long bytesPerSecond;
    /**
     * The start time is fixed at construction, so the rate is averaged over the stream's whole
     * life. Idle time before reading builds up credit that later reads can spend in a burst.
     */
    private long startTime = System.currentTimeMillis();
    private long bytesRead = 0;

    public ThrottledInputStream(InputStream original, long bytesPerSecond) {
        this.original = original;
        this.bytesPerSecond = bytesPerSecond;
    }

    @Override
    public int read() throws IOException {
        throttle(1);
        int b = original.read();
        if (b != -1) {
            bytesRead++;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // The wait depends only on bytes counted before this call, not on len, so one call can
        // return up to len bytes at once.
        throttle(len);
        int bytesReadThisTime = original.read(b, off, len);
        if (bytesReadThisTime != -1) {
            bytesRead += bytesReadThisTime;
        }
        return bytesReadThisTime;
    }

    public synchronized void throttle(int len) throws IOException {
        // A rate of zero or less turns throttling off, which also avoids dividing by zero below.
        if (bytesPerSecond <= 0) {
            return;
        }

        // Example: at 1000 bytes/s with 5000 bytes read after 2000 ms, the target is 5000 ms, so
        // the thread sleeps about 3000 ms. The loop re-checks in case the sleep ended early.
        while (bytesRead * 1000 / bytesPerSecond > System.currentTimeMillis() - startTime) {
            try {
                Thread.sleep((bytesRead * 1000 / bytesPerSecond) - (System.currentTimeMillis() - startTime));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("Download interrupted", e);
            }
        }
    }
}
