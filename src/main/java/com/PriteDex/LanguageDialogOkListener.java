/*
 * Applies the language the user confirmed in the language dialog. It closes the dialog, then uses
 * a LocaleSwitcher tied to the settings screen to store the chosen index and switch the locale.
 */
package com.PriteDex;

import android.content.DialogInterface;

import app.settings3.LocaleHelper;
import app.settings3.LocaleSwitcher;

public final class LanguageDialogOkListener implements DialogInterface.OnClickListener {

    public final languageSettingView settingView;
    /**
     * Index into the same language list that LocaleHelper.languageAt reads, so one value serves
     * both calls.
     */
    public final int position;

    public LanguageDialogOkListener(languageSettingView settingView, int position) {
        this.settingView = settingView;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultIndex = languageSettingView.DEFAULT_INDEX;
        dialog.dismiss();
        LocaleSwitcher switcher = new LocaleSwitcher(settingView);
        int selectedIndex = this.position;
        // The index is applied before the locale is set, so the stored choice is in place when the
        // locale switch takes effect.
        switcher.applyLanguageIndex(selectedIndex, true);
        String languageCode = LocaleHelper.languageAt(selectedIndex);
        switcher.setLocale(languageCode);
    }
}
