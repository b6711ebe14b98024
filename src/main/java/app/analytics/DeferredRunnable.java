/*
 * Runs one of four deferred actions chosen by type, casting target to match: it moves the
 * tracker's prayer month forward by one and redraws, sends an event repository's instance to each
 * listener, resets a share studio to its first size and rebuilds it, or starts playback on the
 * names home screen reached through a load callback.
 */
package app.analytics;

import com.ZalreLia.v2.NameShareStudio;
import com.ZalreLia.names.NamesHomeActivity;
import com.utils.tracker.TrackerActivity;

import listeners.EventListener;
import events.EventRepository;
import app.names.ui.HomeLoadCallback;

public final class DeferredRunnable implements Runnable {

    public final int type;
    public final Object target;

    public DeferredRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                TrackerActivity this$0 = (TrackerActivity) this.target;
                this$0.prayerMonthOffset = this$0.prayerMonthOffset + 1;
                this$0.refreshContent();
                return;
            case 1:
                EventRepository.EventRepositoryState state = ((EventRepository) this.target).state;
                // Every listener receives the same instance, in the order getListeners returns
                // them.
                for (EventListener listener : state.getListeners()) {
                    listener.onEvent(state.getInstance());
                }
                return;
            case 2:
                NameShareStudio this$02 = (NameShareStudio) this.target;
                // The reset comes first so that both buildOptions and updatePreview see size 0.
                this$02.sizeIndex = 0;
                this$02.buildOptions();
                this$02.updatePreview();
                return;
            default:
                // Any type other than 0, 1 or 2 ends up here.
                NamesHomeActivity home = ((HomeLoadCallback) this.target).activity;
                home.startPlayback();
                return;
        }
    }
}
