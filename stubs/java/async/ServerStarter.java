/*
 * Stand-in for the web server library's start task: listens on the port, on every address, and
 * hands each connection to the listener. Run it on the server's own thread (AsyncServer.post).
 */
package async;

import com.koushikdutta.async.AsyncServerSocket;
import com.koushikdutta.async.callback.ListenCallback;

public final class ServerStarter implements Runnable {

    private final AsyncServer server;
    private final int port;
    private final ListenCallback listener;
    private final ResultHolder result;

    public ServerStarter(AsyncServer server, int port, ListenCallback listener, ResultHolder result) {
        this.server = server;
        this.port = port;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        AsyncServerSocket socket = server.server.listen(null, port, listener);
        if (socket != null) {
            result.value = new MessageBus(socket);
            server.bus = result.value;
            server.worker = Thread.currentThread();
        }
    }
}
