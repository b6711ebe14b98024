/*
 * Runs one deferred home-screen action picked by action: 0 refreshes the location card, and any
 * other value opens MoonPhase, trying an interstitial first.
 */
package app.listeners;

import app.messaging.ResultCallback;

import android.content.Intent;

import com.PriteDex.HomeScreen;
import com.PriteDex.MoonPhase;
import com.utils.InterstitialAdManager;

public final class HomeScreenTask implements Runnable {
    public final int action;
    public final HomeScreen screen;
    public HomeScreenTask(HomeScreen screen, int i) {
        this.action = i;
        this.screen = screen;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                screen.refreshLocationCard();
                return;
            default:
                final HomeScreen screen = this.screen;

                // Open MoonPhase through the pending callback, or directly when nothing is shown
                InterstitialAdManager.pendingCloseCallback = new ResultCallback(screen, 4);
                // If no interstitial shows, the pending callback is cleared before MoonPhase
                // starts directly, so it is not left set.
                if (!InterstitialAdManager.tryShowInterstitial(screen, screen)) {
                    InterstitialAdManager.pendingCloseCallback = null;
                    screen.startActivity(new Intent(screen, MoonPhase.class));
                }
        }
    }
}
