/*
 * Wraps an OkHttp ResponseBody so its bytes are read through a ThrottledInputStream, while length
 * and media type come straight from the wrapped body.
 */
package com.ixnenex.vod.utils;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * 自定义的 ThrottledResponseBody 类：包装了原始的 ResponseBody 并添加了一个限制带宽的输入流。
 */
class ThrottledResponseBody extends ResponseBody {
    private final ResponseBody original;
    private final ThrottledInputStream throttledStream;

    public ThrottledResponseBody(ResponseBody original, long bytesPerSecond) {
        this.original = original;
        // The throttled stream is built once, in the constructor, from the original body's byte
        // stream.
        this.throttledStream = new ThrottledInputStream(original.byteStream(), bytesPerSecond);
    }

    @Override
    public long contentLength() {
        return original.contentLength();
    }

    @Override
    public MediaType contentType() {
        return original.contentType();
    }

    @Override
    public BufferedSource source() {
        // Each call builds a new buffered source over the same stream, so bytes an earlier source
        // read ahead into its buffer are not seen by a later source.
        return Okio.buffer(Okio.source(throttledStream));
    }

    @Override
    public void close() {
        // Closing goes to the original body, which closes the stream under the throttled one.
        original.close();
    }
}
