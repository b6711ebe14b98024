/*
 * Slides the add-event button back onto the screen, mirrored for right-to-left layouts, but only
 * while it is hidden.
 */
package app.settings2;

import android.animation.ObjectAnimator;
import android.view.View;

import com.PriteDex.EventsView;

// ======================== EventsView: Slide-in animation ========================
public final class SlideInRunnable implements Runnable {
    public final EventsView eventsView;

    public SlideInRunnable(EventsView e) {
        this.eventsView = e;
    }

    @Override public final void run() {
        EventsView e = this.eventsView;
        // Only INVISIBLE, the state the slide-out listeners leave, starts the slide; a visible
        // button is left alone, so repeated posts do nothing.
        if (e.addEventButton.getVisibility() == View.INVISIBLE) {
            e.addEventButton.setVisibility(View.VISIBLE);
            boolean isRtl = e.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            if (isRtl) {
                View fab = e.addEventButton;
                // Starts left of its resting place by width plus 100 px; a 56 px wide button
                // starts at -156 and reaches 0 in 200 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(fab, "translationX", (-(fab.getWidth() + 100.0F)), 0.0F);
                animator.setDuration(200L);
                animator.start();
            } else {
                View fab = e.addEventButton;
                // Mirror of the right-to-left case: it starts width plus 100 px to the right, such
                // as 156 for a 56 px button.
                ObjectAnimator animator = ObjectAnimator.ofFloat(fab, "translationX", (fab.getWidth() + 100.0F), 0.0F);
                animator.setDuration(200L);
                animator.start();
            }
        }
    }
}
