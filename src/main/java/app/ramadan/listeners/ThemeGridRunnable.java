/*
 * Fills the container with four equal-width tiles, one per share design. Each tile gets that
 * design's gradient, a green outline when it is the selected one, and a video badge on designs
 * after the first when backgrounds are locked. Then it renders a preview of the selected design.
 * Each tile's click listener receives the tile index together with the shared selection array and
 * click actions.
 */
package app.ramadan.listeners;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Obritra.RamadanDialogs;
import com.Obritra.RamadanPhase;
import com.Obritra.RamadanShareRenderer;

/** Builds the four design tiles and renders the preview of the selected design. */
public final class ThemeGridRunnable implements Runnable {
    public final ImageView preview;
    public final Activity activity;
    public final int[] selected;
    public final Runnable[] clickActions;
    public final RamadanPhase.PhaseInfo loader;
    public final LinearLayout container;

    public ThemeGridRunnable(LinearLayout container, Activity activity, int[] selected,
            Runnable[] clickActions, ImageView preview, RamadanPhase.PhaseInfo loader) {
        this.container = container;
        this.activity = activity;
        this.selected = selected;
        this.clickActions = clickActions;
        this.preview = preview;
        this.loader = loader;
    }

    @Override
    public final void run() {
        // Clears the container first, so running again rebuilds the four tiles instead of adding
        // four more.
        container.removeAllViews();
        Activity a = activity;
        // Read once per run, so every tile uses the same answer.
        boolean paid = RamadanDialogs.isShareBackgroundEnabled(a);
        for (int d = 0; d < 4; d++) {
            FrameLayout tile = new FrameLayout(a);
            GradientDrawable tb = new GradientDrawable(GradientDrawable.Orientation.TL_BR, RamadanShareRenderer.getGradientColors(d));
            tb.setCornerRadius(RamadanDialogs.dpToPx(12, a));
            // Only the tile whose index equals selected[0] gets the 3dp outline; for example,
            // selected[0] = 2 outlines the third tile.
            if (d == selected[0]) tb.setStroke(RamadanDialogs.dpToPx(3, a), 0xFF3EA564);
            tile.setBackground(tb);

            // Designs after the first carry a video badge unless design access is granted.
            if (d > 0 && !paid) {
                TextView lock = RamadanDialogs.createStyledTextView(a,
                        "\u25B6 " + a.getString(R.string.rm_video_badge),
                        10, 0xFFFFFFFF, true);
                lock.setGravity(Gravity.CENTER);
                lock.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                GradientDrawable badge = new GradientDrawable();
                // The radius exceeds half the badge's height, so the badge is drawn as a pill.
                badge.setCornerRadius(RamadanDialogs.dpToPx(99, a));
                badge.setColor(0x8C000000);
                lock.setBackground(badge);
                lock.setPadding(RamadanDialogs.dpToPx(4, a), RamadanDialogs.dpToPx(1, a), RamadanDialogs.dpToPx(4, a), RamadanDialogs.dpToPx(1, a));
                FrameLayout.LayoutParams badgeP = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                badgeP.setMargins(RamadanDialogs.dpToPx(4, a), 0, RamadanDialogs.dpToPx(4, a), RamadanDialogs.dpToPx(5, a));
                tile.addView(lock, badgeP);
            }

            // Designs are numbered from 1 (d + 1), shown in local digits.
            tile.setContentDescription(a.getString(R.string.rm_design_n, TrackerStore.toLocalDigits(String.valueOf(d + 1))));
            // Each tile gets its own index d; the selection array and click actions are shared by
            // all four.
            tile.setOnClickListener(new WatchPromptClickListener(d, a, selected, clickActions));
            // Zero width with weight 1 splits the row evenly among the tiles, each 76dp tall.
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(0, RamadanDialogs.dpToPx(76, a), 1f);
            // The start margin goes only on tiles after the first, giving 8dp gaps between tiles
            // and none before the first.
            if (d > 0) tp.setMarginStart(RamadanDialogs.dpToPx(8, a));
            container.addView(tile, tp);
        }
        try {
            // Renders the selected design with the argument 540; if rendering throws, the preview
            // is cleared instead of failing the run.
            preview.setImageBitmap(RamadanShareRenderer.createShareBitmap(a, loader, selected[0], 540));
        } catch (Throwable ignored) {
            preview.setImageDrawable(null);
        }
    }
}
