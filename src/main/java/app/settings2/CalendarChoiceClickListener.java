/*
 * Shows a dialog asking which prayer time table to produce, weekly or monthly, when the attached
 * view is clicked on the PrayersTime screen. Picking an item hands its index to a
 * ShareChoiceListener, and the cancel button uses an AlertDismissListener. The title and texts
 * come from the activity's string resources.
 */
package app.settings2;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.PrayersTime;

public final class CalendarChoiceClickListener implements View.OnClickListener {
    public final PrayersTime prayersTime;

    public CalendarChoiceClickListener(PrayersTime prayersTime) {
        this.prayersTime = prayersTime;
    }

    @Override
    public final void onClick(View v) {
        SQLiteDatabase database = PrayersTime.prayerDb;
        // The order of this array fixes the index the item listener receives: 0 for the weekly
        // text and 1 for the monthly one.
        CharSequence[] option = new CharSequence[]{
                prayersTime.getResources().getString(R.string.weeklycal),
                prayersTime.getResources().getString(R.string.monthlycal)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(prayersTime);
        builder.setTitle("" + prayersTime.getResources().getString(R.string.prayertimetable));
        builder.setItems(option, new ShareChoiceListener(prayersTime));
        builder.setNegativeButton("" + prayersTime.getResources().getString(R.string.cancel),
                new AlertDismissListener());
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
