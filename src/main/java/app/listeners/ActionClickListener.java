/*
 * Turns one click into one of three actions, chosen by an integer kind fixed at construction along
 * with three untyped operands. Each onClick copies the fields into locals, casts them for the
 * chosen branch and calls into the activity or sheet they name. The listener keeps no state
 * between clicks.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.PriteDex.BottomSheetBuilder;
import com.utils.myday.JourneyV2Activity;
import com.utils.myday.MyDayReminder;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerChoiceDialog;
import com.utils.tracker.TrackerV2Activity;

/**
 * The kind decides the branch and how first, second and third are cast. Kind 0 takes a journey
 * activity, layout and dialog; kind 1 takes a tracker activity, string and int array. Any other
 * kind takes an EditText array, BottomSheetBuilder and result listener. Wrong types throw
 * ClassCastException on click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionClickListener(int kind, Object first, Object second, Object third) {

        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }


    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                final JourneyV2Activity journeyV2Activity = (JourneyV2Activity) first;
                final LinearLayout linearLayout = (LinearLayout) second;
                final Dialog dialog = (Dialog) third;
                // Flips the stored reminder setting, then schedules the daily alarm and rebuilds
                // the settings dialog so both follow the new value.
                MyDayTracker.setReminderOn(journeyV2Activity, MyDayTracker.isReminderOn(journeyV2Activity) == false);
                MyDayReminder.scheduleDailyAlarm(journeyV2Activity);
                journeyV2Activity.fillSettings(dialog, linearLayout);
                return;
            case 1:
                final TrackerActivity trackerActivity = (TrackerActivity) first;
                final String str = (String) second;
                final int[] iArr = (int[]) third;
                trackerActivity.showFastPicker(str, iArr);
                return;
            default:
                final EditText[] etArr = (EditText[]) first;
                final BottomSheetBuilder dialog2 = (BottomSheetBuilder) second;
                final TrackerV2Activity.ResultListener resultListener = (TrackerV2Activity.ResultListener) third;
                // The result array matches etArr in length and order, so the digits parsed from
                // field i land at index i.
                final int[] iArr2 = new int[etArr.length];
                for (int i = 0; i < etArr.length; i++) {
                    iArr2[i] = TrackerChoiceDialog.parseDigits(etArr[i].getText().toString());
                }
                // The sheet is dismissed before the result is delivered, so the result listener
                // runs with the sheet already closed.
                dialog2.dismiss();
                resultListener.onResult(iArr2);
        }
    }
}
