/*
 * Handles a click by one of two actions, chosen by kind, on three untyped values cast to what that
 * action needs. Kind 0 stops a khatam reading plan: it closes the dialog, clears the plan's stored
 * keys, logs the stop and runs a callback. Any other kind sets a Ramadan deed from a one-element
 * count array, then refreshes the content view.
 */
package app.quran.ui;

import dramerex.UiUpdateRunnable;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.Obritra.RamadanContent;

import app.analytics.RamadanDeeds;

public final class MultiActionClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public MultiActionClickListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Dialog dialog = (Dialog) first;
                Activity activity = (Activity) second;
                UiUpdateRunnable onStopped = (UiUpdateRunnable) third;
                dialog.dismiss();
                // All six plan keys go in one editor, and apply() updates the in-memory
                // preferences at once, so the callback below already sees the cleared plan.
                KhatamPlan.getPrefs(activity).edit().remove("days").remove("start_day").remove("done").remove("last_done_day").remove("undo_ok").remove("undo_prev_day").apply();
                KhatamPlan.logEvent(activity, "AND_Khatam_Stop", null);
                onStopped.run();
                break;
            }
            default: {
                RamadanContent content = (RamadanContent) first;
                String deedName = (String) second;
                int[] markedCount = (int[]) third;
                // The deed is set when markedCount[0] is anything but 1: a count of 0 stores true
                // and a count of 1 stores false. The array is only read here.
                RamadanDeeds.setDeed(0, content.host, deedName, markedCount[0] != 1);
                content.refreshContent();
                break;
            }
        }
    }
}
