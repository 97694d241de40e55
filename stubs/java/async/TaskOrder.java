/*
 * Stand-in for the web server library's task ordering: the soonest due first.
 */
package async;

import java.util.Comparator;

public final class TaskOrder {

    public static final Comparator<ScheduledTask> BY_DELAY = (a, b) -> Long.compare(a.time, b.time);

    private TaskOrder() {
    }
}
