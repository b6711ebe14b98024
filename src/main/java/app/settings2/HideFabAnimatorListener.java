/*
 * Hides the add-event button once its slide-out animation ends.
 */
package app.settings2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.PriteDex.EventsView;

// ======================== EventsView: Slide-out animation ========================
public final class HideFabAnimatorListener extends AnimatorListenerAdapter {
    public final EventsView eventsView;

    public HideFabAnimatorListener(EventsView e) {
        this.eventsView = e;
    }

    @Override public final void onAnimationEnd(Animator animation) {
        // INVISIBLE rather than GONE keeps its layout space and is the exact state SlideInRunnable
        // checks before sliding it back.
        this.eventsView.addEventButton.setVisibility(View.INVISIBLE);
    }
}
