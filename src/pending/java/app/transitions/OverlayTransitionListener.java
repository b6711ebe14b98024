/*
 * Hooks for a transition that draws a ghost view in the scene root's overlay. removeGhost takes
 * the ghost out of the overlay. restoreOverlay puts it back if it has no parent; otherwise it
 * cancels the transition's animators and tells its listeners the transition was cancelled.
 * finishTransition clears the original view's save_overlay_view tag, removes the ghost and
 * unregisters this listener.
 */
package app.transitions;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

public final class OverlayTransitionListener extends TransitionListenerBase {

    public final AnimatedTransition transition;
    public final ViewGroup sceneRoot;
    public final View ghostView;
    public final View originalView;

    public OverlayTransitionListener(AnimatedTransition transition, ViewGroup sceneRoot, View ghostView, View originalView) {
        this.transition = transition;
        this.sceneRoot = sceneRoot;
        this.ghostView = ghostView;
        this.originalView = originalView;
    }

    @Override
    public void removeGhost() {
        sceneRoot.getOverlay().remove(ghostView);
    }

    @Override
    public void restoreOverlay() {
        // A ghost with no parent is re-added; if it is still attached, the running transition is
        // cancelled instead.
        if (ghostView.getParent() == null)
            sceneRoot.getOverlay().add(ghostView);
        else {

            // Cancel running animators and notify listeners of the cancellation
            ArrayList<Animator> animations = transition.animators;
            // Cancelled from last to first, so the remaining indices stay valid if a cancel
            // removes its own entry from the list.
            for (int i = animations.size() - 1; i >= 0; --i)
                animations.get(i).cancel();

            ArrayList<BaseTransition.Listener> listeners = transition.listeners;
            if (listeners != null && listeners.size() > 0) {
                @SuppressWarnings("unchecked")
                ArrayList<BaseTransition.Listener> cancelListeners = (ArrayList<BaseTransition.Listener>) listeners.clone();
                for (int i = 0, size = cancelListeners.size(); i < size; i++) {
                    ((BaseTransition.Listener) cancelListeners.get(i)).onTransitionCancel();
                }
            }
        }
    }

    @Override
    public void finishTransition(BaseTransition transition) {
        // Clearing the tag removes the original view's reference to its saved overlay view.
        originalView.setTag(R.id.save_overlay_view, null);
        sceneRoot.getOverlay().remove(ghostView);
        // Unregisters from the transition passed in, not the field, so these hooks do not run
        // again for that transition.
        transition.removeListener(this);
    }
}
