/*
 * Stand-in for the web server library's response implementation over an AndroidAsync response:
 * the status code applies when the answer is written; writeString and writeFile end it.
 */
package http;

import com.koushikdutta.async.AsyncNetworkSocket;
import com.koushikdutta.async.AsyncSocket;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import java.io.File;
import java.net.InetSocketAddress;

public final class ContentWriter implements SyncTask {

    public static final class ResponseHeaders {
        private final AsyncHttpServerResponse response;

        ResponseHeaders(AsyncHttpServerResponse response) {
            this.response = response;
        }

        public void put(String name, String value) {
            response.getHeaders().set(name, value);
        }
    }

    public static final class Connection {
        /** The phone's address, or null when unknown. */
        public final InetSocketAddress socket;

        Connection(AsyncSocket socket) {
            this.socket = socket instanceof AsyncNetworkSocket ? ((AsyncNetworkSocket) socket).getRemoteAddress() : null;
        }
    }

    public int statusCode = 200;
    public final ResponseHeaders headers;
    public final Connection connection;
    private final AsyncHttpServerResponse response;
    private boolean ended;

    public ContentWriter(AsyncHttpServerResponse response) {
        this.response = response;
        this.headers = new ResponseHeaders(response);
        this.connection = new Connection(response.getSocket());
    }

    public synchronized void writeString(String text) {
        if (!ended) {
            ended = true;
            response.code(statusCode).send(text);
        }
    }

    /** Sends the file, with a type taken from its extension unless one is set; 404 when missing. */
    public synchronized void writeFile(File file) {
        if (!ended) {
            ended = true;
            response.code(statusCode).sendFile(file);
        }
    }

    public synchronized void finish() {
        if (!ended) {
            ended = true;
            response.code(statusCode).end();
        }
    }
}
