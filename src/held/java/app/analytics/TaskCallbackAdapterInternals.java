// Held out: Tink's key parsing step and Cloud Firestore's sync continuation, merged into
// TaskCallbackAdapter; the program builds neither.
package app.analytics;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import crypto.KeyParams;
import crypto.KeyParser;
import keyformat.Serialization;
import presentation.Presenter;
import sync.SyncRequest;
import sync.SyncResult;

import java.security.GeneralSecurityException;

/**
 * The two untyped slots change meaning by method: encrypt reads them as a parser and its params,
 * then reads them as a presenter and a sync request.
 */
public final class TaskCallbackAdapterInternals implements Continuation {
    public final Object first;

    public final Object second;

    public TaskCallbackAdapterInternals(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Despite its name, this parses: the entry's value and the params' value go to parser.parse,
     * and a GeneralSecurityException passes straight to the caller.
     */
    public Object encrypt(Serialization.Entry input) throws GeneralSecurityException {
        KeyParser parser = (KeyParser) first;
        KeyParams params = (KeyParams) second;
        return parser.parse(input.getValue(), params.getValue());
    }

    @Override
    public Object then(Task task) {
        Presenter presenter = (Presenter) first;
        SyncRequest req = (SyncRequest) second;
        // getResult throws if the task failed, so the continuation only proceeds on success; the
        // applied result is wrapped in an already completed task.
        SyncResult res = (SyncResult) task.getResult();
        return Tasks.forResult(res.apply(req, presenter.executor));
    }
}
