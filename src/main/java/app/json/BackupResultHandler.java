/*
 * Shares one target object across three callbacks, each casting it to the type it expects: a
 * settings panel for backup errors, a message string for construct, and an events activity for
 * run. Only the method matching the target's real type can be called without a class cast failure.
 */
package app.json;

import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.DeleteConfirmAction;
import com.PriteDex.Settingview;
import com.PriteDex.hijri.AddEventDialog.SaveCallback;
import com.PriteDex.hijri.EventsV2Activity;

import app.account.AccountSheet;
import app.backup.CloudBackup;
import app.serialization.SerializationException;
import app.settings2.SettingsPanel;

public final class BackupResultHandler implements InstanceFactory, SaveCallback, CloudBackup.ErrorCallback {
    public final Object target;

    public BackupResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onError(String code) {
        SettingsPanel settingsPanel = (SettingsPanel) this.target;
        // Cleared before the lifecycle checks, so the panel leaves its backing-up state even when
        // no UI is shown.
        settingsPanel.backingUp = false;
        Settingview activity = settingsPanel.activity;
        if (activity.isFinishing()) return;
        if (activity.isDestroyed()) return;
        // A "choice" code offers the pending cloud backup, if one is found, instead of a toast;
        // any code not listed below, including null, falls to the generic failure message.
        if ("choice".equals(code)) {
            CloudBackup.CloudInfo choice = CloudBackup.pendingChoice(activity);
            if (choice != null) {
                AccountSheet.showBackupFound(activity, choice, new DeleteConfirmAction(settingsPanel, 7));
            }
            settingsPanel.refreshOnResume();
        } else {
            Toast.makeText(activity,
                    "verify".equals(code) ? R.string.acc_e_confirm_first :
                    "ok".equals(code) ? R.string.acc_backed_up :
                    "unchanged".equals(code) ? R.string.acc_backed_up_already :
                    "busy".equals(code) ? R.string.acc_backing_up :
                    "network".equals(code) ? R.string.acc_no_connection :
                    "too_big".equals(code) ? R.string.acc_too_big_note :
                    R.string.acc_failed,
                    Toast.LENGTH_SHORT).show();
            // The panel takes the cached backup info only when readCachedInfo returns it for the
            // given age limit; a null result keeps the panel's previous info.
            CloudBackup.CloudInfo freshInfo = CloudBackup.readCachedInfo(activity, 900000L);
            if (freshInfo != null) {
                settingsPanel.cloudBackupInfo = freshInfo;
            }
            settingsPanel.refreshOnResume();
        }
    }

    @Override
    public Object construct() {
        throw new SerializationException((String) this.target);
    }

    @Override
    public void run() {
        ((EventsV2Activity) this.target).reloadEvents();
    }
}
