/*
 * Callback that opens the guide screen once an interstitial ad closes, passing the stored guide
 * name as the "guidview" extra.
 */
package app.hajj;

import android.content.Context;
import android.content.Intent;

import com.Zalbero.GuideView;
import com.Zalbero.HajjView;
import com.utils.InterstitialAdManager.AdClosedCallback;

public final class GuideAdClosedListener implements AdClosedCallback {
    public final HajjView hajjView;
    public final String guide;

    public GuideAdClosedListener(HajjView hajjView, String str) {
        super();
        this.hajjView = hajjView;
        this.guide = str;
    }

    @Override
    public void onAdClosed() {
        final HajjView hajjView = this.hajjView;
        String str = this.guide;
        Context context = hajjView;
        // The intent is built with the application context but started from the activity, so the
        // guide opens in that activity's task.
        context = context.getApplicationContext();
        Intent intent = new Intent(context, GuideView.class);
        intent.putExtra("guidview", str);
        hajjView.startActivity(intent);
    }
}
