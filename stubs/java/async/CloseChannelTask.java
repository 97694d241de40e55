/*
 * Stand-in for the web server library's wake-up on stop: closes the selector's socket.
 */
package async;

public final class CloseChannelTask implements Runnable {

    private final MessageBus bus;

    public CloseChannelTask(MessageBus bus, int kind) {
        this.bus = bus;
    }

    @Override
    public void run() {
        bus.close();
    }
}
