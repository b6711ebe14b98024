/*
 * Binder callback for the clear-restore-credential call: the superclass gets the clear callback
 * descriptor, and the field keeps the Boolean task source tied to that call.
 */
package credentials.gms;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ClearRestoreCredentialCallback extends StatusFlagStub {
    public final TaskCompletionSource<Boolean> clearTask;

    public ClearRestoreCredentialCallback(TaskCompletionSource<Boolean> source) {
        super("com.google.android.gms.auth.blockstore.restorecredential.internal.IClearRestoreCredentialCallback");
        this.clearTask = source;
    }
}
