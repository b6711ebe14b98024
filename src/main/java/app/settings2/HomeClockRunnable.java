/*
 * Refreshes the home screen countdown once a second by posting itself again on the screen's
 * handler.
 */
package app.settings2;

import com.PriteDex.HomeScreen;

import java.text.ParseException;

// ======================== HomeScreen: Periodic refresh (every second) ========================
public final class HomeClockRunnable implements Runnable {
    public final HomeScreen screen;

    public HomeClockRunnable(HomeScreen hs) {
        this.screen = hs;
    }

    @Override public final void run() {
        HomeScreen hs = this.screen;
        try {
            HomeScreen.updateCountdown(hs);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The re-post sits outside the try, so a ParseException is only logged and the ticking
        // goes on; something must post this once to start the loop.
        hs.handler.postDelayed(this, 1000L);
    }
}
