/*
 * Runs one of six click actions chosen by kind, casting target to the type that case needs. Any
 * other kind, such as 5 or 7, does nothing on click. A target of the wrong type for its kind fails
 * with a ClassCastException only when the button is clicked, not when the listener is built.
 */
package dramerex;

import android.content.Intent;
import android.view.View;

import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.MoonPhase;
import com.PriteDex.PrayerTimesScreen;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.Selteria.v2.DuaHomeActivity;
import com.Selteria.v2.DuaListActivity;
import com.Selteria.v2.DuaTableActivity;

import app.account.AccountSheet;
import app.handlers.ActivityNavigator;
import app.settings2.SettingsPanel;

/** kind picks the action and target must be the type that case casts to. */
public final class ButtonActionListener implements View.OnClickListener {
    /**
     * Fixed at construction; only 1, 2, 3, 4, 6 and 8 have cases below.
     */
    public final int kind;
    public final Object target;

    public ButtonActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1: {
                ((PrayerTimesScreen) target).openSettings();
                break;
            }
            case 2: {
                ((BottomSheetBuilder) target).dismiss();
                break;
            }
            case 3: {
                DuaHomeActivity activity = (DuaHomeActivity) target;
                // Starts the dua list with its favs extra set to true, through ActivityNavigator
                // rather than a plain startActivity.
                ActivityNavigator.startIntentWithAd(activity,
                        new Intent(activity, DuaListActivity.class).putExtra("favs", true), true);
                break;
            }
            case 4: {
                // The Saved chip: only saved duas are listed.
                DuaTableActivity activity = (DuaTableActivity) target;
                // Set before the refresh, so the rebuilt list already reads the saved-only filter.
                activity.savedOnly = true;
                activity.refreshDuaList();
                break;
            }
            case 6: {
                HijriCalendarRenderer renderer = (HijriCalendarRenderer) target;
                // The renderer's activity field is the context that launches the moon phase
                // screen.
                renderer.activity.startActivity(new Intent(renderer.activity, MoonPhase.class));
                break;
            }
            case 8: {
                // Change password: a link to set a new one is mailed to the account's address.
                AccountSheet.maybeRestoreBackup(((SettingsPanel) target).activity);
                break;
            }
            default:
                break;
        }
    }
}
