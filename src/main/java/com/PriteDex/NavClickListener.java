/*
 * Dispatches one click to one of nine navigation and UI actions, chosen by the type fixed at
 * construction, on the stored target. Each case casts target to its own class, so a mismatched
 * pairing throws ClassCastException only on click. Types 0 to 7 have their own cases. Every other
 * value clears the search in NamesHomeActivity.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import app.daily.FavouriteSetter;
import app.settings2.SettingsPanel;
import com.ZalreLia.names.NamesHomeActivity;
import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.v2.MosqueFinderActivity;
import com.Melletix.v2.DailyCardActivity;
import com.Melletix.v2.DailyContent;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerV2Activity;

/**
 * Click listener whose action is selected by {@code type}; {@code target} is the object it acts on.
 */
public final class NavClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public NavClickListener(Object o, int type) {
        this.type = type;
        this.target = o;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
        case 0:
            BottomSheetBuilder dialogBuilder = (BottomSheetBuilder) target;
            int requestNone = PrayerSettingsActivity.REQUEST_NONE;
            dialogBuilder.dismiss();
            break;
        case 1:
            FrameLayout frameLayout = (FrameLayout) target;
            String str = SettingPrayerAdhan.adhanAudioDir;
            // performClick runs the frame layout's own click handling, so this forwards the click
            // to it.
            frameLayout.performClick();
            break;
        case 2:
            TrackerActivity trackerActivity = (TrackerActivity) target;
            int i = TrackerActivity.textColor;
            // Only acts when another tab is shown: it selects tab 0, rebuilds the content and
            // scrolls the tracker back to the top; a click while on tab 0 does nothing.
            if (trackerActivity.currentTab != 0) {
                trackerActivity.currentTab = 0;
                trackerActivity.refreshContent();
                ((ScrollView) trackerActivity.findViewById(R.id.svTracker)).scrollTo(0, 0);
            }
            break;
        case 3:
            Runnable runnable = (Runnable) target;
            int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;
            // Runs the runnable right away, on the thread that delivered the click.
            runnable.run();
            break;
        case 4:
            MosqueFinderActivity mosqueFinder = (MosqueFinderActivity) target;
            int defaultState = MosqueFinderActivity.DEFAULT_STATE;
            mosqueFinder.resetArea();
            break;
        case 5:
            DailyCardActivity.CardView2 cardView2 = (DailyCardActivity.CardView2) target;
            DailyContent.VerseEntry verseEntry = cardView2.card;
            // A card without a verse entry ignores the click; the new state is the negation of
            // isFavorite as read now, so a favourite is sent as false.
            if (verseEntry != null) {
                DailyCardActivity dailyCardActivity = cardView2.activity;
                int i2 = DailyCardActivity.INITIAL_PAGE;
                // Toggles the card's favourite state off the UI thread.
                dailyCardActivity.executor.execute(new FavouriteSetter(cardView2, dailyCardActivity, verseEntry, !verseEntry.isFavorite));
            }
            break;
        case 6:
            ((SettingsPanel) target).performRowClick(26);
            break;
        case 7:
            Activity activity = (Activity) target;
            try {
                // Opens the privacy policy URI with ACTION_VIEW; any exception, such as no app
                // able to view it, is dropped and the click does nothing.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.uri_privacy_policy))));
            } catch (Exception e) {
            }
            break;
        default:
            NamesHomeActivity namesHomeActivity = (NamesHomeActivity) target;
            int firstIndex = NamesHomeActivity.FIRST_INDEX;
            // Every type above 7 or below 0 ends here.
            namesHomeActivity.clearSearch();
            break;
        }
    }
}
