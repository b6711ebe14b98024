/*
 * Two unrelated callbacks that share two untyped fields. As a tracker choice listener, it writes a
 * fast entry for the key held in second and then refreshes the tracker. As a card studio index
 * callback, it moves the text anchor and resets the custom offsets. In that role, second holds the
 * ScrollView that is passed back after the refresh.
 */
package app.cards3;

import android.widget.ScrollView;

import app.analytics.PrayerTrackerHelper;
import app.ramadan.listeners.TrackerStore;
import com.Solnodex.v2.CardRenderer;
import com.Solnodex.v2.CardStudioActivity;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerChoiceDialog;

public final class ScrollStyleCallback implements CardStudioActivity.IndexCallback, TrackerChoiceDialog.ChoiceListener {
    public final Object first;
    public final Object second;

    public ScrollStyleCallback(Object host, Object debugInfo) {
        this.first = host;
        this.second = debugInfo;
    }

    @Override // com.utils.tracker.TrackerChoiceDialog.ChoiceListener
    public final void onChoiceSelected(int i) {
        int textColor = TrackerActivity.textColor;
        TrackerActivity trackerActivity = (TrackerActivity) this.first;
        trackerActivity.getClass();
        // The key comes from second, the picked choice goes in as i, and the other arguments are
        // fixed.
        TrackerStore.writeFast(trackerActivity, (String) this.second, 3, i, 1);
        PrayerTrackerHelper.logEvent(trackerActivity.getApplicationContext(), "AND_Fast_Log");
        trackerActivity.refreshContent();
    }

    @Override // com.Solnodex.v2.CardStudioActivity.IndexCallback
    public final void onSelected(int i) {
        CardStudioActivity cardStudioActivity = (CardStudioActivity) this.first;
        ScrollView scrollView = (ScrollView) this.second;
        CardRenderer.CardOptions cardOptions = cardStudioActivity.cardState;
        // Index 0 gives 't', 1 gives 'm', and any other index gives 'b'.
        cardOptions.anchor = i == 0 ? 't' : i == 1 ? 'm' : 'b';
        // Both offsets are set to NaN whenever the anchor changes, so the old position values are
        // not kept.
        cardOptions.offsetX = Float.NaN;
        cardOptions.offsetY = Float.NaN;
        cardStudioActivity.refresh();
        // restoreScroll runs after refresh, handing back the studio's scroll view.
        cardStudioActivity.restoreScroll(scrollView);
    }
}
