/*
 * Item animator that drops prediction rows in one after another. i sorts each holder into
 * pendingAdditions or pendingRemovals. h later hands the removals to the parent's i and animates
 * the additions down from dropdownOffset above their slot while fading them in, and
 * PredictionAnimatorListener takes each finished row out of runningAnimations. e and f end one or
 * all animations at once, and g reports work while the parent is busy or any of the three shared
 * lists is non-empty.
 */
package app.autocomplete;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g_2;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.places.internal.og0;

import java.util.ArrayList;

import y1.b_2;

public final class PredictionItemAnimator extends g_2 {
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList runningAnimations = new ArrayList();
    /**
     * Height in pixels that each row starts above its slot, read once from
     * places_autocomplete_vertical_dropdown.
     */
    public final int dropdownOffset;

    public PredictionItemAnimator(Resources resources) {
        this.dropdownOffset = resources.getDimensionPixelSize(R.dimen.places_autocomplete_vertical_dropdown);
    }

    @Override
    public final void e(RecyclerView.d0_2 viewHolder) {
        try {
            super.e(viewHolder);
            // A holder still in pendingAdditions never started animating, so it is snapped to its
            // end state and reported through c.
            if (this.pendingAdditions.remove(viewHolder)) {
                View view = viewHolder.a;
                view.setAlpha(1.0f);
                view.setTranslationY(0.0f);
                c(viewHolder);
            }
            // d() is called once nothing is queued or running.
            if (!g()) {
                d();
            }
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }

    @Override
    public final void f() {
        try {
            // The loop walks from the end, so removing by index never shifts an entry that has not
            // been visited yet.
            ArrayList additions = this.pendingAdditions;
            int size = additions.size();
            while (true) {
                size--;
                if (size < 0) {
                    break;
                }
                RecyclerView.d0_2 viewHolder = (RecyclerView.d0_2) additions.get(size);
                View view = viewHolder.a;
                view.setAlpha(1.0f);
                view.setTranslationY(0.0f);
                c(viewHolder);
                additions.remove(size);
            }
            // Running rows are only cancelled here and their PredictionAnimatorListener does the
            // cleanup, which may remove entries from runningAnimations, so this loop also walks
            // from the end.
            ArrayList running = this.runningAnimations;
            int runningSize = running.size();
            while (true) {
                runningSize--;
                if (runningSize < 0) {
                    break;
                } else {
                    ((RecyclerView.d0_2) running.get(runningSize)).a.animate().cancel();
                }
            }
            super.f();
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }

    @Override
    public final boolean g() {
        try {
            return super.g() || !this.pendingRemovals.isEmpty() || !this.pendingAdditions.isEmpty() || !this.runningAnimations.isEmpty();
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }

    @Override
    public final void h() {
        try {
            ArrayList removals = this.pendingRemovals;
            int size = removals.size();
            // Removals are handled first, then the parent's pending work, and only then the queued
            // additions.
            for (int index = 0; index < size; index++) {
                super.i((RecyclerView.d0_2) removals.get(index));
            }
            removals.clear();
            super.h();
            ArrayList additions = this.pendingAdditions;
            if (!additions.isEmpty()) {
                // Additions are copied and the queue is cleared before animating, and each holder
                // moves into runningAnimations so g() keeps reporting it as busy until its
                // listener removes it.
                ArrayList toAnimate = new ArrayList(additions);
                additions.clear();
                int count = toAnimate.size();
                for (int index = 0; index < count; index++) {
                    RecyclerView.d0_2 viewHolder = (RecyclerView.d0_2) toAnimate.get(index);
                    View view = viewHolder.a;
                    // With the inherited e at 0 and c() at 3, the delay below is 3 * 67 = 201 ms;
                    // the row then slides from dropdownOffset above its slot to 0 and fades from 0
                    // to 1 over 133 ms.
                    this.runningAnimations.add(viewHolder);
                    // Each item's entry is staggered by its position.
                    long startDelay = this.e + (viewHolder.c() * 67L);
                    view.setTranslationY(-this.dropdownOffset);
                    view.setAlpha(0.0f);
                    ViewPropertyAnimator animator = view.animate();
                    // Cancelling first stops any earlier animation on this view's reused animator
                    // before the new one is configured.
                    animator.cancel();
                    animator.translationY(0.0f).alpha(1.0f).setDuration(133L).setInterpolator(new b_2()).setStartDelay(startDelay);
                    animator.setListener(new PredictionAnimatorListener(this, view, viewHolder, animator)).start();
                }
            }
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }

    @Override
    public final void i(RecyclerView.d0_2 viewHolder) {
        try {
            // Any animation already on the holder is ended first, and the row stays transparent
            // until h animates it.
            e(viewHolder);
            viewHolder.a.setAlpha(0.0f);
            boolean plainHolder = viewHolder instanceof PlainPredictionViewHolder;
            ArrayList removals = this.pendingRemovals;
            ArrayList additions = this.pendingAdditions;
            // Plain rows with lastItem set and detailed rows with showAsSelected are animated in,
            // and all others are passed to super.i when h runs. Any holder that is not a
            // PlainPredictionViewHolder is cast to DetailedPredictionViewHolder, so only these two
            // types may reach this method.
            if (plainHolder) {
                if (((PlainPredictionViewHolder) viewHolder).lastItem) {
                    additions.add(viewHolder);
                } else {
                    removals.add(viewHolder);
                }
            } else if (((DetailedPredictionViewHolder) viewHolder).showAsSelected) {
                additions.add(viewHolder);
            } else {
                removals.add(viewHolder);
            }
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }
}
