package app.quran.ui;

import com.EllaVik.UpgradeInAppActivity;
import com.Garvalix.ChoiceCallbackAdapter;
import com.Garvalix.QuranOptionsSheet;
import com.Garvalix.TranslationPicker;
import com.google.android.libraries.places.internal.av;
import com.google.android.libraries.places.internal.qz;
import com.google.android.libraries.places.internal.sz;
import com.google.android.libraries.places.internal.xq;

/**
 * One Runnable for several deferred actions; kind decides the cast of target.
 */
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
        switch (i) {
            case 0:
                QuranOptionsSheet quranOptionsSheet = (QuranOptionsSheet) target;
                // The picker's callback is bound to the sheet, so the choice is reported back to
                // it.
                TranslationPicker.showTranslationPicker(quranOptionsSheet.activity, new ChoiceCallbackAdapter(quranOptionsSheet));
                return;
            case 1:
                qz item = (qz) target;
                sz owner = item.d;
                owner.t.remove(item.b);
                // ActionRunnable2 with kind 3 is created only when the state is SHUTDOWN and
                // nothing remains after the removal.
                if (owner.x.a == xq.SHUTDOWN && owner.t.isEmpty()) {
                    ActionRunnable2 actionRunnable2 = new ActionRunnable2(owner, 3);
                    av queue = owner.m;
                    queue.c(actionRunnable2);
                    queue.b();
                    return;
                }
                return;
            default:
                UpgradeInAppActivity upgradeInAppActivity = (UpgradeInAppActivity) target;
                // The flag ensures the error dialog is shown at most once per activity instance.
                if (!upgradeInAppActivity.initialized) {
                    upgradeInAppActivity.initialized = true;
                    UpgradeInAppActivity.showPlayStoreErrorDialog(upgradeInAppActivity, upgradeInAppActivity);
                    return;
                }
                return;
        }
    }
}
