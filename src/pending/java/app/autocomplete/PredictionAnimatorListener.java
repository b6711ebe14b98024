/*
 * Listener that PredictionItemAnimator.h attaches to one row's entry animation. It hides the row
 * at start and snaps it to its final look on cancel. On end it detaches itself, reports the holder
 * through c, removes it from runningAnimations and calls d() once nothing is queued or running.
 */
package app.autocomplete;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.internal.og0;

public final class PredictionAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final PredictionItemAnimator adapter;
    public final View view;
    public final RecyclerView.d0_2 viewHolder;

    public PredictionAnimatorListener(PredictionItemAnimator predictionItemAnimator, View view, RecyclerView.d0_2 viewHolder, ViewPropertyAnimator viewPropertyAnimator) {
        this.view = view;
        this.viewHolder = viewHolder;
        this.animator = viewPropertyAnimator;
        this.adapter = predictionItemAnimator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        try {
            // A cancelled entry leaves the row fully visible and in place instead of stuck partway
            // through the fade.
            this.view.setAlpha(1.0f);
            this.view.setTranslationY(0.0f);
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        try {
            // View.animate() returns the same animator for a view every time, so the listener is
            // cleared to stop later animations on this view from calling back here.
            this.animator.setListener(null);
            PredictionItemAnimator predictionItemAnimator = this.adapter;
            predictionItemAnimator.c(this.viewHolder);
            predictionItemAnimator.runningAnimations.remove(this.viewHolder);
            if (!predictionItemAnimator.g()) {
                predictionItemAnimator.d();
            }
            // Resetting the delay stops this row's staggered delay from carrying over to the
            // view's next animation.
            this.animator.setStartDelay(0L);
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        try {
            this.view.setAlpha(0.0f);
            this.adapter.getClass();
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }
}
