/*
 * Runs one of several small deferred jobs chosen by kind, casting the single stored target to the
 * type its branch expects. Branches cover running a context-based task on a one-thread executor,
 * removing a listener registration, a one-off overlay rebuild over local SQLite data, timing out
 * an intent request, notifying change listeners, and flagging page state as updated. A target of
 * the wrong type for its kind fails with a ClassCastException when run.
 */
package app.tasks;

import android.content.Context;
import android.util.Log;

import auth.User;

import com.utils.BookViewQuran;

import core.Host;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import listeners.Registration;

import messaging.IntentServiceConnection;

import mutation.Batch;

import notifications.ChangeNotifier;
import notifications.NotifierConfig;

import persistence.DataMigrations;
import persistence.DocumentCache;
import persistence.IndexStore;
import persistence.LocalDocuments;
import persistence.MigrationRowCallback;
import persistence.OverlayCache;
import persistence.RowCollector;
import persistence.SqliteDatabase;
import persistence.SqliteMutationQueue;

import runtime.Checks;

public final class DelayedTask implements Runnable {
    /**
     * Kinds 0 to 5 each have their own case; any other value reaches the default branch, which
     * expects a BookViewQuran.PageCallback target.
     */
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Runnable installer;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                // With core size 0, maximum 1 and an unbounded queue, at most one worker thread
                // runs the task, and with a zero keep-alive that thread can end once the queue is
                // empty.
                ThreadPoolExecutor exec = new ThreadPoolExecutor(0, 1, 0L, unit, new LinkedBlockingQueue());
                installer = new androidx.activity.o_2(1, (Context) target);
                exec.execute(installer);
                return;
            case 1:
                Host this$0 = (Host) target;
                Checks.checkNotNullParameter(this$0, "this$0");
                throw null;
            case 2:
                Registration registration = (Registration) target;
                registration.remove();
                return;
            case 3:
                DataMigrations migrations = (DataMigrations) target;
                migrations.getClass();
                // A one-element array lets the row callback set the flag from inside forEach; if
                // the callback never sets it, the rebuild below is skipped.
                Boolean[] pending = {Boolean.FALSE};
                SqliteDatabase database = migrations.database;
                database.query("SELECT migration_name FROM data_migrations").forEach(new MigrationRowCallback(pending));
                if (pending[0]) {
                    // recompute overlays for each user with queued mutations, then mark the migration done
                    HashSet uids = new HashSet();
                    database.query("SELECT DISTINCT uid FROM mutation_queues").forEach(new RowCollector(1, uids));
                    Iterator uidIterator = uids.iterator();
                    while (uidIterator.hasNext()) {
                        User user = new User((String) uidIterator.next());
                        // A fresh User, mutation queue and index manager are built for each uid,
                        // so each user's overlays are recalculated against only that user's
                        // batches.
                        SqliteMutationQueue mutationQueue = (SqliteMutationQueue) database.getMutationQueue(user, database.getIndexManager(user));
                        HashSet keys = new HashSet();
                        Iterator batchIterator = ((ArrayList) mutationQueue.getAllBatches()).iterator();
                        while (batchIterator.hasNext()) {
                            keys.addAll(((Batch) batchIterator.next()).getKeys());
                        }
                        OverlayCache overlayCache = database.getOverlayCache(user);
                        IndexStore indexManager = database.getIndexManager(user);
                        DocumentCache documentCache = database.documentCache;
                        new LocalDocuments(documentCache, mutationQueue, overlayCache, indexManager).recalculateOverlays(documentCache.getAll(keys));
                    }
                    int mediaFlag = android.support.v4.media.a_2.a;
                    // The row is removed only after every user has been processed, so if any step
                    // above throws, the migration row stays for a later run.
                    database.execute("DELETE FROM data_migrations WHERE migration_name = ?", new Object[]{"BUILD_OVERLAYS"});
                }
                return;
            case 4:
                IntentServiceConnection.Request request = (IntentServiceConnection.Request) target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                // Completing the result with null releases whatever is waiting on the request.
                request.result.setResult(null);
                return;
            case 5:
                ChangeNotifier notifier = (ChangeNotifier) target;
                int configMode = NotifierConfig.mode;
                Checks.checkNotNullParameter(notifier, "this$0");
                // Listeners are called in list order on the running thread, and the ArrayList is
                // iterated directly, so a listener that adds or removes listeners during onChanged
                // makes the iterator throw.
                for (ChangeNotifier.Listener listener : (ArrayList<ChangeNotifier.Listener>) notifier.listeners) {
                    listener.onChanged();
                }
                return;
            default:
                ((BookViewQuran.PageCallback) target).this$0.state.updated = true;
                return;
        }
    }
}
