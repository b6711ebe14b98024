/*
 * Runs the wrapped Runnable on every click. The variant value is stored but onClick never reads
 * it.
 */
package app.lansalor.ui;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
    public final int variant;
    public final Runnable action;

    public RunnableClickListener(int variant, Runnable action) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        this.action.run();
    }
}
