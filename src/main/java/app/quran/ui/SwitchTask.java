/*
 * Runs one of three UI actions picked by kind, on a target whose type depends on that kind. Kind 0
 * closes a Quran options sheet and shows the intro overlay, and kind 2 checks the restored
 * purchase state on the upgrade screen. Every other kind, 1 included, recalculates a card editor's
 * content height.
 */
package app.quran.ui;

import android.widget.Toast;

import com.Solnodex.Activityy.CardEditActivity;
import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.Garvalix.QuranOptionsSheet;

import app.settings3.PrayerSettings;

public final class SwitchTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The constructor takes the target before the kind, the reverse of the field order.
     */
    public SwitchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                QuranOptionsSheet sheet = (QuranOptionsSheet) target;
                sheet.sheet.dismiss();
                IntroOverlay.showIntro(sheet.activity, ThemeUtils.getLayoutMode(sheet.activity), true);
                break;
            }
            case 2: {
                UpgradeInAppActivity activity = (UpgradeInAppActivity) target;
                if (PrayerSettings.isPurchased() || PrayerSettings.yearlyPayment || PrayerSettings.monthlyPayment || PrayerSettings.yearlyV2Payment) {
                    // Toast duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(activity, activity.getResources().getString(R.string.strRestoreDone), 1).show();
                } else {
                    Boolean bool = Boolean.FALSE;
                    // With no active plan, the yearly, monthly and one-time flags are written
                    // false to settings and copied into the static fields.
                    PrayerSettings.settingsEditor.putBoolean("strYearlyPayment", false);
                    PrayerSettings.settingsEditor.apply();
                    PrayerSettings.yearlyPayment = false;
                    PrayerSettings.settingsEditor.putBoolean("strMonthlyPayment", false);
                    PrayerSettings.settingsEditor.apply();
                    PrayerSettings.monthlyPayment = false;
                    PrayerSettings.settingsEditor.putBoolean("isOneTimePurchaseDone", false);
                    PrayerSettings.settingsEditor.apply();
                    PrayerSettings.purchased = bool;
                }
                // Called in both branches so the screen reflects the flags just checked or reset.
                activity.refreshPlanState();
                break;
            }
            default:
                CardEditActivity.updateContentHeight((CardEditActivity) target);
                break;
        }
    }
}
