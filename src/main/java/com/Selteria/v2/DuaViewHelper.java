/*
 * Builds the views of the dua bottom sheets. SheetBuilder creates a themed Dialog whose content
 * column already holds a drag handle and a title; callers append rows to content, then call
 * show(). show() wraps the column in a scrolling, top-rounded shell and anchors a width-capped
 * window at the bottom. The static helpers make the rows and cells themselves, all drawing their
 * colours and dp sizes from the same DuaScreenStyle. buildDescription assembles the plain text of
 * one dua, ending with the share footer.
 */
package com.Selteria.v2;

import crypto.WeightedLayoutHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.format2.ReminderUtils;
import app.handlers.DuaScreenStyle;
import app.handlers.TextSizeSeekListener;

import app.share.ShareTextBuilder;

import com.SydaTro.IslamicCalFree.R;

// shared builders for the bottom sheets: one modal shell, row styles and
// text-size rows.
public final class DuaViewHelper {

    // modal skeleton: bottom-anchored, rounded dialog + handle + title + a
    // width-capped content column that scrolls. owns no sheet-specific logic.
    public static final class SheetBuilder {
        public final Activity activity;
        public final Dialog dialog;
        /**
         * rows are added here before show(); show() then places this column inside a new
         * ScrollView, and a view can only have one parent, so show is meant to run once per
         * builder.
         */
        public final LinearLayout content;
        public final DuaScreenStyle ui;
        public final int backgroundColor;

