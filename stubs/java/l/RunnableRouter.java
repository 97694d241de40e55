/*
 * Stand-in for the HTTP utilities' GET builder; the caller has put the parameters in the URL.
 */
package l;

import java.util.Map;

import okhttp3.Request;

public final class RunnableRouter extends RequestCall {

    public RunnableRouter(String url, Map<String, String> params, Map<String, String> headers) {
        super(url, params, headers);
    }

    @Override
    protected Request.Builder newRequest() {
        return new Request.Builder().get();
    }
}
