/*
 * Hides the events screen's add-event button when an animation ends; INVISIBLE keeps its layout
 * space, so the views around it do not shift.
 */
package com.PriteDex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideAfterAnimationListener extends AnimatorListenerAdapter {

    public final EventsView view;

    public HideAfterAnimationListener(EventsView eventsView) {
        view = eventsView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.addEventButton.setVisibility(View.INVISIBLE);
    }
}
