package app.settings3;

import app.quran.ui.UiActionRunnable;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

/**
 * Posts the initializer's follow-up action to the ads handler once adapter initialization completes.
 */
public final class AdsInitListener implements OnAdapterInitializationCompleteListener {
    public final ZalreLiaRunner owner;
    public AdsInitListener(ZalreLiaRunner owner) {
        this.owner = owner;
    }

    @Override
    public void onAdapterInitializationComplete(InitializationStatus initializationStatus) {
        // Posted rather than run inline, so action 5 runs on AdsGate.H's thread, not on the
        // SDK callback's thread.
        AdsGate.H.post(new UiActionRunnable(owner, 5));
    }
}
