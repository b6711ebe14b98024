/*
 * Hides the add-event button when the slide-out animation completes.
 */
package app.settings2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.PriteDex.EventsView;

// ======================== EventsView: Slide-out animation ========================
public final class HideFabAnimatorListener2 extends AnimatorListenerAdapter {
    public final EventsView eventsView;

    public HideFabAnimatorListener2(EventsView e) {
        this.eventsView = e;
    }

    @Override public final void onAnimationEnd(Animator animation) {
        // Leaves it INVISIBLE, not GONE, which is the only state in which SlideInRunnable will
        // show it again.
        this.eventsView.addEventButton.setVisibility(View.INVISIBLE);
    }
}
