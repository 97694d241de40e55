/*
 * Stand-in for the web server library's result holder: the listening socket once started.
 */
package async;

public final class ResultHolder {
    public MessageBus value;
}
