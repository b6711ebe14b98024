/*
 * Continues account deletion after the task it listens to succeeds. It refuses while a cloud
 * backup sync is running. Otherwise it starts deleting the user's backup document and, once that
 * task is done, hands off to CredentialRestoreCallback with the user document reference and the
 * user. On each early exit the deleting state on the settings view is cleared when keepData is
 * false, and the caller gets "busy" or "failed".
 */
package app.account;

import android.content.Context;
import app.backup.CloudBackup;
import com.PriteDex.Settingview;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

final class DeleteBackupSuccessListener implements OnSuccessListener<Void> {
    private final boolean keepData;
    private final Settingview settingView;
    private final DeleteAccountCallback callback;
    private final oe.q_2 user;
    DeleteBackupSuccessListener(
            boolean keepData,
            Settingview settingView,
            DeleteAccountCallback callback,
            oe.q_2 user) {
        this.keepData = keepData;
        this.settingView = settingView;
        this.callback = callback;
        this.user = user;
    }

    @Override public void onSuccess(Void dummyResult) {
        final boolean keepData = this.keepData;
        final Settingview settingView = this.settingView;
        final DeleteAccountCallback callback = this.callback;
        final oe.q_2 user = this.user;
        // While CloudBackup.syncing is set nothing is deleted and the caller gets "busy".
        if (CloudBackup.syncing) {
            if (!keepData) CloudBackup.setDeleting(settingView, false);
            callback.onResult("busy");
            return;
        }
        com.google.firebase.firestore.a_2 userRef = AccountUtils.userDocRef();
        com.google.firebase.firestore.a_2 backupRef = CloudBackup.userDocument();
        Task<Void> removeBackup = backupRef == null ? null
                : backupRef.b();
        // Both references must exist; removeBackup is null exactly when backupRef was null, so in
        // that case no delete has started.
        if (userRef == null || removeBackup == null) {
            if (!keepData) CloudBackup.setDeleting(settingView, false);
            callback.onResult("failed");
        } else {
            // delete_partly is committed synchronously before the backup removal is awaited, so
            // the flag is on disk even if the later steps never finish.
            settingView.getApplicationContext().getSharedPreferences("cloud_backup", Context.MODE_PRIVATE)
                    .edit().putBoolean("delete_partly", true).commit();
            AccountUtils.waitForTask(removeBackup,
                    new CredentialRestoreCallback(callback, userRef, user,
                            settingView));
        }
    }
}
