/*
 * Saves the imsak minutes picked in the settings fragment's single-choice dialog, reloads
 * settings, and shows the saved value on the imsak label in the digits of the current language.
 */
package app.settings2;

import android.content.DialogInterface;

import com.SydaTro.IslamicCalFree.R;

import app.settings.AppSettings2;
import util.NumberFormatter;
import query.filter.StringUtils;

// ======================== CalendarSettings: Imsak positive ========================
public final class ImsakMinutesListener implements DialogInterface.OnClickListener {
    public final SettingsMoreFragment settingsFragment;

    public ImsakMinutesListener(SettingsMoreFragment f) {
        this.settingsFragment = f;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        SettingsMoreFragment f = this.settingsFragment;
        // The value comes before the key in this call.
        AppSettings2.putIntPref(f.suhoorMinutes, "imsak");
        AppSettings2.loadSettings();

        // The label reads imsakMinutes after the reload, so it shows what was stored rather than
        // the raw pick.
        int lang = AppSettings2.languageType;
        // languageType 1 goes through toArabicIndic, 8 and 9 through toUrduPersian, and 4 through
        // toBengali; any other value uses String.valueOf, so 10 shows as "10".
        String numStr = lang == 1 ? NumberFormatter.toArabicIndic(AppSettings2.imsakMinutes) :
                (lang == 8 ? NumberFormatter.toUrduPersian(AppSettings2.imsakMinutes) :
                (lang == 9 ? NumberFormatter.toUrduPersian(AppSettings2.imsakMinutes) :
                (lang == 4 ? NumberFormatter.toBengali(AppSettings2.imsakMinutes) :
                String.valueOf(AppSettings2.imsakMinutes))));

        f.imsakLabel.setText(StringUtils.concatPair(numStr, " ")
                .append(f.getResources().getString(R.string.minutesbeforefajr)).toString());
        f.singleChoiceDialog.dismiss();
    }
}
