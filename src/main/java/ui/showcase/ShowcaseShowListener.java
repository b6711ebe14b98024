/*
 * Makes the wrapped showcase view visible as soon as its show animation starts, so the animation
 * plays on a visible view.
 */
package ui.showcase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowcaseShowListener extends AnimatorListenerAdapter {
    public final ShowcaseListener listener;

    public ShowcaseShowListener(ShowcaseViewWrapper showcaseViewWrapper) {
        this.listener = showcaseViewWrapper;
    }

    /**
     * The cast holds because the constructor only takes a ShowcaseViewWrapper.
     */
    @Override
    public final void onAnimationStart(Animator animator) {
        ((ShowcaseViewWrapper) this.listener).view.setVisibility(View.VISIBLE);
    }
}
