package com.PriteDex;

import com.SydaTro.IslamicCalFree.R;

/**
 * Shows today's lines on the splash screen, on the UI thread: the Hijri date, the Gregorian date,
 * the next prayer with its time, and the time left until it. A null or empty line is hidden.
 */
public final class HijriDisplayUpdater implements Runnable {
    public final SplashScreen screen;
    public final String hijriLine;
    public final String gregorianLine;
    public final String nextPrayerLine;
    public final String countdownLine;

    public HijriDisplayUpdater(SplashScreen screen, String hijriLine, String gregorianLine,
                               String nextPrayerLine, String countdownLine) {
        this.screen = screen;
        this.hijriLine = hijriLine;
        this.gregorianLine = gregorianLine;
        this.nextPrayerLine = nextPrayerLine;
        this.countdownLine = countdownLine;
    }

    @Override
    public void run() {
        // The loader thread can finish after the splash screen has moved on.
        if (screen.isFinishing() || screen.isDestroyed()) return;
        SplashHelper.setTextOrHide(screen, R.id.spv2_hijri, hijriLine);
        SplashHelper.setTextOrHide(screen, R.id.spv2_gregorian, gregorianLine);
        SplashHelper.setTextOrHide(screen, R.id.spv2_next_prayer, nextPrayerLine);
        SplashHelper.setTextOrHide(screen, R.id.spv2_countdown, countdownLine);
    }
}
