/*
 * Serves eleven unrelated button actions plus a fallback, chosen by kind and applied to target
 * cast to the type that kind expects. Branches dismiss a dialog, go back, open settings, show a
 * Hijri adjustment sheet, start activities, run a task gated by consent, reload nearby mosques,
 * toggle the calendar type, open a moon screen or open a web page. No state is kept between
 * clicks. A kind paired with the wrong target fails with ClassCastException at click time.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ZalreLia.v2.NamesLearnActivity;
import com.Selteria.v2.DuaHomeActivity;
import com.Selteria.v2.DuaTableActivity;
import com.Selteria.v2.MomentsActivity;
import com.Selteria.v2.Ramadan30Activity;
import com.Zalbero.HajjHubActivity;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.PrayerTimesScreen;
import com.PriteDex.hijri.DateConverterV2Activity;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.Obritra.RamadanContent;
import com.utils.myday.MyJourneyActivity;

import app.handlers.ActivityNavigator;
import app.quran.ui.TaskRunner;
import app.ramadan.listeners.AdjustmentCallback;
import app.settings2.SettingsPanel;
import app.settings3.HijriAdjustSheet;

public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Values 0 to 10 select explicit branches; any other value is treated as a back press on a
     * NamesLearnActivity.
     */
    public final int kind;

    /**
     * A dialog, activity, panel, content holder or renderer depending on kind; onClick casts it
     * without checking.
     */
    public final Object target;

    public MultiActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        final int which = kind;
        final Object outer = target;
        switch (which) {
            case 0: {
                final Dialog d = (Dialog) outer;
                d.dismiss();
                break;
            }

            case 1: {
                final MyJourneyActivity c = (MyJourneyActivity) outer;
                c.onBackPressed();
                break;
            }

            case 2: {
                final PrayerTimesScreen c = (PrayerTimesScreen) outer;
                c.openSettings();
                break;
            }

            case 3: {
                RamadanContent calendarAdjustment = (RamadanContent) outer;
                HijriAdjustSheet.show(calendarAdjustment.host,
                        calendarAdjustment.isDark, new AdjustmentCallback(calendarAdjustment));
                break;
            }

            case 4: {
                final DuaHomeActivity c = (DuaHomeActivity) outer;
                // Starts Ramadan30Activity through ActivityNavigator.startIntentWithAd with the
                // flag true, unlike the plain startActivity used in case 5.
                ActivityNavigator.startIntentWithAd(c, new Intent(c, Ramadan30Activity.class), true);
                break;
            }

            case 5: {
                DuaTableActivity duaTableActivity = (DuaTableActivity) outer;
                duaTableActivity.startActivity(new Intent(duaTableActivity, MomentsActivity.class));
                break;
            }

            case 6: {
                final HajjHubActivity c = (HajjHubActivity) outer;
                // The kind-4 task is handed to runWhenConsented rather than run here.
                c.runWhenConsented(new TaskRunner(c, 4));
                break;
            }

            case 7: {
                final MosqueFinderActivity c = (MosqueFinderActivity) outer;
                c.loadNearby(true);
                break;
            }

            case 8: {
                final DateConverterV2Activity c = (DateConverterV2Activity) outer;
                c.toggleCalendarType();
                break;
            }

            case 9: {
                final HijriCalendarRenderer g = (HijriCalendarRenderer) outer;
                g.openMoonScreen();
                break;
            }

            case 10: {
                // Opens the account-deletion section of the privacy policy.
                SettingsPanel settingsPanel = (SettingsPanel) outer;
                // Starts ACTION_VIEW from the panel's activity; if no app can handle the link, the
                // exception is swallowed and the tap has no effect.
                try {
                    settingsPanel.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.app-site.example/privacy.html#delete-account")));
                } catch (Exception ignored) {}
                break;
            }

            default: {
                final NamesLearnActivity c = (NamesLearnActivity) outer;
                c.onBackPressed();
                break;
            }

        }
    }
}
