package app.ramadan.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.HomeScreen;
import com.utils.tracker.FastPlanStore;
import com.utils.tracker.TrackerV2Activity;

import app.backup.ImportLauncher;

import java.io.File;

// Multi-use onClick dispatched by `id`. Each case reads only the captured
// objects it needs from extra0..extra2.
public final class MultiPurposeClickListener implements View.OnClickListener {
    public final int id;
    public final Object extra0;
    public final Object extra1;
    public final Object extra2;

    /**
     * The extras depend on id: 0 takes (RamadanContent, int[], String), 1 takes
     * (TrackerV2Activity, FastPlan, BottomSheetBuilder), and any other id takes (Dialog, HomeScreen,
     * File).
     */
    public MultiPurposeClickListener(int id, Object extra0, Object extra1, Object extra2) {
        this.id = id;
        this.extra0 = extra0;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0: {
                // Log the fast for the date key directly when the slot is 1,
                // otherwise through the host; then refresh the content.
                com.Obritra.RamadanContent host =
                        (com.Obritra.RamadanContent) extra0;
                // The slot is read at click time, so a change made after construction still
                // counts.
                int[] tempSlot = (int[]) extra1;
                String dateKey = (String) extra2;
                if (tempSlot[0] == 1) {
                    TrackerStore.writeFast(host.host, dateKey, 0, 0, 0);
                } else {
                    host.logFast(dateKey);
                }
                // The content is refreshed on both paths.
                host.refreshContent();
                break;
            }
            case 1: {
                // Fast plan reminder toggle: flip remind flag in prefs,
                // refresh tabs, and reopen detail sheet with fresh state.
                TrackerV2Activity host = (TrackerV2Activity) extra0;
                FastPlanStore.FastPlan plan = (FastPlanStore.FastPlan) extra1;
                BottomSheetBuilder dlg = (BottomSheetBuilder) extra2;
                int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;

                // This local shadows the id field.
                long id = plan.id;
                // The flag is the captured plan's value negated, not the stored one. If the stored
                // plan has changed since, the captured value still wins.
                boolean newRemind = !plan.remind;
                // If the plan is gone, nothing is saved, but the dialog is still dismissed and the
                // tabs rebound.
                FastPlanStore.FastPlan fresh = FastPlanStore.findPlanById(host, id);
                if (fresh != null) {
                    fresh.remind = newRemind;
                    FastPlanStore.savePlan(host, fresh);
                }
                // Dismissed before the rebind and reopen, so the new sheet replaces the old one.
                dlg.dismiss();
                host.bindContent();
                // Looked up again to show the saved state; if the plan is missing, no sheet
                // reopens.
                FastPlanStore.FastPlan refreshed =
                        FastPlanStore.findPlanById(host, plan.id);
                if (refreshed != null) host.showPlanDetails(refreshed);
                break;
            }
            default: {
                // Dismiss the dialog and hand the file to ImportLauncher.
                Dialog sheet = (Dialog) extra0;
                HomeScreen host = (HomeScreen) extra1;
                File file = (File) extra2;
                // The sheet is closed first. An import failure is printed and shown to the user,
                // and the sheet stays closed.
                sheet.dismiss();
                try {
                    ImportLauncher.openImport(host, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(sheet.getContext(), R.string.import_failed_msg, Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }
}
