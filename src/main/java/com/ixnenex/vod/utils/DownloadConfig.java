/*
 * Holds the network and transfer settings for a download: connect, read and write timeouts, buffer
 * size, retry limit and User-Agent. Values are set on the nested Builder and copied into an
 * instance by build(), and the instance offers only getters.
 */
package com.ixnenex.vod.utils;

public class DownloadConfig {
    private int connectTimeout;  // 连接超时时间
    private int readTimeout;     // 读取超时时间
    private int writeTimeout;    // 写入超时时间
    private int bufferSize;      // 缓冲区大小
    private int maxRetryCount;   // 最大重试次数
    private String userAgent;    // User-Agent

    /**
     * Copies each builder field, so later setter calls on the same builder never change a config
     * that was already built.
     */
    private DownloadConfig(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.bufferSize = builder.bufferSize;
        this.maxRetryCount = builder.maxRetryCount;
        this.userAgent = builder.userAgent;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * Starts from defaults, so build() works with no setters called.
     */
    public static class Builder {
        /**
         * The timeouts are in milliseconds, since DownloadManager passes them with
         * TimeUnit.MILLISECONDS; 15000 means 15 seconds.
         */
        private int connectTimeout = 15000;
        private int readTimeout = 15000;
        private int writeTimeout = 15000;
        private int bufferSize = 8192;
        private int maxRetryCount = 3;
        private String userAgent = "AndroidDownloader/1.0";

        /**
         * Each call returns a new instance from the builder's current values, so one builder can
         * produce several configs.
         */
        public DownloadConfig build() {
            return new DownloadConfig(this);
        }

        /**
         * No setter checks its value: zero, negative or null values are stored as given.
         */
        public Builder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setWriteTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }
    }
}
