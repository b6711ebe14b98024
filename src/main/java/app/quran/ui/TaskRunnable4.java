/*
 * Runnable that chooses its work by kind. Kind 0 opens the tajweed guide from an options sheet's
 * activity; any other kind lays out a card editor canvas.
 */
package app.quran.ui;

import com.Solnodex.Activityy.CardEditActivity;
import com.Garvalix.QuranOptionsSheet;
import com.Garvalix.QuranTajweedGuide;

public final class TaskRunnable4 implements Runnable {
    public final int kind;
    public final Object payload;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // For kind 0, payload must be a QuranOptionsSheet, or the cast throws.
                QuranTajweedGuide.start(((QuranOptionsSheet) this.payload).activity);
                break;
            // Any other kind runs the card layout, and payload must then be a CardEditActivity.
            default:
                CardEditActivity.layoutCanvas((CardEditActivity) this.payload);
                break;
        }
    }

    public TaskRunnable4(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }
}
