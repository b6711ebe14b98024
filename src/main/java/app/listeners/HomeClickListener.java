/*
 * Handles clicks for three home flows through one monitor reference cast per kind: kind 0
 * dismisses it as a dialog, kind 1 replays the home screen's click on its adhan toggle, and any
 * other kind opens the location screen.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.PriteDex.HomeScreen;
import com.PriteDex.LocationOnboardingFragment;
import com.PriteDex.welcomescreen;

import app.settings3.LocationHelper;

public final class HomeClickListener implements View.OnClickListener {
    public final int kind;
    public final View.OnCreateContextMenuListener monitor;

    public HomeClickListener(View.OnCreateContextMenuListener m, int k) {
        this.kind = k; this.monitor = m;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ((Dialog) monitor).dismiss();
                break;
            }
            case 1: { HomeScreen h = (HomeScreen) monitor; h.onClick(h.adhanToggle); break; }
            default: { LocationOnboardingFragment f = (LocationOnboardingFragment) monitor;
                welcomescreen s = f.getWelcomeScreen();
                // Without a welcome screen nothing happens, and the location-check flag is set
                // only when the screen is shown.
                if (s != null) { f.needsLocationCheck = true; LocationHelper.showLocationScreen(s); }
                break; }
        }
    }
}
