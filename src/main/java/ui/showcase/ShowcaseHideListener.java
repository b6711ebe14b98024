/*
 * Runs the close handler's hide step once the animation it listens to ends.
 */
package ui.showcase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ShowcaseHideListener extends AnimatorListenerAdapter {
    public final ShowcaseCloseCallback callback;

    public ShowcaseHideListener(ShowcaseCloseHandler showcaseCloseHandler) {
        this.callback = showcaseCloseHandler;
    }

    /**
     * The cast holds because the constructor only accepts a ShowcaseCloseHandler.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        ((ShowcaseCloseHandler) this.callback).hide();
    }
}
