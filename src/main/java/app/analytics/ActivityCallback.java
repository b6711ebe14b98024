/*
 * Serves as an ad-closed callback or as a tracker view toggle for one target object, which is cast
 * per use. When an ad closes, type 1 finishes the target Activity and any other type shows section
 * 0 of a SettingsPanel. onToggle ignores type and always treats the target as a TrackerActivity.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;

import app.settings2.SettingsPanel;

import com.utils.InterstitialAdManager;
import com.utils.tracker.TrackerActivity;

public final class ActivityCallback implements TrackerActivity.OnToggleListener, InterstitialAdManager.AdClosedCallback {

    public final int type;
    public final Object target;

    public ActivityCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // com.utils.InterstitialAdManager.AdClosedCallback
    public final void onAdClosed() {
        switch (this.type) {
            case 1:
                ((Activity) this.target).finish();
                break;
            default:
                ((SettingsPanel) this.target).showSection(0);
                break;
        }
    }

    @Override // com.utils.tracker.TrackerActivity.OnToggleListener
    public final void onToggle(boolean z) {
        TrackerActivity toggleListener = (TrackerActivity) this.target;
        // The fast view shows the month when the toggle is off. The inverted value is saved under
        // fasts_month and also chooses which event is logged before the refresh.
        toggleListener.showFastMonth = !z;
        toggleListener.getSharedPreferences("tracker_view", Context.MODE_PRIVATE).edit().putBoolean("fasts_month", toggleListener.showFastMonth).apply();
        PrayerTrackerHelper.logEvent(toggleListener.getApplicationContext(), toggleListener.showFastMonth ? "AND_Fast_View_Month" : "AND_Fast_View_Ramadan");
        toggleListener.refreshContent();
    }
}
