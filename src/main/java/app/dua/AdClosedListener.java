/*
 * Starts the rabbanaDuas activity from the held DuaActivity when the interstitial ad manager calls
 * back that its ad has closed.
 */
package app.dua;

import android.content.Context;
import android.content.Intent;

import com.Selteria.DuaActivity;
import com.Selteria.rabbanaDuas;
import com.utils.InterstitialAdManager.AdClosedCallback;

public final class AdClosedListener implements AdClosedCallback {

    public final DuaActivity activity;

    public AdClosedListener(DuaActivity activity) { this.activity = activity; }

    @Override
    public void onAdClosed() {
        // The activity itself is the Context for both the Intent and the launch.
        Context ctx = activity;
        ctx.startActivity(new Intent(ctx, rabbanaDuas.class));
    }
}
