/*
 * Handles a click on a language row and ignores it when locked. With auto-switch on and the row
 * matching the device language, it records that the user picked the language, saves the device
 * language code under "save_device_lang" and refreshes the host without asking. Otherwise it opens
 * the confirmation dialog for lang with a LocaleChangeTask to run on apply.
 */
package app.settings2;

import android.view.View;

import com.PriteDex.Settingview;

import app.locale.LocaleChangeTask;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

public final class LanguageSwitchClickListener implements View.OnClickListener {
    public final LanguagePicker host;
    public final int lang;
    public final boolean locked;
    public final boolean autoSwitch;
    public final int deviceLang;

    public LanguageSwitchClickListener(LanguagePicker host, int lang, boolean locked,
                                boolean autoSwitch, int deviceLang) {
        this.host = host; this.lang = lang; this.locked = locked;
        this.autoSwitch = autoSwitch; this.deviceLang = deviceLang;
    }

    @Override public final void onClick(View v) {
        final Settingview activity = host.settingView;
        if (locked) return;
        if (autoSwitch && lang == deviceLang) {
            PrayerSettings.settingsEditor.putBoolean("appLangPickedByUser", true);
            PrayerSettings.settingsEditor.apply();
            PrayerSettings.getInstance(activity).putString("save_device_lang",
                    LocaleHelper.languageAt(LocaleHelper.deviceLanguageIndex()));
            host.host.refreshOnResume();
            return;
        }
        // buildLanguageDialog returns null for a dead activity, so host.dialog may be null
        // afterwards.
        host.dialog = LanguageDialogs.buildLanguageDialog(activity, lang, new LocaleChangeTask(host, lang, 1));
    }
}
