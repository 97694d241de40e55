package com.ixnenex.vod.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Paces response bodies to the given number of kilobytes a second; 0 or less leaves them
 * unpaced.
 */
public class SpeedLimitInterceptor2 implements Interceptor {

    private final long bytesPerSecond;

    public SpeedLimitInterceptor2(long kilobytesPerSecond) {
        this.bytesPerSecond = kilobytesPerSecond * 1024;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ThrottledResponseBody(response.body(), bytesPerSecond)).build();
    }
}
