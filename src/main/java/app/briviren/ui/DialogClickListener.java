/*
 * Handles clicks for five dialog and screen actions, casting first and second differently for each
 * action. Action 0 opens the quick sleep-time picker, but only when the switch is on, and action 1
 * opens a Dua in the reader. Actions 2 and 3 close a dialog before continuing, and any other value
 * closes a dialog and asks the callback to show an ad.
 */
package app.briviren.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.handlers.ActivityNavigator;

import app.settings3.InfoDialog;

import app.widget.tasks.MiscWidgetTask;

import com.Selteria.briviren.BrivirenListActivity;
import com.Selteria.v2.DuaDatabase;
import com.Selteria.v2.DuaListActivity;
import com.Lansalor.v2.LansalorCounterV2Activity;

public final class DialogClickListener implements View.OnClickListener {

    public final int action;
    public final Object first;
    public final Object second;

    public DialogClickListener(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object second = this.second;
        Object first = this.first;
        switch (action) {
            case 0: {
                BrivirenListActivity activity = (BrivirenListActivity) first;
                CompoundButton toggle = (Switch) second;
                // When the switch is off nothing happens here; the picker starts at the stored
                // sleep minute, and SleepTimeQuickSetListener saves the chosen time.
                if (toggle.isChecked()) {
                    int sleepMinute = BrivirenStore.getSleepMinute(activity);
                    new TimePickerDialog(activity, new SleepTimeQuickSetListener(activity), sleepMinute / 60, sleepMinute % 60,
                            DateFormat.is24HourFormat(activity)).show();
                }
                return;
            }
            case 1: {
                DuaListActivity activity = (DuaListActivity) first;
                DuaDatabase.Dua dua = (DuaDatabase.Dua) second;
                String tableName = dua.tableName;
                int duaId = dua.duaId;
                ActivityNavigator.openDuaReader(activity, tableName, duaId, true, false);
                return;
            }
            case 2: {
                LansalorCounterV2Activity activity = (LansalorCounterV2Activity) first;
                Dialog dialog = (Dialog) second;
                dialog.dismiss();
                // In setMode a new session starts; otherwise the count goes back to 0, is saved,
                // and the screen is redrawn.
                if (activity.setMode) {
                    activity.startSession();
                } else {
                    activity.count = 0;
                    activity.saveCurrentCount();
                    activity.updateUi();
                }
                return;
            }
            case 3: {
                Dialog dialog = (Dialog) first;
                MiscWidgetTask task = (MiscWidgetTask) second;
                // The dialog is dismissed before the task runs, so the task starts with the dialog
                // already closed.
                dialog.dismiss();
                task.run();
                return;
            }
            default: {
                Dialog dialog = (Dialog) first;
                InfoDialog.DialogCallback callback = (InfoDialog.DialogCallback) second;
                // The default action keeps the same order: dismiss first, then onWatchAd.
                dialog.dismiss();
                callback.onWatchAd();
            }
        }
    }
}
