/*
 * Drives up to five views found by id in the host activity: a primary and secondary overlay, a
 * controls view, a background and an extra view. applyTheme sets night mode. Outside night mode
 * the overlay cannot be toggled, and the primary and secondary views stay visible. In night mode
 * showOverlay fades the pair in and posts hideRunnable on the main-thread handler for 4 seconds,
 * and hideOverlay fades them out. Both then call updateVisibility, which sets the other three
 * views from shown, autoHideEnabled and the activity's scroll lock.
 */
package com.Garvalix;

import app.quran.ui.ThemeUtils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class OverlayController {

    public final Activity activity;
    /**
     * An id of 0 makes findView return null, and every helper then skips that view.
     */
    public final int primaryViewId;
    public final int secondaryViewId;
    public final int controlsViewId;
    public final int backgroundViewId;
    public final int extraViewId;

    public boolean autoHideEnabled = false;
    public boolean nightMode = false;
    public boolean shown = false;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A single shared instance, so removeCallbacks can cancel a pending auto-hide.
     */
    public final Runnable hideRunnable = this::hideOverlay;

    public OverlayController(Activity activity, int primaryViewId,
                             int secondaryViewId, int controlsViewId,
                             int backgroundViewId, int extraViewId) {
        this.activity = activity;
        this.primaryViewId = primaryViewId;
        this.secondaryViewId = secondaryViewId;
        this.controlsViewId = controlsViewId;
        this.backgroundViewId = backgroundViewId;
        this.extraViewId = extraViewId;
    }

    public static void fadeIn(final View view) {
        if (view == null) return;
        // Cancelling first stops a running fadeOut, whose end action would otherwise set the view
        // GONE after this fade-in.
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(180).start();
    }

    public static void fadeOut(final View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        view.animate().cancel();
        view.animate()
                .alpha(0f)
                .setDuration(180)
                .withEndAction(() -> {
                    // Alpha returns to 1 after hiding, so a later plain VISIBLE shows the view
                    // fully opaque.
                    view.setVisibility(View.GONE);
                    view.setAlpha(1f);
                })
                .start();
    }

    public static void setViewVisible(final View view, boolean visible) {
        if (view == null) return;
        view.animate().cancel();
        view.setAlpha(1f);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void applyTheme(int theme, int color) {
        // Any pending auto-hide is dropped, because both branches below reset shown themselves.
        handler.removeCallbacks(hideRunnable);
        nightMode = ThemeUtils.isNightTheme(theme);

        View bg = findView(backgroundViewId);
        if (bg != null) {
            bg.setBackgroundColor(ThemeUtils.getAccentColor(color));
        }

        if (!nightMode) {
            shown = false;

            View primaryView = findView(primaryViewId);
            if (primaryView != null) {
                primaryView.animate().cancel();
                primaryView.setAlpha(1f);
                primaryView.setVisibility(View.VISIBLE);
            }

            View secondaryView = findView(secondaryViewId);
            if (secondaryView != null) {
                secondaryView.animate().cancel();
                secondaryView.setAlpha(1f);
                secondaryView.setVisibility(View.VISIBLE);
            }

            setViewVisible(bg, false);

            // In day mode the controls and extra view only get their alpha restored. Their
            // visibility is left as it was.
            View[] toAlign = new View[]{
                    findView(controlsViewId),
                    findView(extraViewId)
            };

            for (View v : toAlign) {
                if (v != null) {
                    v.animate().cancel();
                    v.setAlpha(1f);
                }
            }
        } else {
            shown = false;
            setViewVisible(findView(primaryViewId), false);
            setViewVisible(findView(secondaryViewId), false);
            updateVisibility();
        }
    }

    public View findView(int id) {
        return activity != null && id != 0 ? activity.findViewById(id) : null;
    }

    public void hideOverlay() {
        if (!nightMode) return;
        shown = false;
        handler.removeCallbacks(hideRunnable);
        fadeOut(findView(primaryViewId));
        fadeOut(findView(secondaryViewId));
        updateVisibility();
    }

    public void updateVisibility() {
        View controls = findView(controlsViewId);
        if (controls != null) {
            // The controls are visible only when auto-hide is on and the overlay is shown; every
            // other case sets them GONE.
            if (!autoHideEnabled) {
                controls.animate().cancel();
                controls.setAlpha(1f);
                controls.setVisibility(View.GONE);
            } else if (shown) {
                controls.setAlpha(1f);
                controls.setVisibility(View.VISIBLE);
            } else {
                controls.animate().cancel();
                controls.setAlpha(1f);
                controls.setVisibility(View.GONE);
            }
        }

        // The background shows in the opposite case, with auto-hide on and the overlay hidden. For
        // example, autoHideEnabled true and shown false hide the controls and show the background.
        setViewVisible(
                findView(backgroundViewId),
                autoHideEnabled && !shown);

        View extra = findView(extraViewId);
        if (extra != null) {
            // The host activity is cast to ScrollLockListener to read the lock. The extra view
            // shows only when the overlay is shown, auto-hide is off and scrolling is not locked.
            boolean locked = activity != null
                    && ((AutoScroller.ScrollLockListener) activity).isLocked();

            setViewVisible(extra, shown && !autoHideEnabled && !locked);
        }
    }

    /** Toggles the overlay; once shown it hides itself after 4 seconds. */
    public void showOverlay() {
        if (!nightMode) return;
        // A second call while shown hides at once instead of restarting the timer.
        if (shown) {
            hideOverlay();
            return;
        }

        shown = true;
        fadeIn(findView(primaryViewId));
        fadeIn(findView(secondaryViewId));
        updateVisibility();

        // Removing before posting keeps at most one hide pending.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 4000);
    }
}
