/*
 * Second half of a language switch, posted with a delay by LanguagePicker.showSwitchingDialog. It
 * re-checks the activity, removes the spinner card, then applies either the saved setting language
 * or the chosen index.
 */
package app.settings2;

import com.PriteDex.Settingview;

import app.settings3.LocaleHelper;
import app.settings3.LocaleSwitcher;
import app.account.AccountSheet;

public final class LanguageSwitchTask implements Runnable {

    public final LanguagePicker picker;
    public final boolean restart;
    public final int languageIndex;

    public LanguageSwitchTask(LanguagePicker picker, boolean restart, int languageIndex) {
        this.picker = picker;
        this.restart = restart;
        this.languageIndex = languageIndex;
    }

    @Override
    public final void run() {
        LanguagePicker picker = this.picker;
        Settingview settingView = picker.settingView;
        // The activity can finish during the delay; then nothing is dismissed or applied.
        if (!AccountSheet.isActivityAlive(settingView)) {
            return;
        }
        AdDisposer.dismiss(picker.switchDialog);
        picker.switchDialog = null;
        // When true the index is ignored and applySettingLanguage picks the language.
        if (restart) {
            LocaleSwitcher.applySettingLanguage(settingView);
            return;
        }
        LocaleSwitcher switcher = new LocaleSwitcher(settingView);
        int languageIndex = this.languageIndex;
        switcher.applyLanguageIndex(languageIndex, true);
        switcher.setLocale(LocaleHelper.languageAt(languageIndex));
    }
}
