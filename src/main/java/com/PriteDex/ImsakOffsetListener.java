/*
 * Handles confirmation in the suhoor offset dialog. It stores the chosen minutes under "imsak" and
 * reloads the settings. It then shows the reloaded value in the current language's digits,
 * followed by the localized minutes-before-fajr text, and closes the dialog.
 */
package com.PriteDex;

import android.content.DialogInterface;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;
import app.text.TextJoiner;

import com.SydaTro.IslamicCalFree.R;

public final class ImsakOffsetListener implements DialogInterface.OnClickListener {
    public final SettingMoreFragment host;

    public ImsakOffsetListener(SettingMoreFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        host.settingsHelper.putInt(host.suhoorMinutes, "imsak");
        // Reloading copies the stored value into PrayerSettings.imsakMinutes, so the label shows
        // the saved setting rather than the field's own copy.
        host.settingsHelper.loadSettings();
        String suhMiniutsStr = String.valueOf(PrayerSettings.imsakMinutes);
        // Language 1 uses Arabic-Indic digits, 8 and 9 use script formatting and 4 uses Bengali
        // digits. Every other language keeps the plain value, such as "10".
        if (PrayerSettings.languageType == 1) {
            suhMiniutsStr = ReminderUtils.formatArabicIndic(PrayerSettings.imsakMinutes);
        } else if (PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9) {
            suhMiniutsStr = ReminderUtils.formatNumberInScript(
                    PrayerSettings.imsakMinutes, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 4) {
            suhMiniutsStr = ReminderUtils.toBengaliDigits(PrayerSettings.imsakMinutes);
        }

        // For 10 minutes in the default language, the result is "10 " followed by the localized
        // minutes-before-fajr string.
        String suhoorNotifStr = TextJoiner.join(suhMiniutsStr, " ").append(host.requireContext().getString(R.string.minutesbeforefajr)).toString();
        host.lblImsak.setText(suhoorNotifStr);
        host.suhoorDialog.dismiss();
    }

}
