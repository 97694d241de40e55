/*
 * Stand-in for the web server library's request implementation: an AndroidAsync request's path
 * (without the query), method, headers, query and body.
 */
package http;

import com.koushikdutta.async.http.Multimap;
import com.koushikdutta.async.http.body.AsyncHttpRequestBody;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;

import query.DiskSpaceClickListener;
import query.RunnableRouter;

public final class HttpHelper implements LocalPlugin {

    public static final class Headers {
        /** Every header, as a multimap. */
        public final RunnableRouter owner;
        private final com.koushikdutta.async.http.Headers headers;

        Headers(com.koushikdutta.async.http.Headers headers) {
            this.headers = headers;
            this.owner = new RunnableRouter(headers.getMultiMap());
        }

        public String get(String name) {
            return headers.get(name);
        }
    }

    public static final class Body {
        private final AsyncHttpRequestBody<?> body;

        Body(AsyncHttpRequestBody<?> body) {
            this.body = body;
        }

        /** A form's fields, or a JSON or text body as text; null without a body. */
        public Object get() {
            Object value = body == null ? null : body.get();
            return value instanceof Multimap ? new DiskSpaceClickListener((Multimap) value)
                    : value == null ? null : value.toString();
        }
    }

    public final String path;
    public final String method;
    public final Headers headers;
    public final Body body;
    private final AsyncHttpServerRequest request;

    public HttpHelper(AsyncHttpServerRequest request) {
        this.request = request;
        this.path = request.getPath();
        this.method = request.getMethod();
        this.headers = new Headers(request.getHeaders());
        this.body = new Body(request.getBody());
    }

    public DiskSpaceClickListener getParams() {
        return new DiskSpaceClickListener(request.getQuery());
    }
}
