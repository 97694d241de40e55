/*
 * Caps how fast response bodies are read on an OkHttp client. intercept lets the call proceed,
 * then swaps the body for a ThrottledResponseBody. That body keeps the original type and length
 * but serves bytes through a ThrottleInputStream over the original byte stream. The stream counts
 * bytes in one-second windows and sleeps before a read when the count is ahead of
 * maxBytesPerSecond.
 */
package com.ixnenex.vod.utils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public class SpeedLimitInterceptor implements Interceptor {

    private final long maxBytesPerSecond;

    public SpeedLimitInterceptor(long maxBytesPerSecond) {
        this.maxBytesPerSecond = maxBytesPerSecond;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response originalResponse = chain.proceed(originalRequest);

        // Create a new response body with speed limiting
        ResponseBody originalBody = originalResponse.body();
        // Only reading the body is throttled; proceed has already returned the headers.
        ResponseBody throttledBody = new ThrottledResponseBody(originalBody, maxBytesPerSecond);

        // Build a new response with the throttled body
        return originalResponse.newBuilder()
                .body(throttledBody)
                .build();
    }

    public static class ThrottledResponseBody extends ResponseBody {
        private final ResponseBody innerBody;
        private final long maxBytesPerSecond;
        private final ThrottleInputStream throttleStream;

        public ThrottledResponseBody(ResponseBody innerBody, long maxBytesPerSecond) {
            this.innerBody = innerBody;
            this.maxBytesPerSecond = maxBytesPerSecond;
            // The throttled stream is built once, so every source() call reads from the same
            // stream and shares its byte count.
            this.throttleStream = new ThrottleInputStream(innerBody.byteStream(), maxBytesPerSecond);
        }

        @Override
        public MediaType contentType() {
            return innerBody.contentType();
        }

        @Override
        public long contentLength() {
            return innerBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Return a Source with speed limiting
            return Okio.buffer(
                    Okio.source(throttleStream)
            );
        }

        @Override
        public void close() {
            innerBody.close();
        }
    }

    public static class ThrottleInputStream extends InputStream {
        private final InputStream innerStream;
        private final long maxBytesPerSecond;
        /**
         * Bytes read since lastReadTime, which marks the start of the current one-second window.
         */
        private long bytesRead;
        private long lastReadTime;

        public ThrottleInputStream(InputStream innerStream, long maxBytesPerSecond) {
            this.innerStream = innerStream;
            this.maxBytesPerSecond = maxBytesPerSecond;
            this.lastReadTime = System.nanoTime();
            this.bytesRead = 0;
        }

        @Override
        public int read() throws IOException {
            // Waits before reading, so the delay depends on the bytes counted before this call.
            throttle();
            int data = innerStream.read();
            if (data != -1) {
                bytesRead++;
            }
            return data;
        }

        @Override
        public int read(byte[] buffer) throws IOException {
            return read(buffer, 0, buffer.length);
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            throttle();
            int bytes = innerStream.read(buffer, offset, length);
            if (bytes > 0) {
                bytesRead += bytes;
            }
            return bytes;
        }

        private void throttle() throws IOException {
            long currentTime = System.nanoTime();
            long elapsedTime = currentTime - lastReadTime;

            // Bytes are counted within windows of 1 second
            if (elapsedTime < 1_000_000_000L) {  // 1 second = 1e9 nanoseconds
                // Time in nanoseconds the bytes read so far should have taken at the allowed speed
                long expectedTime = bytesRead * 1_000_000_000L / maxBytesPerSecond;
                // maxBytesPerSecond must be above zero for the division above. At 100000 bytes/s,
                // 50000 bytes read after 200 ms are expected to take 500 ms, so the thread sleeps
                // 300 ms.
                if (elapsedTime < expectedTime) {
                    long waitTime = (expectedTime - elapsedTime) / 1_000_000L; // Convert to milliseconds for sleep

                    try {
                        Thread.sleep(waitTime);  // Sleep to enforce the speed limit
                    } catch (InterruptedException e) {
                        // An interrupt cuts the wait short and leaves the flag set for the caller.
                        Thread.currentThread().interrupt();  // Restore the interrupted status
                        e.printStackTrace();
                    }
                }
            } else {
                // Reset the count after 1 second
                bytesRead = 0;
                // The first call after a full second only opens a new window and never sleeps; the
                // next reads start the new count.
                lastReadTime = currentTime;
            }
        }

        @Override
        public void close() throws IOException {
            innerStream.close();
        }
    }
}
