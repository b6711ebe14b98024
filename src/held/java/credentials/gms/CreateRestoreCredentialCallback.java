/*
 * Binder callback for the create-restore-credential call: the superclass gets the create callback
 * descriptor, and the field keeps the task source for a CreateRestoreResponse tied to that call.
 */
package credentials.gms;

import com.google.android.gms.tasks.TaskCompletionSource;

import restore.CreateRestoreResponse;

public final class CreateRestoreCredentialCallback extends StatusResponseStub {
    public final TaskCompletionSource<CreateRestoreResponse> createTask;

    public CreateRestoreCredentialCallback(TaskCompletionSource<CreateRestoreResponse> source) {
        super("com.google.android.gms.auth.blockstore.restorecredential.internal.ICreateRestoreCredentialCallback");
        this.createTask = source;
    }
}
