/*
 * Stand-in for the event bus's pending post (renamed, not on Maven Central): one link of a queue.
 */
package sync;

public class QueueNode {
    public QueueNode next;
    public final Object event;

    public QueueNode(Object event) {
        this.event = event;
    }
}
