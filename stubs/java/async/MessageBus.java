/*
 * Stand-in for the web server library's selector: here, the listening socket it serves.
 */
package async;

import com.koushikdutta.async.AsyncServerSocket;

public final class MessageBus {

    private final AsyncServerSocket socket;

    MessageBus(AsyncServerSocket socket) {
        this.socket = socket;
    }

    public void close() {
        socket.stop();
    }
}
