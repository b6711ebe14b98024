/*
 * On click, stores a HajjUpgradeCallback for the HajjView as the pending interstitial callback and
 * tries to show an interstitial. When tryShowInterstitial returns false, it opens
 * UpgradeInAppActivity directly instead.
 */
package app.hajj;

import android.content.Intent;
import android.view.View;

import com.Zalbero.HajjView;
import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

public final class HajjUpgradeClickListener implements View.OnClickListener {
    public final HajjView hajjView;

    public HajjUpgradeClickListener(HajjView hajjView) {
        this.hajjView = hajjView;
    }

    @Override
    public final void onClick(View view) {
        int i = HajjView.adRequestCode;
        HajjView hajjView = this.hajjView;
        InterstitialAdManager.pendingCloseCallback = new UpgradeAdClosedListener(hajjView);
        if (!InterstitialAdManager.tryShowInterstitial(hajjView, hajjView)) {
            hajjView.startActivity(new Intent(hajjView.getApplicationContext(), UpgradeInAppActivity.class));
        }
    }
}
