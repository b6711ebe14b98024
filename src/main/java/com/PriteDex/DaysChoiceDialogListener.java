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

        // Item 0 shares 7 days and item 1 shares 30. Any other index keeps the previous viewPeriod.
        switch (which) {

            case 0:
                PrayerSettings.viewPeriod = 7;
                break;
            case 1:
                PrayerSettings.viewPeriod = 30;
                break;

        }

        dialog.dismiss();
        // viewPeriod is set before the share screen starts.
        final Intent intent = new Intent(host.getApplicationContext(), shareprayertimetable.class);
        host.startActivity(intent);

    }

}
