package dramerex;

import android.app.Activity;
import android.content.Intent;

import com.CydeNex.v2.MosqueFinderActivity;
import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerChoiceDialog;

import app.ramadan.listeners.TrackerStore;
import app.settings2.SettingsPanel;

/**
 * The target's type picks the job: a SettingsPanel takes the loaded e-mail opt-in through onOptInLoaded, a
 * MosqueFinderActivity opens the upgrade screen once the ad closes, and a TrackerActivity stores
 * the entered fasts owed.
 */
public final class InputResultCallback implements InterstitialAdManager.AdClosedCallback, TrackerChoiceDialog.InputListener {
    public final Object target;

    public InputResultCallback(Object target) {
        this.target = target;
    }

    /** The e-mail opt-in, or null when unknown, is published and the page redrawn. */
    public final void onOptInLoaded(Boolean optIn) {
        SettingsPanel panel = (SettingsPanel) target;
        panel.emailOptIn = optIn;
        panel.reloadPage();
    }

    @Override
    public final void onAdClosed() {
        Activity activity = (MosqueFinderActivity) target;
        activity.startActivity(new Intent(activity.getApplicationContext(), UpgradeInAppActivity.class));
    }

    @Override
    public final void onValuesEntered(int[] values) {
        TrackerActivity host = (TrackerActivity) target;
        // Only the fasts owed are entered; the made-up count is kept.
        int[] q = TrackerStore.qadaRow(host, "fast");
        if (q[0] != values[0]) {
            TrackerStore.setQada(values[0], q[1], host, "fast");
        }
        host.refreshContent();
    }
}
