/*
 * Reads the head of the pending topic operation queue without removing it and parses it into a
 * ConnectionException built from two parts. The peek holds both the manager's lock and the deque's
 * lock, the same deque lock used when the queue is loaded and saved.
 */
package app.messaging;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.regex.Pattern;

public final class TopicOperationManager {
    /**
     * A WeakReference, so this static field alone does not keep a manager alive.
     */
    public static WeakReference<TopicOperationManager> instanceRef;
    public TopicOperationQueue queue;
    public final ScheduledThreadPoolExecutor executor;

    public TopicOperationManager(SharedPreferences prefs, ScheduledThreadPoolExecutor _executor) {
        this.executor = _executor;
    }

    public final synchronized ConnectionException peekPendingOperation() {
        String value;
        synchronized (queue.queue) {
            // peek() leaves the entry in place and returns null on an empty deque.
            value = queue.queue.peek();
        }
        return parseOperation(value);
    }

    private static ConnectionException parseOperation(String str) {
        Pattern pattern = ConnectionException.PATTERN;
        // A null result from an empty queue also lands here, so peekPendingOperation returns null.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Entries are stored as two parts joined by '!'
        String[] parts = str.split("!", -1);
        // Exactly one '!' is needed: "s!t" gives s and t, "x!" gives x and an empty part, and "s"
        // or "a!b!c" return null.
        if (parts.length != 2) {
            return null;
        }
        return new ConnectionException(parts[0], parts[1]);
    }
}
