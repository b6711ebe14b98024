// Held out: the Places SDK's runnable (the default), merged into PreferenceToggleRunnable; the program builds only action 0.
package app.quran.ui;

import com.google.android.libraries.places.internal.jx;

public final class PreferenceToggleRunnableInternals implements Runnable {
    public final int action;
    public final Object target;

    public PreferenceToggleRunnableInternals(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // Every action other than 0 runs this branch.
            default: {
                jx service = (jx) this.target;
                service.g.d();
            }
        }
    }
}
