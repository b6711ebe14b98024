/*
 * Click handler that opens a dialog titled with the prayer timetable label, offering two choices:
 * weekly and monthly. DaysChoiceDialogListener handles the chosen item, and DismissClickListener
 * handles the cancel button.
 */
package com.PriteDex;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

public final class PrayerTimetableClickListener
implements View.OnClickListener {

    public final PrayersTime prayersTime;

    public PrayerTimetableClickListener(PrayersTime prayersTime) {
        this.prayersTime = prayersTime;
    }

    @Override
    public final void onClick(View view) {
        SQLiteDatabase database = PrayersTime.prayerDb;
        // Item 0 is weekly and item 1 is monthly. That order is the index the item listener
        // receives.
        CharSequence[] items = new CharSequence[]{this.prayersTime.getResources().getString(R.string.weeklycal), this.prayersTime.getResources().getString(R.string.monthlycal)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.prayersTime);
        builder.setTitle("" + this.prayersTime.getResources().getString(R.string.prayertimetable));
        builder.setItems(items, new DaysChoiceDialogListener(this.prayersTime));
        builder.setNegativeButton("" + this.prayersTime.getResources().getString(R.string.cancel), new DismissClickListener());
        builder.create().show();
    }
}
