/*
 * Handles clicks on several unrelated buttons, picking its behaviour from the kind given at
 * construction. The target and extra slots are untyped and are cast inside each branch, so the
 * caller must pass the types that branch expects or onClick throws ClassCastException. Kind 0 logs
 * a fast and redraws, kind 1 opens a daily card (behind an interstitial for non-purchasers), and
 * kind 2 starts a backup import. Any other kind closes a bottom sheet and then triggers a settings
 * row.
 */
package app.ramadan.listeners;

import android.content.Intent;
import android.view.View;

import app.backup.BackupFiles;
import app.daily.ActionCallback;
import app.settings2.ImportExportPage;
import app.settings2.SettingsPanel;
import app.settings3.PrayerSettings;
import com.Obritra.RamadanContent;
import com.Melletix.v2.DailyAllDaysActivity;
import com.Melletix.v2.DailyCardActivity;
import com.Melletix.v2.DailyContent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.utils.InterstitialAdManager;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object extra;
    /**
     * Values other than 0, 1 and 2 all fall to the default branch, which then needs a
     * SettingsPanel target and a BottomSheetDialog extra.
     */
    public final int kind;

    public ActionClickListener(int kind, Object target, Object extra) {
        this.kind = kind; this.target = target; this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
        case 0: {
            RamadanContent rc = (RamadanContent) target;
            String n = (String) extra;
            // refreshContent runs only after logFast returns, so the redraw sees whatever state
            // the log left.
            rc.logFast(n); rc.refreshContent();
            break;
        }
        case 1: {
            DailyAllDaysActivity.DayAdapter di = (DailyAllDaysActivity.DayAdapter) target; DailyContent.VerseEntry entry = (DailyContent.VerseEntry) extra;
            final DailyAllDaysActivity outer = di.outer;
            Intent it = new Intent(outer, DailyCardActivity.class);
            it.putExtra("daily_kind", outer.dailyKind);
            it.putExtra("idToOpenDetailScreen", entry.verseKey);
            // The source extra is "saved" when the screen shows saved items and "history"
            // otherwise.
            it.putExtra("daily_source", outer.showSaved ? "saved" : "history");
            if (!PrayerSettings.purchased) {
                // Opens the card once the interstitial closes; opens it directly when no ad is shown.
                InterstitialAdManager.pendingCloseCallback = new ActionCallback(0, outer, it);
                boolean ok = InterstitialAdManager.tryShowInterstitial(outer.getApplicationContext(), outer);
                // When no ad is shown, the stored callback is cleared before the card is opened
                // directly, so it does not remain set after this click.
                if (!ok) { InterstitialAdManager.pendingCloseCallback = null; outer.startActivityForResult(it, 7419); }
            } else {
                // Purchasers skip the ad; both paths use the same request code, so the result
                // comes back through the same handling either way.
                outer.startActivityForResult(it, 7419);
            }
            break;
        }
        case 2: {
            BackupFiles.BackupFile f = (BackupFiles.BackupFile) extra;
            ((ImportExportPage) target).startImportTask(f);
            break;
        }
        default: {
            SettingsPanel sv = (SettingsPanel) target; BottomSheetDialog bd = (BottomSheetDialog) extra;
            // The sheet is dismissed before the row action runs.
            bd.dismiss();
            sv.performRowClick(34);
            break;
        }
        }
    }
}
