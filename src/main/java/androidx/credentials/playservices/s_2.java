/*
 * Forwards callbacks to one stored target, casting it in each method. There is no kind field, so
 * each instance serves only the interfaces its target fits. The paths switch event tabs, reload a
 * daily card for a new kind, rebuild zakat choices on live prices, start an import from a picked
 * file, and apply a cloud backup lookup that may trigger a restore. They also refresh the hijri
 * calendar, store debts due, run a deferred action after a page jump, and forward task failures.
 */
package androidx.credentials.playservices;

import dramerex.AsyncWorkRunnable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import app.backup.CloudBackup;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.hijri.EventsV2Activity;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.PriteDex.hijri.ViewFactory;
import com.Melletix.v2.DailyCardActivity;
import com.Mirefen.v2.PriceFetcher;
import com.Mirefen.v2.ZakatChoicesActivity;
import com.Mirefen.v2.ZakatStepsActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.utils.BookViewQuran.ListenerR;
import com.utils.JumpToPageDialog;

import app.daily.CardLoader;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.settings3.HijriAdjustSheet;

import app.quran.ui.ActivityCallback;

import app.settings2.ImportExportPage;
import app.settings2.SettingsPanel;

public final class s_2 implements OnFailureListener, DailyCardActivity.DaySelectedListener,
        ViewFactory.OnPillClickListener, HijriAdjustSheet.AdjustCallback,
        PriceFetcher.PriceCallback, ZakatStepsActivity.ValueListener,
        ActivityResultCallback<ActivityResult>, CloudBackup.ResultCallback, JumpToPageDialog.OnDismissListener {

    public final Object target;

    @Override
    public void onPillClick(int position) {
        EventsV2Activity host = (EventsV2Activity) target;
        host.tab = position;
        host.renderContent();
    }

    @Override
    public void onOptionSelected(int chosenKind) {
        DailyCardActivity host = (DailyCardActivity) target;
        // Picking the kind already shown returns early, so no reload is queued.
        if (chosenKind == host.kind) return;
        // Marks the card as coming from history and stores the new kind before the loader for that
        // kind goes onto the host's executor.
        host.source = "history";
        host.kind = chosenKind;
        host.executor.execute(new CardLoader(host, false, chosenKind, null));
    }

    @Override
    public void onPricesUpdated(boolean usingLive) {
        ZakatChoicesActivity activity = (ZakatChoicesActivity) target;
        if (usingLive) {
            activity.buildContent();
        }
    }

    @Override
    public void onActivityResult(ActivityResult res) {
        ImportExportPage self = (ImportExportPage) target;
        int code = res.getResultCode();
        Intent data = res.getData();
        // A cancelled pick, or a result with no intent or no URI, stops here without touching
        // busy.
        if (code != Activity.RESULT_OK || data == null || data.getData() == null) return;
        Uri uri = data.getData();
        // busy blocks a second import while one is running. It is set here, and
        // a_2.showSavedDialog clears it again.
        if (self.busy) return;
        self.busy = true;
        Context appContext = self.activity.getApplicationContext();
        ImportExportPage.executor.execute(
                new AsyncWorkRunnable(4, appContext, self, uri));
    }

    @Override
    public void onResult(CloudBackup.CloudInfo info) {
        SettingsPanel host = (SettingsPanel) target;
        // isLoaded is cleared before the finishing check, so it resets even when the activity is
        // gone.
        host.isLoaded = false;
        Activity act = host.activity;
        if (act.isFinishing() || act.isDestroyed()) return;
        host.cloudBackupInfo = info;
        host.backupCheckFailed = (info == null);
        if (host.currentSection == 4) host.refreshOnResume();
        // A null info shows a no-connection toast. Otherwise a restore starts only in section 4;
        // for example, a non-null info in section 3 is stored with no refresh and no restore.
        if (info == null) {
            Toast.makeText(act, R.string.acc_no_connection, Toast.LENGTH_SHORT).show();
        } else if (host.currentSection == 4) {
            host.restoreFromCloud();
        }
    }

    @Override
    public void onAdjusted() {
        ((HijriCalendarRenderer) target).refresh();
    }

    @Override
    public void onValueChanged(double v) {
        ((ZakatStepsActivity) target).form.debtsDue = v;
    }

    @Override
    public void onDismissed() {
        ListenerR host = (ListenerR) target;
        // Runs ActivityCallback action 11 half a second after the dialog closes, on the calling
        // thread's looper.
        new Handler().postDelayed(new ActivityCallback(host, 11), 500);
    }

    @Override
    public void onFailure(Exception e) {
        HiddenActivity.$r8$lambda$VEpGZ_lRc13jsiB_O5ww6UDWZp4((HiddenActivity) target, e);
    }

    public s_2(Object obj) {
        this.target = obj;
    }
}
