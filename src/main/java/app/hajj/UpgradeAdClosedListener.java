/*
 * Callback that opens the in-app upgrade screen once an interstitial ad closes, launching it from
 * the HajjView activity.
 */
package app.hajj;

import android.content.Context;
import android.content.Intent;

import com.Zalbero.HajjView;
import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager.AdClosedCallback;

public final class UpgradeAdClosedListener implements AdClosedCallback {
    public final HajjView hajjView;

    public UpgradeAdClosedListener(HajjView hajjView) {
        super();
        this.hajjView = hajjView;
    }

    @Override
    public void onAdClosed() {
        final HajjView hajjView = this.hajjView;
        Context context = hajjView.getApplicationContext();
        // The intent is built with the application context but started from the activity, so the
        // upgrade screen opens in that activity's task.
        hajjView.startActivity(new Intent(context, UpgradeInAppActivity.class));
    }
}
