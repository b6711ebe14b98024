// Held out: Firestore's document-read continuation (a fetched document turned into a snapshot of
// its reference), merged into CallbackAdapter; the program reads no document through it.
package app.nearby;

import entries.SortEntry;

import settings.FetchedSettings;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

public final class CallbackAdapterInternals implements Continuation {
    public final Object target;

    public CallbackAdapterInternals(Object target) {
        this.target = target;
    }

    @Override
    public Object then(Task task) {
        DocumentReference reference = (DocumentReference) target;
        // getResult() throws if the task failed.
        SortEntry remote = (SortEntry) task.getResult();
        // True only when remote is non-null and reports pending changes.
        boolean fromServer = remote != null && remote.hasPendingChanges();
        return new FetchedSettings(reference.firestore, reference.key, remote, true, fromServer);
    }
}
