/*
 * Wraps performing accessibility action 64 on one text view in a Runnable, so it can be queued and
 * run later.
 */
package app.home3;

import android.widget.TextView;

public final class AccessibilityFocusRunnable implements Runnable {
    public final TextView textView;

    public AccessibilityFocusRunnable(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        textView.performAccessibilityAction(64, null);
    }
}
