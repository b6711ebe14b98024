/*
 * Binder callback for the get-restore-credential call: the superclass gets the get callback
 * descriptor, and the field keeps the task source for a GetRestoreResponse from that call.
 */
package credentials.gms;

import com.google.android.gms.tasks.TaskCompletionSource;

import restore.GetRestoreResponse;

public final class GetRestoreCredentialCallback extends StatusCredentialStub {
    public final TaskCompletionSource<GetRestoreResponse> getTask;

    public GetRestoreCredentialCallback(TaskCompletionSource<GetRestoreResponse> source) {
        super("com.google.android.gms.auth.blockstore.restorecredential.internal.IGetRestoreCredentialCallback");
        this.getTask = source;
    }
}
