/*
 * Flips the listener's scroll lock and mirrors the new state on the sheet's imgAutoScroll switch.
 */
package com.Garvalix;

import com.SydaTro.IslamicCalFree.R;

/** Toggles auto-scroll lock state and closes the sheet when locking. */
public final class ToggleAutoScrollRunnable implements Runnable {
    public final QuranOptionsSheet owner;
    public final AutoScroller.ScrollLockListener settings;

    public ToggleAutoScrollRunnable(QuranOptionsSheet owner, AutoScroller.ScrollLockListener settings) {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public final void run() {
        final AutoScroller.ScrollLockListener s = settings;
        // toScroll is the new locked state, the inverse of the current one.
        boolean toScroll = !s.isLocked();
        s.setLocked(toScroll);
        owner.setSwitch(R.id.imgAutoScroll, toScroll);
        if (toScroll) {
            owner.sheet.dismiss();
        }
    }
}
