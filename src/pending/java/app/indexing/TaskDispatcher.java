/*
 * The target is cast to the type its kind expects, so a mismatched kind and target fail with
 * ClassCastException when run.
 */
package app.indexing;

import com.utils.BookViewQuran;

import app.guard.LogUtils;
import app.firestore.SqlSchema;

// Runs one of several small tasks, chosen by kind.
public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 0 updates an AyaItem; it is skipped when that class is disabled, and any
            // throwable is reported instead of thrown.
            case 0:
                AyaItem ayaItem = (AyaItem) target;
                if (LogUtils.isDisabled(AyaItem.class)) {
                    return;
                }
                try {
                    ayaItem.update();
                    return;
                } catch (Throwable th) {
                    LogUtils.handleError(AyaItem.class, th);
                    return;
                }
            // Kind 1 creates the remote_documents table, keyed by path, on the schema's database.
            case 1:
                ((SqlSchema) target).db.execSQL("CREATE TABLE remote_documents (path TEXT PRIMARY KEY, contents BLOB)");
                return;
            // Kind 2 always rethrows. An OutOfMemoryError is replaced by a new one with a fuller
            // message and the original as its cause; any other throwable is wrapped in a
            // RuntimeException.
            case 2:
                Throwable error = (Throwable) target;
                if (!(error instanceof OutOfMemoryError)) {
                    throw new RuntimeException("Internal error in Cloud Firestore (25.0.0).", error);
                }
                OutOfMemoryError outOfMemoryError = new OutOfMemoryError("Firestore (25.0.0) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.");
                outOfMemoryError.initCause(error);
                throw outOfMemoryError;
            // Every other kind, including negative ones, re-enables the picker activity's
            // controller.
            default:
                ((BookViewQuran.PickerOpenClickListener) target).activity.controller.enabled = true;
                return;
        }
    }
}
