/*
 * Continues after a cloud backup lookup. When the activity is still alive and the lookup found a
 * backup that exists and is not flagged as ours, it shows the backup-found sheet and hands it the
 * continuation. In every other case, including a null result, it runs the continuation directly.
 */
package app.messaging;

import android.app.Activity;

import app.account.AccountSheet;
import app.backup.CloudBackup;

public final class TopicRegistrationContinuation implements CloudBackup.ResultCallback {

    public final Object owner;
    public final Object payload;

    public TopicRegistrationContinuation(Object context, Object id) {
        this.owner = context;
        this.payload = id;
    }

    @Override
    public void onResult(CloudBackup.CloudInfo cloudInfo) {
        final Activity activity = (Activity) owner;
        // A null continuation is skipped on the direct path but passed unchecked to the sheet.
        final Runnable callback = (Runnable) payload;
        if (AccountSheet.isActivityAlive(activity) 
                && cloudInfo != null && cloudInfo.exists && !cloudInfo.ours) {
            AccountSheet.showBackupFound(activity, cloudInfo, callback);
            return;
        }
        if (callback != null) {
            callback.run();
        }
    }
}
