/*
 * Handles a click on a language row and ignores it when locked. If lang equals origLang, it
 * reapplies the saved setting language and refreshes the host panel. Otherwise it opens the switch
 * dialog for origLang with a CountDialogTask as its apply action and stores the dialog in
 * host.dialog.
 */
package app.settings2;

import android.view.View;

import com.PriteDex.Settingview;

import app.settings3.LocaleSwitcher;

public final class LanguageSelectClickListener implements View.OnClickListener {
    public final LanguagePicker host;
    public final boolean locked;
    public final int lang;
    public final int origLang;

    public LanguageSelectClickListener(LanguagePicker host, boolean locked, int lang, int origLang) {
        this.host = host; this.locked = locked; this.lang = lang; this.origLang = origLang;
    }

    @Override public final void onClick(View v) {
        final Settingview activity = host.settingView;
        if (locked) return;
        if (origLang == lang) {
            LocaleSwitcher.applySettingLanguage(activity);
            host.host.refreshOnResume();
            return;
        }
        host.dialog = LanguageDialogs.buildLanguageDialog(activity, origLang, new CountDialogTask(host, origLang, 0));
    }
}
