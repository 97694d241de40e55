/*
 * Stand-in for the web server library's HTTP server (AndroidAsync's AsyncHttpServer): routes are
 * tried in the order they were added, the first whose pattern matches the whole path wins.
 */
package http;

import com.koushikdutta.async.callback.ListenCallback;
import com.koushikdutta.async.http.server.AsyncHttpServer;

public final class FullScreenMenuTask {

    private final AsyncHttpServer server = new AsyncHttpServer();
    /** Takes the connections of a listening socket (see async.ServerStarter). */
    public final ListenCallback listener = server.getListenCallback();

    /** A GET route. */
    public void addRoute(String regex, RequestHandler handler) {
        addMethodRoute("GET", regex, handler);
    }

    public void addMethodRoute(String method, String regex, RequestHandler handler) {
        server.addAction(method, regex, (request, response) ->
                handler.onRequest(new HttpHelper(request), new ContentWriter(response)));
    }

    public void stop() {
        server.stop();
    }
}
