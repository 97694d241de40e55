/*
 * Stand-in for the web server library's event loop (AndroidAsync's AsyncServer): posts run on its
 * thread; bus is the listening socket once a ServerStarter has run.
 */
package async;

import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncServer {

    public static final AsyncServer defaultInstance = new AsyncServer(com.koushikdutta.async.AsyncServer.getDefault());
    /** Runs the blocking work of stopping a server. */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    final com.koushikdutta.async.AsyncServer server;
    public MessageBus bus;
    public PriorityQueue<ScheduledTask> taskQueue = new PriorityQueue<>(1, TaskOrder.BY_DELAY);
    public Thread worker;

    public AsyncServer() {
        this(new com.koushikdutta.async.AsyncServer());
    }

    private AsyncServer(com.koushikdutta.async.AsyncServer server) {
        this.server = server;
    }

    public void post(Runnable runnable) {
        server.post(runnable);
    }

    /** Stops listening on the bus's socket. */
    public static void closeChannel(MessageBus bus) {
        bus.close();
    }
}
