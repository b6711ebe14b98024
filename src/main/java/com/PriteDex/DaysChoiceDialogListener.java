/*
 * Handles a pick in a days dialog: it stores the share span in PrayerSettings.shareDays, closes
 * the dialog and opens the shareprayertimetable screen.
 */
package com.PriteDex;

import android.content.DialogInterface;
import android.content.Intent;

import app.settings3.PrayerSettings;

public final class DaysChoiceDialogListener implements DialogInterface.OnClickListener {

    public final PrayersTime activity;

    public DaysChoiceDialogListener(PrayersTime src) {

        this.activity = src;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        final PrayersTime host = this.activity;

        // Choice 0 stores 7 days and choice 1 stores 30. Any other index keeps the earlier value
        // but still opens the table.
        switch (which) {

            case 0:
                PrayerSettings.shareDays = 7;
                break;
            case 1:
                PrayerSettings.shareDays = 30;
                break;

        }

        dialog.dismiss();
        final Intent intent = new Intent(host.getApplicationContext(), shareprayertimetable.class);
        host.startActivity(intent);

    }

}
