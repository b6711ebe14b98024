package uf;

import android.content.Context;

import app.account.AccountUtils;
import app.backup.CloudBackup;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Reads the user's cloud backup document fetched from the server: whether it exists, whether this
 * install wrote it, when and from which device. The answer is cached for the user and handed to
 * the callback.
 */
public final class CloudBackupReadListener implements OnSuccessListener<qf.f_2> {
    public final Context context;
    public final AccountUtils.UserInfo user;
    public final CloudBackup.ResultCallback callback;
    public final String installId;

    public CloudBackupReadListener(Context context, AccountUtils.UserInfo user, CloudBackup.ResultCallback callback, String installId) {
        this.context = context;
        this.user = user;
        this.callback = callback;
        this.installId = installId;
    }

    @Override
    public void onSuccess(qf.f_2 snap) {
        boolean exists = snap != null && snap.b();
        fe.l_2 savedAt = exists ? snap.h() : null;
        String device = exists ? snap.g("device") : null;
        CloudBackup.CloudInfo info = new CloudBackup.CloudInfo(exists,
                exists && installId.equals(snap.g("install")),
                savedAt != null ? savedAt.h().getTime() : 0L,
                CloudBackup.truncate(200, device));
        // A user who signed out meanwhile gets nothing cached under their uid.
        if (user != null) {
            CloudBackup.writeCachedInfo(context, user.uid, info);
        }
        callback.onResult(info);
    }
}
