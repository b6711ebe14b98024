/*
 * Backs a two-page pager of background thumbnails for QuranShareStudio, each page a grid of two
 * rows of six cells covering background indices 0 to 23. Every bind discards the page's views and
 * rebuilds them, so a rebind picks up the studio's current selection and access state. Thumbnails
 * are rendered through CoverRenderer into the studio's shared bgBitmaps array and reused until
 * recycled. Tapping a cell hands its index to an ItemPositionClickListener on the studio.
 */
package com.Garvalix;

import app.quran.ui.ItemPositionClickListener;
import app.quran.ui.ThemeUtils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ShareGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final QuranShareStudio studio;
    public final int cellSize;

    public static final class GridViewHolder extends RecyclerView.ViewHolder {
        public GridViewHolder(View v) { super(v); }
    }

    public ShareGridAdapter(QuranShareStudio studio, int cellSize) {
        this.studio = studio;
        this.cellSize = cellSize;
    }

    @Override
    public final int getItemCount() {
        // Two pages of 12 cells give exactly the 24 background indices.
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout root = (FrameLayout) holder.itemView;
        // The holder's views are rebuilt from scratch on each bind, so leftovers from a previously
        // bound page must go first.
        root.removeAllViews();

        QuranShareStudio s = studio;
        int gap = s.dpToPx(8.0F);
        int padOuter = s.dpToPx(3.0F);
        // Each page holds 2 rows of 6, so page 0 starts at index 0 and page 1 at 12.
        int startIdx = 0 + position * 6 * 2;

        LinearLayout col = new LinearLayout(s);
        col.setOrientation(LinearLayout.VERTICAL);
        col.setGravity(Gravity.CENTER_HORIZONTAL);

        boolean hasAccess = s.hasBackgroundAccess();
        int selected = s.resolveBackground();
        for (int r = 0; r < 2; r++) {
            LinearLayout row = new LinearLayout(s);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_HORIZONTAL);

            for (int c = 0; c < 6; c++) {
                int idx = startIdx + r * 6 + c;
                // Guards the 24-entry bgBitmaps and BG_NAME_IDS arrays, which this loop indexes
                // directly.
                if (idx >= 24) break;

                FrameLayout cell = new FrameLayout(s);
                LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(cellSize, cellSize);
                // Gaps go only before non-first cells and rows, so a row is 6 cellSize plus 5 gaps
                // wide.
                if (c > 0) cp.setMarginStart(gap);
                if (r > 0) cp.topMargin = gap;
                cell.setLayoutParams(cp);

                ImageView thumb = new ImageView(s);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Bitmap[] bgCache = s.bgBitmaps;
                // A missing or recycled bitmap is re-rendered at no less than 96 px, so tiny cells
                // still get a usable image.
                if (bgCache[idx] == null || bgCache[idx].isRecycled()) {
                    bgCache[idx] = CoverRenderer.render(
                        Math.max(96, cellSize), 0, idx, null, 0, 1f);
                }
                thumb.setImageBitmap(bgCache[idx]);
                // Clipping to the outline of the rounded background trims the bitmap to its 10 dp
                // corners.
                thumb.setClipToOutline(true);
                GradientDrawable thumbBg = new GradientDrawable();
                thumbBg.setCornerRadius(s.dpToPx(10.0F));
                thumbBg.setColor(Color.BLACK);
                thumb.setBackground(thumbBg);
                cell.setPadding(padOuter, padOuter, padOuter, padOuter);
                cell.addView(thumb, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                if (idx == selected) {
                    GradientDrawable ring = new GradientDrawable();
                    // The ring's 13 dp radius is the thumbnail's 10 dp plus the 3 dp cell padding,
                    // keeping the two corners concentric.
                    ring.setCornerRadius(s.dpToPx(13.0F));
                    ring.setColor(Color.TRANSPARENT);
                    ring.setStroke(s.dpToPx(2.5f), ThemeUtils.getAccentColor(s.theme));
                    cell.setBackground(ring);
                }

                // A cell is locked when CoverRenderer.isInRange(idx) holds and the studio reports
                // no background access; it still gets a click listener.
                boolean locked = CoverRenderer.isInRange(idx) && !hasAccess;
                if (locked) {
                    TextView lockBadge = new TextView(s);
                    lockBadge.setText("PRO");
                    lockBadge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                    lockBadge.setTypeface(Typeface.DEFAULT_BOLD);
                    lockBadge.setTextColor(0xFF3A2A00);
                    lockBadge.setPadding(s.dpToPx(5.0F), s.dpToPx(1.0F), s.dpToPx(5.0F), s.dpToPx(1.0F));
                    GradientDrawable b = new GradientDrawable();
                    b.setCornerRadius(100);
                    b.setColor(0xFFE2B93B);
                    lockBadge.setBackground(b);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
                    lp.setMargins(s.dpToPx(3.0F), s.dpToPx(3.0F),
                                  s.dpToPx(3.0F), s.dpToPx(3.0F));
                    cell.addView(lockBadge, lp);
                }

                // Locked cells append (PRO) to their spoken description to match the visible
                // badge.
                cell.setContentDescription(s.getString(QuranShareStudio.BG_NAME_IDS[idx]) + (locked ? " (PRO)" : ""));
                cell.setOnClickListener(new ItemPositionClickListener(s, idx, 0));
                row.addView(cell);
            }
            col.addView(row);
        }
        root.addView(col);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each page starts as an empty full-size frame; onBindViewHolder fills it.
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ShareGridAdapter.GridViewHolder(page);
    }
}
