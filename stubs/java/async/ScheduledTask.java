/*
 * Stand-in for the web server library's scheduled task: a runnable and when it is due.
 */
package async;

public final class ScheduledTask implements Runnable {

    public final AsyncServer server;
    public final Runnable runnable;
    public final long time;

    public ScheduledTask(AsyncServer server, Runnable runnable, long time) {
        this.server = server;
        this.runnable = runnable;
        this.time = time;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
