// Held out: kind 0 (a MyDayTracker.gotItDone that no file holds), from ActivityClickListener; the program does not build it.
package app.listeners;

import android.view.View;

import com.ZalreLia.names.NamesPlayerView;
import com.utils.myday.JourneyV2Activity;

/**
 * Click listener whose behavior is chosen by kind; target holds the object that action works on,
 * and it is cast only inside the matching case.
 */
public final class ActivityClickListenerInternals implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Fixes kind at 15, and onClick has no case for 15, so a click on a listener built this way
     * does nothing.
     */
    public ActivityClickListenerInternals(NamesPlayerView.PlayerControls host) {
        this.kind = 15;
        this.target = host;
    }

    public ActivityClickListenerInternals(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onClick(View view) {
        // Any kind without a case returns without doing anything.
        switch (this.kind) {
            case 0:
                JourneyV2Activity journeyV2Activity = (JourneyV2Activity) this.target;
                MyDayTracker.gotItDone(journeyV2Activity, false);
                // Called only after gotItDone has been given the activity and false, so the
                // refresh sees whatever that call changed.
                journeyV2Activity.refresh();
                return;
        }
    }
}
