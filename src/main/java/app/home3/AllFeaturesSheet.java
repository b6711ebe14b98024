/*
 * Builds and shows a bottom sheet that lists the home menu items as a tappable icon grid.
 * buildAllFeaturesSheet sorts the items from HomeMenuBuilder into three lists by kind, picks night
 * or day colors, and builds a fixed header with a drag handle, a title and a close button above a
 * scrolling grid. addFeatureSection then appends one headed block of tile rows per list. After
 * setContentView, the sheet's parent view is stretched to full height and capped in width.
 * openAllFeatures is the guarded entry point, and dpToPx serves every size.
 */
package app.home3;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.analytics.MultiActionDialogListener;
import app.quran.ui.DispatchClickListener;
import app.scheduling.LocaleUtils;
import androidx.core.view.ViewCompat;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.PriteDex.NightThemeUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public final class AllFeaturesSheet {

    /** One tile in the sheet. */
    public static final class FeatureItem {
        /**
         * Built from HomeMenuBuilder.HomeMenuItem fields. The key, icon, title and action are
         * copied over as they are.
         */
        public final String key;
        public final int iconRes;
        public final CharSequence label;
        public final Runnable action;

        public FeatureItem(String key, int iconRes, CharSequence label, Runnable action) {
            this.key = key;
            this.iconRes = iconRes;
            this.label = label;
            this.action = action;
        }
    }

    /**
     * Does nothing once the activity is finishing, so no dialog is built for a screen that is
     * going away.
     */
    public static void openAllFeatures(HomeScreen screen) {
        if (screen.isFinishing()) {
            return;
        }
        // The analytics call sits in its own catch, so a failure there never stops the sheet from
        // opening.
        try {
            FirebaseAnalytics.getInstance(screen.getApplicationContext())
                    .a("AND_Home_All_Open", null);
        } catch (Throwable ignored) {
        }
        // Any error while building or showing the sheet is logged under "HomeAllFeatures" instead
        // of crashing the home screen.
        try {
            buildAllFeaturesSheet(screen);
        } catch (Throwable t) {
            Log.e("HomeAllFeatures", "open", t);
        }
    }

    /**
     * Multiplies by the display density without rounding. For example, 12dp at density 2.75 gives
     * 33.0, and callers apply Math.round where they need whole pixels.
     */
    public static float dpToPx(HomeScreen screen, float dp) {
        return dp * screen.getResources().getDisplayMetrics().density;
    }

    public static void buildAllFeaturesSheet(HomeScreen screen) {
        ArrayList<FeatureItem> features = new ArrayList<>();
        ArrayList<FeatureItem> apps = new ArrayList<>();
        ArrayList<FeatureItem> daily = new ArrayList<>();
        // Kind 3 goes to the apps list and kind 2 to the daily list. Every other kind falls into
        // features, so no item is dropped. Each list keeps the menu's own order.
        for (HomeMenuBuilder.HomeMenuItem m : HomeMenuBuilder.buildMenuItems(screen, false)) {
            FeatureItem fi = new FeatureItem(m.key, m.iconRes, m.title, m.action);
            if (m.group == 3) {
                apps.add(fi);
            } else if (m.group == 2) {
                daily.add(fi);
            } else {
                features.add(fi);
            }
        }
        // In night mode the colors are fixed ARGB constants. Otherwise they come from the home_v3
        // color resources.
        boolean night = NightThemeUtils.nightMode;
        int cardBg = night ? 0xFF1C1F1D : screen.getResources().getColor(R.color.home_v3_card);
        int textPrimary = night ? 0xFFE0E0E0 : screen.getResources().getColor(R.color.home_v3_title);
        int textDim = night ? 0xFF9AA39C : screen.getResources().getColor(R.color.home_v3_sub);
        int tileBg = night ? 0xFF23372B : screen.getResources().getColor(R.color.home_v3_soft);
        // Never fewer than 3 columns. A resource value of 2 gives 3, and 4 stays 4.
        int cols = Math.max(3, screen.getResources().getInteger(R.integer.hv3_all_cols));

        BottomSheetDialog sheet = new BottomSheetDialog(screen);
        LinearLayout root = new LinearLayout(screen);
        root.setOrientation(LinearLayout.VERTICAL);
        // Copies the window's layout direction, so the title row and the tile rows mirror together
        // in right-to-left locales.
        root.setLayoutDirection(screen.getWindow().getDecorView().getLayoutDirection());
        GradientDrawable shell = new GradientDrawable();
        float r = dpToPx(screen, 18f);
        // GradientDrawable takes x,y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Only the two top corners get the 18dp radius, and the bottom edge stays
        // square.
        shell.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        shell.setColor(cardBg);
        root.setBackground(shell);
        int hp = Math.round(dpToPx(screen, 12f));
        root.setPadding(hp, Math.round(dpToPx(screen, 6f)),
                hp, Math.round(dpToPx(screen, 12f)));

        // Drag handle + title bar with close button.
        View handle = new View(screen);
        GradientDrawable handleBg = new GradientDrawable();
        handleBg.setCornerRadius(dpToPx(screen, 9f));
        handleBg.setColor(night ? 0xFF2A2E2B : screen.getResources().getColor(R.color.home_v3_line));
        handle.setBackground(handleBg);
        // The handle is a 34 by 4 dp rounded bar centered above the title.
        LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(
                Math.round(dpToPx(screen, 34f)), Math.round(dpToPx(screen, 4f)));
        hlp.gravity = Gravity.CENTER_HORIZONTAL;
        hlp.bottomMargin = Math.round(dpToPx(screen, 6f));
        root.addView(handle, hlp);

        LinearLayout titleRow = new LinearLayout(screen);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(screen);
        title.setText(R.string.hv3_all_title);
        title.setTextColor(textPrimary);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPaddingRelative(Math.round(dpToPx(screen, 4f)), 0, 0, 0);
        ViewCompat.setAccessibilityHeading(title, true);
        // Zero width with weight 1 lets the title take all the free space, which pushes the 36dp
        // close button to the row's end.
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        titleRow.addView(title, tlp);

        FrameLayout close = new FrameLayout(screen);
        GradientDrawable closeBg = new GradientDrawable();
        closeBg.setShape(GradientDrawable.OVAL);
        closeBg.setColor(tileBg);
        android.content.res.ColorStateList ripple = android.content.res.ColorStateList
                .valueOf(night ? 0x33FFFFFF : 0x221F7A48);
        // The oval is the ripple's content, so the button shows a filled circle and the ripple
        // stays within it.
        close.setBackground(new android.graphics.drawable.RippleDrawable(ripple, closeBg, null));
        // The close button holds only an image, so this description is what screen readers
        // announce.
        close.setContentDescription(screen.getString(R.string.hv2_close));
        ImageView closeGlyph = new ImageView(screen);
        closeGlyph.setImageResource(R.drawable.ic_hv3_x);
        HomeV3Flags.applyIconTint(closeGlyph);
        FrameLayout.LayoutParams glp = new FrameLayout.LayoutParams(
                Math.round(dpToPx(screen, 16f)), Math.round(dpToPx(screen, 16f)),
                Gravity.CENTER);
        close.addView(closeGlyph, glp);
        close.setOnClickListener(new DispatchClickListener(sheet, 11));
        titleRow.addView(close, new LinearLayout.LayoutParams(
                Math.round(dpToPx(screen, 36f)), Math.round(dpToPx(screen, 36f))));
        LinearLayout.LayoutParams tr = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tr.bottomMargin = Math.round(dpToPx(screen, 4f));
        root.addView(titleRow, tr);

        NestedScrollView scroll = new NestedScrollView(screen, null);
        scroll.setVerticalScrollBarEnabled(false);
        LinearLayout grid = new LinearLayout(screen);
        grid.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(grid, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the scroll view whatever height is left under the handle
        // and the title row. Only the grid scrolls, and the header stays fixed.
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        root.addView(scroll, slp);

        // Sections always appear as features, then daily, then app, whatever order the menu items
        // came in. Empty lists add nothing.
        addFeatureSection(screen, grid, R.string.hv3_all_g_features, features,
                cols, textPrimary, textDim, tileBg, night, sheet);
        addFeatureSection(screen, grid, R.string.hv3_all_g_daily, daily,
                cols, textPrimary, textDim, tileBg, night, sheet);
        addFeatureSection(screen, grid, R.string.hv3_all_g_app, apps,
                cols, textPrimary, textDim, tileBg, night, sheet);
        // The padding is read after it is set and before the insets listener is attached, so the
        // listener gets the padding the layout was built with.
        final int baseTop = root.getPaddingTop();
        final int baseBottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, new PaddingInsetsListener(baseTop, baseBottom));
        scroll.addOnLayoutChangeListener(new PaddingFitListener(grid, screen));
        sheet.setContentView(root);
        // The parent exists only after setContentView, which is why this comes second. It is
        // null-checked because the dialog supplies it.
        View bsRoot = (View) root.getParent();
        if (bsRoot != null) {
            bsRoot.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams brlp = bsRoot.getLayoutParams();
            if (brlp != null) {
                brlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                int maxW = screen.getResources().getDimensionPixelSize(R.dimen.hv3_all_max_w);
                android.util.DisplayMetrics dm =
                        screen.getResources().getDisplayMetrics();
                // The width is capped only when the screen is wider than hv3_all_max_w. For
                // example, with a 1800px screen and a 1200px cap the sheet is 1200px wide. On a
                // narrower screen the width is left as it was.
                if (maxW < dm.widthPixels) {
                    brlp.width = maxW;
                    if (brlp instanceof androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) {
                        ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) brlp)
                                .gravity = Gravity.CENTER_HORIZONTAL;
                    }
                }
                bsRoot.setLayoutParams(brlp);
            }
        }
        // Full height on root is needed for the scroll view's weight to fill the remaining space.
        ViewGroup.LayoutParams rlp = root.getLayoutParams();
        if (rlp != null) {
            rlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            root.setLayoutParams(rlp);
        }
        // Errors from these sheet calls are swallowed, so the sheet is still shown.
        try {
            sheet.getBehavior().setSkipCollapsed(true);
            sheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Throwable ignored) {
        }
        sheet.show();
    }

    /**
     * Appends one header and its tile rows to grid. Tiles fill rows of cols equal-weight slots,
     * and each tile's click listener gets the item and the sheet.
     */
    public static void addFeatureSection(HomeScreen screen, LinearLayout grid,
            int titleRes, ArrayList<FeatureItem> items, int cols,
            int textPrimary, int textDim, int tileBg, boolean night, BottomSheetDialog sheet) {
        // An empty list adds neither header nor rows.
        if (items.isEmpty()) {
            return;
        }
        TextView header = new TextView(screen);
        header.setText(titleRes);
        LocaleUtils.applyLocaleText(header);
        header.setTextColor(textDim);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setLetterSpacing(0.08f);
        header.setPaddingRelative(Math.round(dpToPx(screen, 4f)),
                Math.round(dpToPx(screen, grid.getChildCount() == 0 ? 4f : 18f)),
                Math.round(dpToPx(screen, 4f)), Math.round(dpToPx(screen, 6f)));
        // Headers and rows carry different tags, so the two kinds of grid children can be told
        // apart by tag.
        header.setTag("n540label");
        ViewCompat.setAccessibilityHeading(header, true);
        grid.addView(header);

        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts at every multiple of cols, so row is already set at i = 0. With 7
            // items and 3 columns, the rows hold 3, 3 and 1 tiles.
            if (i % cols == 0) {
                row = new LinearLayout(screen);
                row.setOrientation(LinearLayout.HORIZONTAL);
                // The weight sum stays at cols even for a short last row, so a lone final tile
                // keeps one third of the width instead of stretching.
                row.setWeightSum(cols);
                row.setTag("n540row");
                grid.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            FeatureItem item = items.get(i);
            LinearLayout tile = new LinearLayout(screen);
            tile.setOrientation(LinearLayout.VERTICAL);
            tile.setGravity(Gravity.CENTER_HORIZONTAL);
            tile.setPadding(Math.round(dpToPx(screen, 2f)), Math.round(dpToPx(screen, 6f)),
                    Math.round(dpToPx(screen, 2f)), Math.round(dpToPx(screen, 6f)));
            GradientDrawable tileShell = new GradientDrawable();
            tileShell.setCornerRadius(dpToPx(screen, 10f));
            tileShell.setColor(0xFFFFFFFF);
            // The null content with a rounded mask leaves the tile unfilled while clipping the
            // ripple to a 10dp rounded rectangle.
            tile.setBackground(new android.graphics.drawable.RippleDrawable(
                    android.content.res.ColorStateList.valueOf(
                            night ? 0x33FFFFFF : 0x221F7A48),
                    null, tileShell));
            CharSequence itemLabel = item.label;
            int itemIcon = item.iconRes;
            // The tile carries the label as its description while the icon and the label text are
            // hidden from accessibility. A screen reader therefore reads each tile once, as one
            // item.
            tile.setContentDescription(itemLabel);

            FrameLayout orb = new FrameLayout(screen);
            GradientDrawable orbBg = new GradientDrawable();
            orbBg.setShape(GradientDrawable.OVAL);
            orbBg.setColor(tileBg);
            orb.setBackground(orbBg);
            // An icon resource of 0 means no icon, so a 19-size styled text view from HomeV3Cards
            // is centered in the circle instead.
            if (itemIcon != 0) {
                ImageView icon = new ImageView(screen);
                icon.setImageResource(itemIcon);
                icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                HomeV3Flags.applyIconTint(icon);
                FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams(
                        Math.round(dpToPx(screen, 25f)), Math.round(dpToPx(screen, 25f)),
                        Gravity.CENTER);
                orb.addView(icon, ilp);
            } else {
                TextView letter = HomeV3Cards.createStyledTextView(19f, screen);
                orb.addView(letter, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            tile.addView(orb, new LinearLayout.LayoutParams(
                    Math.round(dpToPx(screen, 50f)), Math.round(dpToPx(screen, 50f))));
            TextView lab = new TextView(screen);
            lab.setText(item.label);
            lab.setTextColor(textPrimary);
            lab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            lab.setGravity(Gravity.CENTER);
            // Long labels wrap to at most two lines and end with an ellipsis, keeping tiles in a
            // row close in height.
            lab.setMaxLines(2);
            lab.setEllipsize(TextUtils.TruncateAt.END);
            lab.setLineSpacing(0f, 0.95f);
            lab.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.topMargin = Math.round(dpToPx(screen, 6f));
            tile.addView(lab, llp);
            tile.setOnClickListener(new MultiActionDialogListener( screen, item, sheet, 2));
            // Zero width with weight 1 gives every tile an equal share of the row's weight sum.
            row.addView(tile, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

}
