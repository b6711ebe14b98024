package app.quran.ui;

import android.view.View;

import actions.ConfirmAction;

import app.backup.CloudBackup;
import app.backup.CloudUploadTask;
import app.json.BackupResultHandler;
import app.settings2.SettingsPanel;

import app.hajj.HajjProgressStore;
import app.share.ShareTextBuilder;

import com.PriteDex.hijri.HijriCalendarRenderer;
import com.Selteria.v2.DuaReader;
import com.Zalbero.HajjHubActivity;

/**
 * A click action chosen by kind; target must be the type that kind casts to.
 */
public final class ActionClickListener4 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener4(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4:
                // The dua reader's centre Listen button.
                ((DuaReader) target).onListenClicked();
                break;
            case 5: {
                // The hub's Sa'i tool opens the last guide, or "hajj", on its Sa'i counter.
                HajjHubActivity activity = (HajjHubActivity) target;
                String slug = HajjProgressStore.getLastGuide(activity);
                ShareTextBuilder.openStep(activity, slug != null ? slug : "hajj", "sai");
                break;
            }
            case 7:
                // The calendar's previous-month arrow.
                ((HijriCalendarRenderer) target).shiftMonth(-1);
                break;
            case 10: {
                // "Back up now" on the settings account page. A tap while a backup runs does nothing;
                // otherwise the row shows the backing-up line at once and the upload runs on its own
                // thread. An unchanged backup answers "unchanged", and BackupResultHandler shows the
                // result and redraws the page.
                SettingsPanel accountPanel = (SettingsPanel) target;
                if (accountPanel.backingUp || CloudBackup.syncing) break;
                accountPanel.backingUp = true;
                CloudBackup.syncing = true;
                accountPanel.refreshOnResume();
                new Thread(new CloudUploadTask(accountPanel.activity.getApplicationContext(), true,
                        new BackupResultHandler(accountPanel)), "CloudBackup").start();
                break;
            }
            default:
                // The count dialog's Start button confirms like the keyboard's Done action.
                ((ConfirmAction) target).run();
                break;
        }
    }
}
