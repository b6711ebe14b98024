/*
 * Routes a card click to one of four actions chosen by kind: stepping a journey calendar back a
 * month, toggling a dua's verses open or shut, or selecting Dubai as the location. Any other kind
 * unlocks a wallpaper setting after an interstitial. The two untyped fields are cast per branch,
 * so the caller must pass objects matching the kind or the click throws ClassCastException.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.hijri.HijriMonth;
import com.PriteDex.location.LocationV2Activity;
import com.utils.myday.JourneyV2Activity;

import app.quran.ui.UiActionRunnable;
import app.settings2.SettingsPanel;
import app.analytics.PrayerTrackerHelper;
import app.backpress.DuaVersesLoader;

import java.util.HashSet;

public final class CardClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The parameter names follow the kind 0 use; other kinds pass a dua reader, location activity
     * or settings panel and their own payload.
     */
    public CardClickListener(int kind,Object activity, Object frameLayout) {

        this.kind = kind;
        this.target = activity;
        this.payload = frameLayout;
    }


    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                final JourneyV2Activity journeyV2Activity = (JourneyV2Activity) target;
                final FrameLayout frameLayout = (FrameLayout) payload;
                // Offset -1 is passed, and elements 0 and 1 of the result replace the year and
                // month before the calendar is rebuilt in frameLayout.
                final int[] splitMonthOffset = HijriMonth.splitMonthOffset(journeyV2Activity.calendarYear, journeyV2Activity.calendarMonth, -1);
                journeyV2Activity.calendarYear = splitMonthOffset[0];
                journeyV2Activity.calendarMonth = splitMonthOffset[1];
                journeyV2Activity.buildCalendar(frameLayout);
                return;
            case 1:
                final com.Selteria.v2.DuaReader duaReader = (com.Selteria.v2.DuaReader) target;
                final com.Selteria.v2.DuaDatabase.Dua dua = (com.Selteria.v2.DuaDatabase.Dua) payload;
                final HashSet<Integer> hashSet = duaReader.expandedVerses;
                if (hashSet.contains(dua.duaId)) {
                    hashSet.remove(dua.duaId);
                } else {
                    hashSet.add(dua.duaId);
                    final int duaId = dua.duaId;
                    final HashSet<Integer> hashSet2 = duaReader.pendingVerses;
                    // Verses load only when no group is cached for this id and no load is already
                    // pending, so repeated taps queue at most one DuaVersesLoader.
                    if (duaReader.verseGroups.get(duaId) == null && !hashSet2.contains(duaId)) {
                        hashSet2.add(duaId);
                        final Context applicationContext = duaReader.activity.getApplicationContext();
                        duaReader.executor.execute(new DuaVersesLoader(duaReader, duaId, 2, applicationContext));
                    }
                }
                // The adapter position is taken as duaId - 1, so dua 1 redraws row 0.
                duaReader.adapter.notifyItemChanged(dua.duaId - 1);
                return;
            case 2:
                final LocationV2Activity locationV2Activity = (LocationV2Activity) target;
                final String str = (String) payload;
                // Coordinates and the country code AE are fixed; only the payload string varies,
                // passed as the fourth argument.
                locationV2Activity.selectCity(25.2048, 55.2708, locationV2Activity.getString(R.string.loc_city_dubai), str, "AE", 0L);
                return;
            default:
                final SettingsPanel settingsPanel = (SettingsPanel) target;
                final com.google.android.material.bottomsheet.BottomSheetDialog sheet = (com.google.android.material.bottomsheet.BottomSheetDialog) payload;
                // The sheet is closed and the tap logged before the unlock action is queued behind
                // the interstitial.
                sheet.dismiss();
                PrayerTrackerHelper.logEvent(settingsPanel.activity.getApplicationContext(), "AND_Settings_Wallpaper_Unlock");
                settingsPanel.runAfterInterstitial(new UiActionRunnable(settingsPanel, 4));
        }
    }
}
