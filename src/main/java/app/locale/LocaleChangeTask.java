package app.locale;

import app.settings2.LanguagePicker;

/**
 * Runs when the user confirms a switch to one listed language. Kind 1, the only one posted,
 * shows the picker's switching sheet for that language without restarting into the phone's
 * language.
 */
public final class LocaleChangeTask implements Runnable {
    public final LanguagePicker picker;
    public final int languageIndex;
    public final int kind;

    public LocaleChangeTask(LanguagePicker picker, int languageIndex, int kind) {
        this.picker = picker;
        this.languageIndex = languageIndex;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            picker.showSwitchingDialog(languageIndex, false);
        }
    }
}
