/*
 * Rebuilds the art picker from scratch on each run: it clears the container, then adds an auto-art
 * switch row, a grid of 24 thumbnails in 4 rows of 6, and a note. Each thumbnail is its own bitmap
 * drawn by CoverRenderer and layered in a FrameLayout with a thin outline ring. A green ring is
 * added when the tile is the saved art, and a PRO badge when CoverRenderer reports the index in
 * range and the user lacks pro. The switch listener and the shared tile click holder both get the
 * same day index and listeners array.
 */
package app.daily;

import app.quran.ui.ActionClickListener5;

import crypto.WeightedLayoutHelper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.CoverRenderer;
import com.Garvalix.QuranShareStudio;

import static app.daily.DailyViews.createTextView;
import static app.daily.DailyViews.createToggleSwitch;
import static app.daily.DailyViews.dpToPx;

/** Builds the card artwork picker into a container: an auto-art toggle row
 *  above a fixed 6x4 grid of tappable background thumbnails (selected ring,
 *  rounded outline, PRO badge for locked backgrounds) and a note below. */
public final class DailyArtGridBuilder implements Runnable {

    public final LinearLayout container;
    public final Activity activity;
    public final int dayIndex;
    /**
     * Only passed on, to the switch listener and the tile click holder; run itself never calls
     * these.
     */
    public final Runnable[] listeners;

    public DailyArtGridBuilder(LinearLayout container, Activity activity,
            int dayIndex, Runnable[] listeners) {
        this.container = container;
        this.activity = activity;
        this.dayIndex = dayIndex;
        this.listeners = listeners;
    }

