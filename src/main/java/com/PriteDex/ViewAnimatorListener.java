/*
 * Animator listener with per-kind behaviour. Kind 0 hides an EventsView's add-event button when
 * the animation ends, and kind 1 acts when the animation starts. Every other kind and callback
 * falls through to AnimatorListenerAdapter's defaults.
 */
package com.PriteDex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

/** Animator listener whose behaviour is picked by {@code kind}. */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public ViewAnimatorListener(Object target, int kind) {
        this.kind = kind; this.target = target;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 1: {
                ((BottomAppBar) target).getClass();
                // not supported for this kind; fails with a NullPointerException
                throw null;
            }
            default: super.onAnimationStart(animation);
        }
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            // INVISIBLE keeps the button's layout space, unlike GONE, so nearby views do not shift
            // when it hides.
            case 0: ((EventsView) target).addEventButton.setVisibility(View.INVISIBLE); break;
            default: super.onAnimationEnd(animation);
        }
    }
}
