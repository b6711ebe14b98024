/*
 * Runnable that carries a target object and a kind and performs a deferred action. Kind 0 opens a
 * translation picker for an options sheet. Any other kind shows the Play Store error dialog on an
 * upgrade activity.
 */
package app.quran.ui;

import com.EllaVik.UpgradeInAppActivity;
import com.Garvalix.ChoiceCallbackAdapter;
import com.Garvalix.QuranOptionsSheet;
import com.Garvalix.TranslationPicker;

public final class DeferredActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object target = this.target;
        // Kind 0 is the only listed case; every other value is handled as the upgrade activity.
        switch (i) {
            case 0:
                QuranOptionsSheet quranOptionsSheet = (QuranOptionsSheet) target;
                // The sheet is wrapped in a ChoiceCallbackAdapter, which is how the picker's
                // choice is passed back to it.
                TranslationPicker.showTranslationPicker(quranOptionsSheet.activity, new ChoiceCallbackAdapter(quranOptionsSheet));
                return;
            default:
                UpgradeInAppActivity upgradeInAppActivity = (UpgradeInAppActivity) target;
                // The flag is set before the dialog is shown, so each activity instance shows the
                // error dialog at most once and later runs return at once.
                if (!upgradeInAppActivity.initialized) {
                    upgradeInAppActivity.initialized = true;
                    UpgradeInAppActivity.showPlayStoreErrorDialog(upgradeInAppActivity, upgradeInAppActivity);
                    return;
                }
                return;
        }
    }
}
