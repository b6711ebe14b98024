// Held out: androidx.webkit's start-up callback (kind 1), Firebase Firestore's overlay schema (kind 6), Cronet's counter (kind 8) and a serial executor's drain loop (kind 9), library internals merged into TaskRunnable2; the program builds none of them.
package app.quran.ui;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.webkit.WebViewCompat;

import java.util.ArrayDeque;
import java.util.concurrent.RejectedExecutionException;

import org.chromium.net.impl.i_2;

import app.names.ui.NameShareTask;
import storage.SchemaUpgrade;

/**
 * Only taskType 1, 6, 8 and 9 have cases. Any other value makes run return without effect, and
 * target is cast to the type its case expects.
 */
public final class TaskRunnable2Internals implements Runnable
{
    public final Object target;
    public final int taskType;

    @Override
    public final void run()
    {
        switch (taskType) {
            case 1:
                WebViewCompat.WebViewStartUpCallback webViewStartUpCallback = (WebViewCompat.WebViewStartUpCallback) target;
                Uri uri = WebViewCompat.a;
                webViewStartUpCallback.onSuccess(new WebViewCompat.b_2());
                return;
            case 6:
                SQLiteDatabase db = ((SchemaUpgrade) target).db;
                // The table is created before its two indexes because both indexes name
                // document_overlays. The primary key (uid, collection_path, document_id) allows
                // one overlay row per user and document.
                db.execSQL("CREATE TABLE document_overlays (uid TEXT, collection_path TEXT, document_id TEXT, collection_group TEXT, largest_batch_id INTEGER, overlay_mutation BLOB, PRIMARY KEY (uid, collection_path, document_id))");
                db.execSQL("CREATE INDEX batch_id_overlay ON document_overlays (uid, largest_batch_id)");
                db.execSQL("CREATE INDEX collection_group_overlay ON document_overlays (uid, collection_group)");
                return;
            case 8:
                ((org.chromium.net.impl.h_2) target).h++;
                return;
            case 9:
                i_2.d_2 executor = (i_2.d_2) target;
                ArrayDeque<Runnable> queue = executor.d;
                Runnable runnable;
                // The flag e is read under the queue lock. If another run is already draining,
                // this one returns at once, so queued runnables are never run by two threads
                // together.
                synchronized (queue)
                {
                    if (executor.e)
                    {
                        return;
                    }
                    runnable = executor.d.pollFirst();
                    // The flag is set only when a runnable was taken. An empty queue leaves it
                    // false, so a later run can begin draining again.
                    executor.e = runnable != null;
                }
                // Drain the queue; on failure release the flag and reschedule before rethrowing
                while (runnable != null)
                {
                    try
                    {
                        runnable.run();
                    }
                    catch (Throwable t)
                    {
                        synchronized (executor.d)
                        {
                            executor.e = false;
                            try
                            {
                                // A RejectedExecutionException from this submit is dropped. The
                                // original throwable is still rethrown below, and the flag stays
                                // cleared either way.
                                executor.b.execute(executor.c);
                            }
                            catch (RejectedExecutionException ignored)
                            {
                            }
                        }
                        throw t;
                    }
                    synchronized (executor.d)
                    {
                        // The next runnable is taken under the lock, in the same step that clears
                        // the flag on an empty queue. A runnable queued after that point sees the
                        // flag false and is not stranded.
                        runnable = executor.d.pollFirst();
                        executor.e = runnable != null;
                    }
                }
                return;
        }
    }
    public TaskRunnable2Internals(Object obj, int i) {
        this.taskType = i;
        this.target = obj;
    }
}
