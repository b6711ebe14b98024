/*
 * Gives a prayer row's sound button a spoken description that names the prayer and says whether
 * its sound is on. The state is read from the current prayer settings each time accessibility info
 * is built.
 */
package com.PriteDex;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import app.settings3.PrayerSettings;
import app.settings3.AdhanHelper;

/** Describes a prayer row's sound button to accessibility services as sound on or off. */
public final class SoundAccessibilityDelegate extends View.AccessibilityDelegate {
    public final PrayerRowController owner;
    /**
     * Row index: 1 reads the sunrise setting, 6 the qiyam setting, and the rest map to adhan
     * prayer indices.
     */
    public final int bt;

    public SoundAccessibilityDelegate(PrayerRowController owner, int bt) {
        super();
        this.owner = owner;
        this.bt = bt;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        Context ctx = owner.prayersTime;
        // Rows 1 and 6 have their own settings; the other rows map onto prayer indices 0-4.
        boolean soundOn = false;
        // Any error while reading the settings leaves the description at sound off.
        try {
            if (bt == 1) {
                soundOn = Boolean.TRUE.equals(PrayerSettings.playSunrise);
            } else if (bt == 6) {
                soundOn = PrayerSettings.playQiyam;
            } else {
                // Row 0 maps to prayer 0 and rows 2-5 to prayers 1-4; for example, row 3 reads
                // prayer 2. Sound is on only when the alarm is on and the adhan setting is
                // non-zero.
                int ps = bt == 0 ? 0 : bt - 1;
                soundOn = AdhanHelper.isPrayerAlarmOn(ps) && AdhanHelper.getAdhanSetting(ps) != 0;
            }
        } catch (Throwable ignored) {
        }
        info.setContentDescription(
                ctx.getString(
                        soundOn
                                ? com.SydaTro.IslamicCalFree.R.string.pv2_a11y_sound_on
                                : com.SydaTro.IslamicCalFree.R.string.pv2_a11y_sound_off,
                        owner.getPrayerName(bt)
                )
        );
    }
}
