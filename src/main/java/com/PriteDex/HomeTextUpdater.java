package com.PriteDex;

import app.home3.HomeScreenLayout;

/** Applies the three counter texts on the main thread, unless the token is
 *  stale or the activity is going away. */
public final class HomeTextUpdater implements Runnable {
    /**
     * token is the value of screen.counterB when this update was made; run() drops the update once
     * counterB has moved on.
     */
    public final HomeScreen screen;
    public final int token;
    public final String firstText, secondText, thirdText;

    public HomeTextUpdater(HomeScreen screen, int token,
                    String firstText, String secondText, String thirdText) {
        this.screen = screen;
        this.token = token;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public void run() {
        // a newer update was requested, or the activity is going away
        if (token != screen.counterB.get() || screen.isFinishing() || screen.isDestroyed()) return;
        HomeScreen.setTextOrHide(screen.syveTiaCounter, firstText);
        HomeScreen.setTextOrHide(screen.dailyHadithCounter, secondText);
        HomeScreen.setTextOrHide(screen.dailyQuotesCounter, thirdText);
        // Runs after all three texts are applied, so the dots follow whatever setTextOrHide showed
        // or hid.
        HomeScreenLayout.updateDotVisibility(screen);
    }
}