        public SheetBuilder(Activity activity, DuaScreenStyle ui, String title) {
            this.activity = activity;
            this.ui = ui;
            // dark or light sheet colour, applied by show() to the shell background.
            backgroundColor = ui.isDark ? 0xff1c1f1d : 0xfff7f9f8;
            dialog = new Dialog(activity, R.style.TransparentBatteryDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // a tap outside the sheet cancels the dialog.
            dialog.setCanceledOnTouchOutside(true);
            content = ui.createVerticalLayout();
            // small bottom pad so the last row breathes off the rounded edge.
            content.setPadding(0, ui.dp(8f), 0, ui.dp(14f));
            // direction is set explicitly from ui.isRtl, so rows and start margins mirror for
            // right-to-left languages.
            content.setLayoutDirection(ui.isRtl
                    ? android.view.View.LAYOUT_DIRECTION_RTL
                    : android.view.View.LAYOUT_DIRECTION_LTR);
            // drag handle - a visual affordance that this slid up from the bottom.
            View handle = new View(activity);
            handle.setBackground(ui.createRoundedBackground(
                    ui.isDark ? 0xff3a403c : 0xffc5ccc8, 99));
            LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(
                    ui.dp(36f), ui.dp(4f));
            handleParams.gravity = Gravity.CENTER_HORIZONTAL;
            content.addView(handle, handleParams);
            TextView heading = ui.createTextView(title, 15f, ui.titleColor, true);
            // 16dp side padding lines the title up with the 16dp padding of the text-size rows.
            heading.setPadding(ui.dp(16f), ui.dp(8f), ui.dp(16f), 0);
            content.addView(heading, DuaScreenStyle.fullWidthParams());
        }

        // themed, outlined surface background for the sheets' rows.
        public GradientDrawable createBackground(float radiusDp) {
            GradientDrawable drawable = ui.createRoundedBackground(ui.isDark ? 0xff232725 : 0xffffffff, radiusDp);
            // the stroke is never thinner than 1 px, even when 0.8dp converts to 0 on a
            // low-density screen.
            drawable.setStroke(Math.max(1, ui.dp(0.8f)), ui.strokeColor);
            return drawable;
        }

        // shell: rounded top corners only (bottom-anchored), the content scrolls
        // inside it, and the window width is capped for large/tablet screens.
        public void show() {
            FrameLayout shell = new FrameLayout(activity);
            GradientDrawable shellBg = new GradientDrawable();
            shellBg.setColor(backgroundColor);
            float radius = ui.dp(22f);
            // radii go in pairs for top-left, top-right, bottom-right and bottom-left; only the
            // top corners get 22dp because the bottom edge meets the screen.
            shellBg.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
            shell.setBackground(shellBg);
            ScrollView scroll = new ScrollView(activity);
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            scroll.addView(content, contentParams);
            shell.addView(scroll, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(shell);
            Window window = dialog.getWindow();
            if (window != null) {
                // a transparent window background lets the shell's rounded corners show instead of
                // a rectangular dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                // e.g. at density 2.0 the cap is 1120 px, so a 1080 px-wide phone uses its full
                // width and a 2560 px-wide tablet gets 1120 px.
                int maxWidth = Math.round(560f * dm.density);
                window.setLayout(Math.min(dm.widthPixels, maxWidth),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(android.view.Gravity.BOTTOM);
            }
            // a finishing or destroyed activity can no longer host a window, so the dialog is not
            // shown then.
            if (!activity.isFinishing() && !activity.isDestroyed()) dialog.show();
        }

        public void dismiss() {
            // dismiss errors (e.g. the window is already gone) are ignored.
            try { dialog.dismiss(); } catch (Throwable ignored) {}
        }
    }

    // body text sizes, scaled by the smallest screen width.
    public static int[] getTextSizes(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // fallback short edge in dp from pixels, e.g. 1080x2400 px at density 2.625 gives 1080 /
        // 2.625 ≈ 411dp, which lands in the phone case.
        float shortEdgeDp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
        // the configured smallest width wins whenever the system reports one.
        if (config.smallestScreenWidthDp > 0) shortEdgeDp = config.smallestScreenWidthDp;
        if (shortEdgeDp >= 720f) return new int[]{28, 28};   // large tablet
        if (shortEdgeDp >= 600f) return new int[]{24, 24};   // tablet
        return new int[]{20, 16};                            // phone
    }

    // one tappable icon row: 22dp icon | two-line text | card background, 44dp
    // min height (a11y target), whole row carries the content description.
    public static LinearLayout createIconRow(SheetBuilder sheet, int iconRes, int iconColor,
                                             String title, String subtitle, View.OnClickListener listener) {
        DuaScreenStyle ui = sheet.ui;
        LinearLayout row = ui.createHorizontalLayout();
        row.setBackground(sheet.createBackground(14f));
        row.setPadding(ui.dp(12f), ui.dp(10f), ui.dp(12f), ui.dp(10f));
        row.setMinimumHeight(ui.dp(44f));
        ImageView icon = new ImageView(sheet.activity);
        icon.setImageResource(iconRes);
        // SRC_IN keeps the icon's shape and fills it with iconColor.
        icon.setColorFilter(iconColor, android.graphics.PorterDuff.Mode.SRC_IN);
        row.addView(icon, new LinearLayout.LayoutParams(ui.dp(22f), ui.dp(22f)));
        LinearLayout text = ui.createVerticalLayout();
        text.addView(ui.createTextView(title, 11.5f, ui.titleColor, true), DuaScreenStyle.fullWidthParams());
        text.addView(ui.createTextView(subtitle, 10.5f, ui.subtitleColor, false), DuaScreenStyle.fullWidthParams());
        // zero width with weight 1 lets the text column take all the space after the icon, so long
        // titles wrap instead of pushing the row wider.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        // a start margin flips sides in RTL, keeping the gap between icon and text.
        textParams.setMarginStart(ui.dp(10f));
        row.addView(text, textParams);
        row.setClickable(true);
        row.setFocusable(true);
        row.setContentDescription(title);
        row.setOnClickListener(listener);
        // params are set on the row itself, so callers can add it without their own params; 14dp
        // side margins and a 12dp top gap space out stacked rows.
        ViewGroup.MarginLayoutParams params = DuaScreenStyle.fullWidthParams();
        params.setMargins(ui.dp(14f), ui.dp(12f), ui.dp(14f), 0);
        row.setLayoutParams(params);
        return row;
    }

    // one tappable icon cell: 22dp icon on top, a centred label under it.
    public static LinearLayout createIconButton(SheetBuilder sheet, int iconRes,
                                                String label, View.OnClickListener listener) {
        DuaScreenStyle ui = sheet.ui;
        LinearLayout cell = ui.createVerticalLayout();
        // The icon and caption sit centred in the cell.
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setBackground(sheet.createBackground(14f));
        cell.setPadding(ui.dp(4f), ui.dp(12f), ui.dp(4f), ui.dp(12f));
        ImageView icon = new ImageView(sheet.activity);
        icon.setImageResource(iconRes);
        icon.setColorFilter(ui.iconTint, android.graphics.PorterDuff.Mode.SRC_IN);
        cell.addView(icon, new LinearLayout.LayoutParams(ui.dp(22f), ui.dp(22f)));
        TextView caption = ui.createTextView(label, 11f, ui.titleColor, true);
        caption.setGravity(Gravity.CENTER);
        // both gravity and text alignment are centred so that multi-line labels are centred per
        // line.
        caption.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        LinearLayout.LayoutParams captionParams = DuaScreenStyle.wrapParams();
        captionParams.topMargin = ui.dp(5f);
        cell.addView(caption, captionParams);
        cell.setClickable(true);
        cell.setFocusable(true);
        cell.setContentDescription(label);
        cell.setOnClickListener(listener);
        // unlike createIconRow, no layout params are set here; the caller supplies them, e.g.
        // createWeightParams for equal-width cells.
        return cell;
    }

    // weighted width param (weight 1), with an optional start margin.
    public static LinearLayout.LayoutParams createWeightParams(DuaScreenStyle ui, boolean withMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        // e.g. passing false for the first cell and true for the rest gives equal cells with 8dp
        // gaps between them.
        if (withMargin) params.setMarginStart(ui.dp(8f));
        return params;
    }

    // text of one dua - arabic, the chosen translation, and the source (the
    // hadith grade folds inline for book duas), with invisible marks stripped
    // and the share footer appended.
    public static String buildDescription(Context context, DuaDatabase.Dua dua, int languageType) {
        StringBuilder text = new StringBuilder();
        // arabic and translation must be non-null; an empty part is skipped, and the blank-line
        // separator only goes between parts that are present.
        if (!dua.arabic.isEmpty()) text.append(dua.arabic);
        if (!dua.translation.isEmpty()) {
            if (text.length() > 0) text.append("\n\n");
            text.append(dua.translation);
        }
        String reference;
        // data-table duas use their source text; for the others, book names from the grade win and
        // dua.reference is the fallback when no grade exists.
        if (dua.isDataTable()) {
            reference = dua.getSourceText(context, languageType);
        } else {
            DuaGrades.Grade grade = DuaGrades.getGrade(context, dua.duaId);
            reference = grade != null
                    ? DuaGrades.buildBookNames(context, grade, languageType)
                    : dua.reference;
        }
        // expanded detail folds the hadith grade inline.
        if (!dua.isDataTable()) {
            // the grade is fetched again with the same arguments as above.
            DuaGrades.Grade grade = DuaGrades.getGrade(context, dua.duaId);
            if (grade != null) {
                String level = grade.name;
                // the grade text is the label, then ". " + the suffix string when gradeSuffixRes
                // gives a non-zero resource.
                StringBuilder gradeText = new StringBuilder(context.getString(DuaGrades.gradeLabelRes(level)));
                int detailRes = DuaGrades.gradeSuffixRes(level);
                if (detailRes != 0) {
                    gradeText.append(". ");
                    gradeText.append(context.getString(detailRes));
                }
                int noteRes = 0;
                // grade.footnoteType must not be null, because switching on a null string throws.
                switch (grade.footnoteType) {
                    case "mawquf":
                        noteRes = R.string.dg_f_mawquf;
                        break;
                    case "extra":
                        noteRes = R.string.dg_f_extra;
                        break;
                    case "meaning":
                        noteRes = R.string.dg_f_meaning;
                        break;
                    // any other footnote type, the empty string included, adds no note.
                    default:
                        break;
                }
                if (noteRes != 0) {
                    gradeText.append(' ');
                    gradeText.append(context.getString(noteRes));
                }
                // e.g. reference "<books>" and grade text "<grade>" give "<books> — <grade>"; with
                // an empty reference only the grade text remains.
                reference = (reference.isEmpty() ? "" : reference + " — ")
                        + gradeText.toString();
            }
        }
        // strips U+2066 (left-to-right isolate), U+2069 (pop directional isolate) and U+200E
        // (left-to-right mark), invisible bidi controls that would otherwise travel into shared
        // text.
        reference = reference.replace("\u2066", "").replace("\u2069", "").replace("\u200E", "");
        if (!reference.isEmpty()) text.append(text.length() > 0 ? "\n\n" : "").append(reference);
        // the footer always follows a blank line, even when arabic, translation and reference were
        // all empty.
        return text.append("\n\n").append(ShareTextBuilder.getShareFooter(context)).toString();
    }

    // one label + value + seek-bar row for a text-size setting: the value shows
    // the current size, the seek bar spans 12..40.
    public static LinearLayout createFontSizeRow(Activity activity, DuaScreenStyle ui, String description,
                                                 String key, int defaultPx, SharedPreferences prefs,
                                                 Runnable refresh) {
        LinearLayout column = ui.createVerticalLayout();
        column.setPadding(ui.dp(16f), ui.dp(10f), ui.dp(16f), 0);
        LinearLayout labelRow = ui.createHorizontalLayout();
        int accent = ui.accentColor;
        WeightedLayoutHelper.addWeighted(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f, labelRow, ui.createTextView(description, 11f, accent, true));
        TextView value = ui.createTextView(ReminderUtils.formatNumberByLocale(
                Math.max(12, Math.min(40, prefs.getInt(key, defaultPx)))), 11f, accent, true);
        labelRow.addView(value, DuaScreenStyle.wrapParams());
        column.addView(labelRow, DuaScreenStyle.fullWidthParams());
        SeekBar bar = new SeekBar(activity);
        // max 28 with a 12 offset maps progress 0..28 onto sizes 12..40, e.g. a stored 20 becomes
        // progress 8.
        bar.setMax(28);
        bar.setProgress(Math.max(12, Math.min(40, prefs.getInt(key, defaultPx))) - 12);
        // the green progress and thumb tint is fixed; only the track background follows the
        // dark/light theme.
        bar.setProgressTintList(ColorStateList.valueOf(0xff3ea564));
        bar.setThumbTintList(ColorStateList.valueOf(0xff3ea564));
        bar.setProgressBackgroundTintList(ColorStateList.valueOf(ui.isDark ? 0xff3a403c : 0xffdce3df));
        bar.setContentDescription(description);
        // the listener receives the prefs, key, value label and refresh callback it needs to act
        // on bar changes.
        bar.setOnSeekBarChangeListener(new TextSizeSeekListener(prefs, key, value, refresh));
        LinearLayout.LayoutParams barParams = DuaScreenStyle.fullWidthParams();
        barParams.topMargin = ui.dp(4f);
        column.addView(bar, barParams);
        return column;
    }
}
