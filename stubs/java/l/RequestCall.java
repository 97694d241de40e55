/*
 * Stand-in for the HTTP utilities' request: built by one of the builders, sent on the shared
 * client that app.net.NetworkCallback holds.
 */
package l;

import java.util.Map;

import app.net.NetworkCallback;
import j.ResultCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class RequestCall {

    public final String url;
    public final Map<String, String> params;
    public final Map<String, String> headers;

    protected RequestCall(String url, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.headers = headers;
    }

    protected abstract Request.Builder newRequest();

    public RequestCall build() {
        return this;
    }

    /**
     * Unlike the library, which calls onBefore on the callback before sending, this stub makes no
     * such call.
     */
    public void enqueue(ResultCallback callback) {
        Request.Builder builder = newRequest().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        NetworkCallback utils = NetworkCallback.getInstance(null);
        ((OkHttpClient) utils.state).newCall(builder.build()).enqueue(new NetworkCallback(callback, utils, 3));
    }
}
