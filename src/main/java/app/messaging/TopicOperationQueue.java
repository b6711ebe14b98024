/*
 * Holds pending topic operations as strings in a deque that mirrors a comma-joined value stored in
 * SharedPreferences under "topic_operation_queue". load() builds an instance and refills the deque
 * from that value; ActionRunner kind 0 writes it back. All shown access to the deque locks the
 * deque itself.
 */
package app.messaging;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class TopicOperationQueue {

    /**
     * Doubles as the lock for every read and write of the queue.
     */
    public final ArrayDeque<String> queue = new ArrayDeque<>();
    public final String queueKey;
    public final ScheduledThreadPoolExecutor executor;
    public final SharedPreferences prefs;
    public final String separator;

    public static TopicOperationQueue load(SharedPreferences sharedPreferences, ScheduledThreadPoolExecutor scheduledExecutor) {
        TopicOperationQueue instance = new TopicOperationQueue(sharedPreferences, scheduledExecutor);
        synchronized (instance.queue) {
            instance.queue.clear();
            String queueString = instance.prefs.getString(instance.queueKey, "");
            // A non-empty value with no comma is ignored, so a lone item lacking its trailing
            // separator yields an empty queue. "a,b," splits with limit -1 into a, b and an empty
            // piece, and the empty piece is skipped.
            if (!TextUtils.isEmpty(queueString) && queueString.contains(instance.separator)) {
                String[] items = queueString.split(instance.separator, -1);
                if (items.length == 0) {
                    Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
                }
                for (String item : items) {
                    if (!TextUtils.isEmpty(item)) {
                        instance.queue.add(item);
                    }
                }
            }
        }
        return instance;
    }

    public TopicOperationQueue(SharedPreferences sharedPrefs, ScheduledThreadPoolExecutor scheduler) {
        // Key and separator are fixed; the two arguments are only stored.
        this.queueKey = "topic_operation_queue";
        this.prefs = sharedPrefs;
        this.separator = ",";
        this.executor = scheduler;
    }
}
