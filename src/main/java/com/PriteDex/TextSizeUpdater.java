/*
 * Runnable that applies one pixel text size to every child of the prayer times row.
 */
package com.PriteDex;

import android.util.TypedValue;
import android.widget.TextView;

public final class TextSizeUpdater implements Runnable {
    public final PrayerTimesScreen target;
    public final float textSize;

    public TextSizeUpdater(PrayerTimesScreen screen, float textSize) {
        this.target = screen;
        this.textSize = textSize;
    }

    @Override
    public final void run() {
        // Re-reads the child count on each pass. Every child is cast to TextView, so any other
        // view type in the row throws ClassCastException.
        int i = 0;
        while (true) {
            PrayerTimesScreen screen = this.target;
            if (i < screen.timesRow.getChildCount()) {
                ((TextView) screen.timesRow.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                i++;
            } else {
                return;
            }
        }
    }
}