    @Override
    public final void run() {
        // Clearing first means a repeat run replaces the picker instead of adding a second copy
        // below the first.
        container.removeAllViews();
        Activity a = activity;
        int d = dayIndex;
        // A negative saved index means no fixed art is chosen; that turns the switch on and,
        // through selected = -1, leaves every tile unmarked.
        boolean autoArt = CardArt.savedArtIndex(a, d) < 0;

        LinearLayout autoRow = new LinearLayout(a);
        autoRow.setOrientation(LinearLayout.HORIZONTAL);
        autoRow.setGravity(Gravity.CENTER_VERTICAL);
        autoRow.setPadding(0, dpToPx(14, a), 0, dpToPx(14, a));
        TextView autoLabel = createTextView(a, a.getString(R.string.daily_auto_art),
                17f, ThemeColors.textPrimary, false);
        WeightedLayoutHelper.addWeighted(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f, autoRow, autoLabel);
        CompoundButton autoSwitch = createToggleSwitch(a, autoArt);
        autoSwitch.setOnCheckedChangeListener(new NotifyCheckListener(a, d, listeners));
        autoRow.addView(autoSwitch);
        container.addView(autoRow);

        // One holder serves all 24 tiles; each tile's listener supplies its own index to it.
        ActionHolder onClick = new ActionHolder(a, d, listeners);

        LinearLayout grid = new LinearLayout(a);
        grid.setOrientation(LinearLayout.VERTICAL);
        int selected = autoArt ? -1 : CardArt.savedArtIndex(a, d);
        boolean purchased = CardArt.hasPro(a);
        DisplayMetrics dm = a.getResources().getDisplayMetrics();
        // Capping at 560dp keeps tiles from growing without limit on wide screens.
        int contentWidth = Math.min(dm.widthPixels, dpToPx(560, a));
        int hGap = dpToPx(9, a);
        int cols = 6;
        // Leaves 40dp beside the grid plus five gaps between six tiles. For example, at 3x density
        // on a 1080px-wide screen: (1080 − 120 − 5×27) / 6 = 137px per tile, with integer division
        // dropping the remainder.
        int tileW = (contentWidth - dpToPx(40, a) - hGap * (cols - 1)) / cols;
        int tileH = dpToPx(50, a);

        // 4 rows of 6 give indices 0 to 23, the same range the name lookup below is clamped to.
        for (int row = 0; row < 4; row++) {
            LinearLayout rowLayout = new LinearLayout(a);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (row > 0) rowParams.topMargin = hGap;
            for (int col = 0; col < cols; col++) {
                int idx = row * cols + col;
                FrameLayout cell = new FrameLayout(a);
                LinearLayout.LayoutParams cellParams =
                        new LinearLayout.LayoutParams(tileW, tileH);
                if (col > 0) cellParams.setMarginStart(hGap);

                ImageView img = new ImageView(a);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // createBitmap throws for a zero or negative size, which tileW could reach on a
                // very narrow screen, so both sides are held at 1 or more.
                int w = Math.max(1, tileW);
                int h = Math.max(1, tileH);
                Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                // Render the full-size background at 3x and scale it down, centred vertically.
                int artW = tileW * 3;
                // The artwork is drawn tall, at 2.1 times its width; with a 137px tile, artW is
                // 411 and artH is round(863.1) = 863.
                int artH = Math.round(artW * 2.1f);
                canvas.scale(0.33333334f, 0.33333334f);
                // The shift is in the scaled art space. With tileH at 150px, the art is moved up
                // (863 − 450) / 2 = 206.5 units, so the middle 450 units fill the tile.
                canvas.translate(0f, -(artH - tileH * 3) / 2f);
                CoverRenderer.drawBackground(canvas, artW, artH, idx);
                img.setImageBitmap(bmp);
                // A view's default outline comes from its background, so the rounded background
                // set just below makes the bitmap clip to 10dp corners.
                img.setClipToOutline(true);
                GradientDrawable tileBorder = new GradientDrawable();
                tileBorder.setCornerRadius(dpToPx(10, a));
                tileBorder.setColor(0xFF000000);
                img.setBackground(tileBorder);
                cell.addView(img, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                float cornerPx = dpToPx(10, a);
                cell.setOutlineProvider(new RoundOutlineProvider(cornerPx));
                cell.setClipToOutline(true);

                View ring = new View(a);
                GradientDrawable ringBg = new GradientDrawable();
                ringBg.setCornerRadius(dpToPx(10, a));
                ringBg.setColor(Color.TRANSPARENT);
                ringBg.setStroke(dpToPx(1, a), ThemeColors.chipBackground);
                ring.setBackground(ringBg);
                cell.addView(ring, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                // Added after the outline ring so it draws on top; it matches no tile when auto
                // art is on.
                if (idx == selected) {
                    View sel = new View(a);
                    GradientDrawable selBg = new GradientDrawable();
                    selBg.setCornerRadius(dpToPx(10, a));
                    selBg.setColor(Color.TRANSPARENT);
                    selBg.setStroke(dpToPx(2.5f, a), 0xFF3EA564);
                    sel.setBackground(selBg);
                    cell.addView(sel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }

                // The badge and the " (PRO)" suffix in the content description use the same test,
                // so accessibility text reports the same lock state the badge shows.
                if (CoverRenderer.isInRange(idx) && !purchased) {
                    TextView proBadge = new TextView(a);
                    proBadge.setText("PRO");
                    proBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    proBadge.setTypeface(Typeface.DEFAULT_BOLD);
                    proBadge.setTextColor(0xFF3A2A00);
                    proBadge.setPadding(dpToPx(4, a), 0, dpToPx(4, a), 0);
                    GradientDrawable badgeBg = new GradientDrawable();
                    badgeBg.setCornerRadius(dpToPx(100, a));
                    badgeBg.setColor(0xFFE7B550);
                    proBadge.setBackground(badgeBg);
                    // Gravity.TOP | Gravity.END pins the badge to the top
                    // trailing corner.
                    FrameLayout.LayoutParams bp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
                    bp.setMargins(dpToPx(3, a), dpToPx(3, a), dpToPx(3, a), dpToPx(3, a));
                    cell.addView(proBadge, bp);
                }

                // The clamp keeps the name-array lookup within 0 to 23 even if idx falls outside
                // the grid's range.
                String idName = a.getString(
                        QuranShareStudio.BG_NAME_IDS[Math.max(0, Math.min(23, idx))]);
                cell.setContentDescription(
                        idName + (CoverRenderer.isInRange(idx) && !purchased ? " (PRO)" : ""));
                cell.setOnClickListener(new ActionClickListener5(onClick, idx, 2));

                rowLayout.addView(cell, cellParams);
            }
            grid.addView(rowLayout, rowParams);
        }
        container.addView(grid);

        TextView note = createTextView(a, a.getString(R.string.daily_art_note),
                13.5f, ThemeColors.textSecondary, false);
        note.setPadding(0, dpToPx(12, a), 0, 0);
        container.addView(note);
    }
}
