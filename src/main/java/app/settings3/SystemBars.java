package app.settings3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Paints the Activity's status bar with a given colour and picks light or
 * dark status-bar icons so they stay legible on it. On API 35 and above a
 * tagged view is also drawn into the status-bar area.
 */
public final class SystemBars {

    /**
     * Tag used to find the strip again, so repeated calls reuse one view instead of stacking new
     * ones.
     */
    private static final String STATUS_STRIP_TAG = "n542_status_strip";

    /**
     * Paints the status bar to match {@code color}, picking light or dark
     * icons by the colour's luminance, and on API 35+ draws the colour into
     * the status-bar inset area.
     *
     * @param activity the host Activity. May be {@code null} (no-op).
     * @param color    the colour to paint.
     */
    public static void applySystemBarColor(Activity activity, int color) {
        // A null activity does nothing.
        if (activity == null) return;
        try {
            Window w = activity.getWindow();
            // Clear the translucent flag so the bar's own
            // painting actually shows.
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor takes effect only while the window draws its own system-bar
            // backgrounds.
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(color);
            // From API 35 the tagged strip view supplies the colour behind the status bar, in
            // addition to the window colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                drawStatusStrip(w, color);
            }
            // Pick light vs dark icons by the luminance of the opaque
            // colour; a fully transparent colour always gets dark-mode icons.
            int opaque = color | 0xFF000000;
            boolean lightBg = Color.alpha(color) > 0
                    && ColorUtils.calculateLuminance(opaque) > 0.5;
            View decor = w.getDecorView();
            // One controller per call; it picks the SDK's way of setting the icon appearance.
            new WindowInsetsControllerCompat(w, decor).setAppearanceLightStatusBars(lightBg);
        } catch (Throwable t) {
            // Any failure is only logged, so the bar may be left partly painted.
            Log.w("SystemBars", "paint failed", t);
        }
    }

    /**
     * Draws (or refreshes) a {@link View} child pinned to the top of
     * the decor view, sized to the status-bar inset and tinted with
     * {@code color}. The strip is created lazily and reused across calls.
     */
    public static void drawStatusStrip(Window w, int color) {
        View decor = w.getDecorView();
        // A decor view that is not a ViewGroup cannot host the strip, so nothing is drawn.
        if (!(decor instanceof ViewGroup)) return;
        View strip = decor.findViewWithTag(STATUS_STRIP_TAG);
        if (strip == null) {
            Context ctx = decor.getContext();
            strip = new View(ctx);
            strip.setTag(STATUS_STRIP_TAG);
            strip.setClickable(false);
            strip.setFocusable(false);
            // Strip is a paint backdrop, not content — keep it out
            // of the accessibility tree.
            strip.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // Initial height from the current inset; the listener
            // below takes over for later changes.
            int h = 0;
            ViewGroup decorVg = (ViewGroup) decor;
            WindowInsetsCompat wi =
                    ViewCompat.getRootWindowInsets(decor);
            // With no insets available yet, the strip starts at height 0 until the listener
            // resizes it.
            if (wi != null) {
                h = wi.getSystemWindowInsets()
                        .top;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, h, Gravity.TOP);
            decorVg.addView(strip, lp);
            // Resize to track the inset whenever it changes. Returns
            // insets unchanged so downstream listeners still see them.
            ViewCompat.setOnApplyWindowInsetsListener(strip, (v, insets) -> {
                int sh = insets.getSystemWindowInsets()
                        .top;
                ViewGroup.LayoutParams p2 = v.getLayoutParams();
                // The height is set only when it differs. This avoids requesting a new layout on
                // every inset dispatch.
                if (p2 instanceof ViewGroup.MarginLayoutParams
                        && p2.height != sh) {
                    p2.height = sh;
                    v.setLayoutParams(p2);
                }
                return insets;
            });
            // Request a fresh inset dispatch so the listener runs for
            // the newly added strip.
            ViewCompat.requestApplyInsets(strip);
        }
        // Runs on every call, so a reused strip that was hidden is shown again.
        strip.setVisibility(View.VISIBLE);
        // Repaint, then bring the strip above any decor sibling that
        // may have been added after it.
        strip.setBackgroundColor(color);
        strip.bringToFront();
    }
}
