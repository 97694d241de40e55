/*
 * Thread that sends one HEAD request to the url given at construction and discards the response
 * code. ConvertDataUtils.urlExists starts it and returns without waiting, so no result ever
 * reaches that caller.
 */
package com.ixlatro.utilcode;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程中以HEAD方式打开url连接
 */
public final class UrlCheckThread extends Thread {
    public final String url;

    public UrlCheckThread(String url) {
        super();
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            // Redirects are not followed for this connection only.
            // Errors are only printed.
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setInstanceFollowRedirects(false);
            con.setRequestMethod("HEAD");
            con.getResponseCode();
            con.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
