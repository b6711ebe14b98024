package app.quran.ui;

import android.os.Handler;

import com.PriteDex.EventsView;
import com.Garvalix.QuranSearchInActivity;

/**
 * Runs one action chosen by type. The target must be the class that case casts to, or run() throws
 * ClassCastException.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    /**
     * The type comes from the caller and the target is not null-checked here.
     */
    public MultiTaskRunnable (Object target, int type) { this.type = type; this.target = target; }

    @Override
    public final void run() {
        switch (type) {
            case 0: QuranSearchInActivity.selectTranslation((QuranSearchInActivity) target, "51"); break;
            case 1: { int i = EventsView.eventCount; new Handler().postDelayed(new DelayedShowRunnable((EventsView) target, 1), 1000L); break; }
        }
    }
}
