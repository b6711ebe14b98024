/*
 * Runnable that, for kind 0, casts target to a Button and clicks it, while every other kind does
 * nothing.
 */
package app.quran.ui;

import android.widget.Button;

/**
 * kind picks the action: 0 clicks a Button.
 */
public final class ButtonClickRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ButtonClickRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Button) this.target).performClick();
                return;
        }
    }
}
