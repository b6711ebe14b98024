/*
 * Routes one click to one of thirteen screen actions, picked by an integer code fixed at
 * construction, and casts the stored target to the class that code expects. Codes 0 to 11 each
 * have their own branch, and every other value falls to the NameShareStudio save in the default
 * branch. If the code and the target's class do not match, the ClassCastException comes only when
 * the view is clicked, not when the listener is created. The branches share no state; each one
 * reads or changes only its own target.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.analytics.PrayerTrackerHelper;
import app.hajj.BaseHajjActivity;
import app.moon2.UiDispatchTask;
import app.quran.ui.UiActionTask;
import app.settings2.ImportExportPage;
import app.settings2.SettingsPanel;
import app.settings3.HijriAdjustSheet;
import app.widget.tasks.WidgetPinner;

import com.ZalreLia.v2.NameShareStudio;
import com.Selteria.DuaSearchActivity;
import com.Selteria.briviren.BrivirenListActivity;
import com.Selteria.briviren.BrivirenWidget;
import com.Selteria.v2.DuaTableActivity;
import com.PriteDex.PrayerTableActivity;
import com.PriteDex.PrayerTimesScreen;
import com.PriteDex.PrayersTime;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.PriteDex.moon.MoonActivity;
import com.Garvalix.CoverRenderer;
import com.Obritra.RamadanContent;
import com.Obritra.RamadanPdf;
import com.utils.myday.JourneyV2Activity;
import com.utils.myday.MyJourneyActivity;
import com.utils.tracker.TrackerActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * The target comes first and the code second here, the reverse of MultiClickListener2, whose
     * constructor takes the code first.
     */
    public ActionClickListener2(Object object, int i) {
        this.type = i;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                JourneyV2Activity journeyV2Activity = (JourneyV2Activity) this.target;
                int[] iArr = JourneyV2Activity.tileIcons;
                journeyV2Activity.getClass();
                TrackerActivity.launch(0, journeyV2Activity, "journey");
                break;
            case 1:
                MyJourneyActivity myJourneyActivity = (MyJourneyActivity) this.target;
                int[] iArr2 = MyJourneyActivity.badgeCrestIcons;
                myJourneyActivity.getClass();
                // The pause flag is flipped by writing back the negation of its current value, and
                // updateViews then runs so the screen matches the new flag.
                MyDayTracker.setPaused(myJourneyActivity, !MyDayTracker.isPaused(myJourneyActivity));
                myJourneyActivity.updateViews();
                break;
            case 2:
                PrayerTableActivity prayerTableActivity = (PrayerTableActivity) this.target;
                float[] fArr = PrayerTableActivity.columnWeights;
                prayerTableActivity.save();
                break;
            case 3:
                PrayersTime prayersTime = ((PrayerTimesScreen) this.target).host;
                // The stored offset is zeroed before updateDay(0) runs, so the field and the day
                // passed to the update agree.
                prayersTime.dayOffset = 0;
                prayersTime.updateDay(0);
                break;
            case 4:
                RamadanContent ramadanContent = (RamadanContent) this.target;
                RamadanPdf.sharePdfAsync(ramadanContent.host, ramadanContent.dayState);
                break;
            case 5:
                BrivirenListActivity brivirenListActivity = (BrivirenListActivity) this.target;
                int i2 = BrivirenListActivity.DEFAULT_INDEX;
                // The tap is logged before the pin request, so it is recorded whatever the request
                // then does.
                PrayerTrackerHelper.logEvent(brivirenListActivity.getApplicationContext(), "AND_Briviren_AddWidget_Tap");
                WidgetPinner.requestPin(brivirenListActivity, BrivirenWidget.class, 462, "com.Selteria.briviren.BrivirenWidget.PINNED");
                break;
            case 6:
                DuaTableActivity duaTableActivity = (DuaTableActivity) this.target;
                int i4 = DuaTableActivity.ZERO;
                duaTableActivity.getClass();
                duaTableActivity.startActivity(new Intent(duaTableActivity, (Class<?>) DuaSearchActivity.class));
                break;
            case 7:
                // Back is routed through the Hajj activity as a ComponentActivity.
                androidx.activity.ComponentActivity panelHost = (BaseHajjActivity) this.target;
                int i5 = BaseHajjActivity.NO_VALUE;
                panelHost.onBackPressed();
                break;
            case 8:
                HijriCalendarRenderer hijriCalendarRenderer = (HijriCalendarRenderer) this.target;
                // The sheet opens on the renderer's activity, themed by the styler's dark flag,
                // with a callback object that holds the renderer.
                HijriAdjustSheet.show(hijriCalendarRenderer.activity, hijriCalendarRenderer.styler.isDark, new androidx.credentials.playservices.s_2(hijriCalendarRenderer));
                break;
            case 9:
                MoonActivity moonActivity = (MoonActivity) this.target;
                int i6 = MoonActivity.ZERO;
                moonActivity.onBackPressed();
                break;
            case 10:
                ((ImportExportPage) this.target).saveLegacy(1);
                break;
            case 11:
                SettingsPanel settingsPanel = (SettingsPanel) this.target;
                // The settings action is wrapped as UiActionTask code 10 and handed to
                // runAfterInterstitial rather than run here.
                settingsPanel.runAfterInterstitial(new UiActionTask(settingsPanel, 10));
                break;
            default:
                NameShareStudio nameShareStudio = (NameShareStudio) this.target;
                // The saving flag blocks repeat taps: while it is true a click does nothing, and
                // this listener never clears it.
                if (!nameShareStudio.saving) {
                    nameShareStudio.saving = true;
                    // Because || binds tighter than ?:, bgIndex is kept when it is out of
                    // CoverRenderer's range or the user has pro access, and becomes 0 otherwise;
                    // for example, an in-range index 5 without pro access yields 0.
                    int i7 = !CoverRenderer.isInRange(nameShareStudio.bgIndex) || nameShareStudio.hasProAccess() ? nameShareStudio.bgIndex : 0;
                    String strBuildFileName = nameShareStudio.buildFileName();
                    // The index and file name are computed on the click thread and passed into the
                    // task, code 1, which then runs on a new thread.
                    new Thread(new UiDispatchTask(nameShareStudio, i7, strBuildFileName, 1)).start();
                }
                break;
        }
    }
}
