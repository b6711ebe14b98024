// Held out: the Places SDK's callback (kind 2), merged into RunnableDispatcher; the program does not build it.
package app.quran.ui;

import com.google.android.libraries.places.internal.ux;

public final class RunnableDispatcherInternals implements Runnable {
    public RunnableDispatcherInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final int kind;
    public final Object target;

    @Override
    public void run() {
        switch (this.kind) {
            case 2:
                ux places = (ux) this.target;
                places.d.zzk();
                break;

        }
    }
}
