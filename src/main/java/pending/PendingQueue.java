package pending;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of pending item ids, the id now current, the one requested next, and how many times
 * the queue has been refilled for that request.
 */
public final class PendingQueue {
    public static Integer current;
    public static Integer requested;
    public static int retryCount;
    private static final List<Integer> queue = new ArrayList<>();

    private PendingQueue() {}

    public static List<Integer> getQueue() {
        return queue;
    }
}
