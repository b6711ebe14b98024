/*
 * Handles taps on the options of an adhan settings dialog. In toggle mode it flips the pre-adhan
 * (Qiyam) sound and relabels the status text in place. Otherwise it closes the dialog and opens
 * the SettingPrayerAdhan screen, passing which prayer's adhan is being edited.
 */
package com.PriteDex;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.settings3.PrayerSettings;

/**
 * One instance is built per option row, and isToggle picks which of the two behaviours the row
 * gets.
 */
public final class AdhanOptionClickListener implements View.OnClickListener {
    public final TextView statusText;
    public final Dialog dialog;
    public final boolean isToggle;
    public final PrayersTime prayersTime;
    public final String notificationTitle;
    public final String adhanName;
    /**
     * String resource id that is resolved to text only at click time, so the extra follows the
     * current locale.
     */
    public final int adhanResId;

    public AdhanOptionClickListener(PrayersTime prayersTime, boolean isToggle,
                                     TextView statusText, Dialog dialog,
                                     String notificationTitle, String adhanName,
                                     int adhanResId) {
        this.prayersTime = prayersTime;
        this.isToggle = isToggle;
        this.statusText = statusText;
        this.dialog = dialog;
        this.notificationTitle = notificationTitle;
        this.adhanName = adhanName;
        this.adhanResId = adhanResId;
    }

    @Override
    public void onClick(View v) {
        SQLiteDatabase db = PrayersTime.prayerDb;
        PrayersTime pt = this.prayersTime;
        if (this.isToggle) {
            // The label is chosen only after the toggle, from the static PrayerSettings.playQiyam
            // flag, so the text shows the new state rather than the old one.
            pt.toggleQiyamSound();
            int stringRes = PrayerSettings.playQiyam ? R.string.pre_adhan_on : R.string.pre_adhan_off;
            this.statusText.setText(stringRes);
        } else {
            // The dialog is dismissed before the activity starts, so it is already closed when the
            // user comes back.
            this.dialog.dismiss();
            Intent intent = new Intent(pt.getApplicationContext(), SettingPrayerAdhan.class);
            intent.putExtra("adhannotification", this.notificationTitle);
            intent.putExtra("adhanname", this.adhanName);
            String adhandName = pt.getResources().getString(this.adhanResId);
            intent.putExtra("adhan", adhandName);
            pt.startActivity(intent);
        }
    }
}
