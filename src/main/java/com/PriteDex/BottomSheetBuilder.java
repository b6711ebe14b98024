/*
 * Builds a bottom-anchored dialog entirely in code: the constructor picks a light or dark palette,
 * creates the Dialog and a vertical container topped by a drag handle, and each add method appends
 * one styled view to that container in call order. addCard returns an inner card that addOptionRow
 * fills, while rows from addCheckRow are later toggled through setSelectedState. show wraps the
 * container in a scroll view on a background with rounded top corners, sizes the window and pins
 * it to the bottom. Call show once per builder, since a second call would add the same container,
 * which already has a parent, to a new ScrollView, and Android rejects that.
 */
package com.PriteDex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;

public final class BottomSheetBuilder {

    public final Activity activity;
    public final Dialog dialog;
    public final LinearLayout container;
    public final boolean dark;
    /**
     * The palette is fixed once from isDark; every add method reads these, so all rows in one
     * sheet share the same theme.
     */
    public final int titleColor;
    public final int subtitleColor;
    public final int borderColor;
    public final int highlightColor;
    public final int accentColor;

    /**
     * Needs an Activity rather than any Context because show checks isFinishing and isDestroyed on
     * it, and the Dialog is built on it with the transparent dialog style.
     */
    public BottomSheetBuilder(Activity act, boolean isDark) {
        this.activity = act;
        this.dark = isDark;

        titleColor = isDark ? 0xFFE0E0E0 : 0xFF1B1B1B;
        subtitleColor = isDark ? 0xFF9AA39C : 0xFF6B7280;
        borderColor = isDark ? 0xFF2A2E2B : 0xFFE6EAE7;
        highlightColor = isDark ? 0xFF16301F : 0xFFEEF8F2;
        accentColor = isDark ? 0xFF6FD39A : 0xFF1F7A48;

        dialog = new Dialog(activity, R.style.TransparentBatteryDialog);
        // The no-title feature is requested before any content is set, as Dialog requires; the
        // sheet cancels on back or on a tap outside.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        // Layout direction is taken from isRtl once here, so a language change after construction
        // does not flip a sheet that is already built.
        container.setPadding(0, dp(8), 0, dp(18));
        container.setLayoutDirection(isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        View handle = new View(activity);
        GradientDrawable handleBg = new GradientDrawable();
        handleBg.setColor(isDark ? 0xFF3A403C : 0xFFC5CCC8);
        handleBg.setCornerRadius(dp(99));
        handle.setBackground(handleBg);

        // A 36 by 4 dp pill, centered and always the container's first child; the 99dp corner
        // radius is more than half its height, giving fully round ends.
        LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams(dp(36), dp(4));
        hp.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(handle, hp);
    }

    /**
     * Language types 1, 8 and 9 count as right-to-left and every other value as left-to-right.
     */
    public static boolean isRtl() {
        int t = PrayerSettings.languageType;
        return t == 1 || t == 8 || t == 9;
    }

    public final void addTitle(String text) {
        TextView title = createTextView(text, 19f, titleColor, true);
        title.setPadding(dp(20), dp(12), dp(20), 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(title, lp);
    }

    public final void addCaption(String text) {
        TextView caption = createTextView(text, 14.5f, subtitleColor, false);
        caption.setPadding(dp(20), dp(3), dp(20), 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(caption, lp);
    }

    /**
     * Selected rows get the flat highlight color; unselected ones get a freshly resolved theme
     * ripple background. The check is found by the tag addCheckRow sets, and INVISIBLE rather than
     * GONE keeps its 22dp slot so the text column does not change width when selection changes. A
     * row with no tagged child only changes background and selected state.
     */
    public final void setSelectedState(View row, boolean selected) {
        if (selected) {
            row.setBackgroundColor(highlightColor);
        } else {
            TypedValue tv = new TypedValue();
            activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
            row.setBackground(activity.getResources().getDrawable(tv.resourceId, activity.getTheme()));
        }
        View check = row.findViewWithTag("check");
        if (check != null) {
            check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
        row.setSelected(selected);
    }

    /**
     * Returns the card so callers can fill it, usually through addOptionRow; it is already
     * attached to the container with 14dp side margins and a 12dp top margin.
     */
    public final LinearLayout addCard() {
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(dark ? 0xFF232725 : 0xFFFFFFFF);
        bg.setCornerRadius(dp(16));
        // Math.max keeps the border at least one pixel wide, because dp(1) rounds to 0 when
        // density is below 0.5.
        bg.setStroke(Math.max(1, dp(1)), borderColor);
        card.setBackground(bg);
        card.setPadding(dp(16), dp(2), dp(16), dp(2));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(dp(14), dp(12), dp(14), 0);
        container.addView(card, lp);
        return card;
    }

    public final void addButton(String label, View.OnClickListener listener) {
        TextView btn = createTextView(label, 16f, 0xFFFFFFFF, true);
        // Gravity.CENTER centers the label inside the fixed 50dp height.
        btn.setGravity(Gravity.CENTER);
        btn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFF3EA564);
        bg.setCornerRadius(dp(26));
        // The rounded shape is the ripple's content layer, and white at alpha 0x33 (51 of 255,
        // about 20%) is the press color.
        btn.setBackground(new RippleDrawable(ColorStateList.valueOf(0x33FFFFFF), bg, null));
        btn.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        lp.setMargins(dp(18), dp(14), dp(18), 0);
        container.addView(btn, lp);
    }

    public final void addOutlinedButton(String label, View.OnClickListener listener) {
        TextView btn = createTextView(label, 16f, accentColor, true);
        btn.setGravity(Gravity.CENTER);
        btn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(dark ? 0xFF1C1F1D : 0xFFFFFFFF);
        bg.setCornerRadius(dp(26));
        // dp(1.5f) rounds per density: 1.5px at density 1 becomes 2px, and 4.5px at density 3
        // becomes 5px.
        bg.setStroke(dp(1.5f), dark ? 0xFF2F4A3A : 0xFFCFE6D8);
        btn.setBackground(new RippleDrawable(ColorStateList.valueOf(0x221F7A48), bg, null));
        btn.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        lp.setMargins(dp(18), dp(14), dp(18), 0);
        container.addView(btn, lp);
    }

    /**
     * A full-width line inside the container, inset 20dp on each side, between sections; rows
     * inside a card get their own dividers from addOptionRow.
     */
    public final void addDivider() {
        View div = new View(activity);
        div.setBackgroundColor(dark ? 0xFF2A2E2B : 0xFFE6EAE7);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1)));
        lp.setMargins(dp(20), dp(4), dp(20), dp(4));
        container.addView(div, lp);
    }

    /**
     * Rows go into the given parent, usually a card from addCard, not into the container. The text
     * column has width 0 and weight 1 so it takes all space the chevron leaves, and the subtitle
     * view is skipped for null or empty text.
     */
    public final void addOptionRow(LinearLayout parent, String title, String subtitle, View.OnClickListener listener) {
        Context ctx = activity;
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(56));
        row.setPadding(0, dp(10), 0, dp(10));
        TypedValue tv = new TypedValue();
        ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
        row.setBackground(ctx.getResources().getDrawable(tv.resourceId, ctx.getTheme()));

        LinearLayout textCol = new LinearLayout(ctx);
        textCol.setOrientation(LinearLayout.VERTICAL);
        textCol.addView(createTextView(title, 16f, titleColor, true));
        if (subtitle != null && !subtitle.isEmpty()) {
            textCol.addView(createTextView(subtitle, 13.5f, subtitleColor, false));
        }
        row.addView(textCol, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        ImageView chev = new ImageView(ctx);
        chev.setImageResource(R.drawable.pv2_ic_chev);
        chev.setColorFilter(dark ? 0xFF6B746F : 0xFF9AA5A0, PorterDuff.Mode.SRC_IN);
        // Mirrors the chevron in right-to-left layouts so it points toward the row's end.
        chev.setScaleX(isRtl() ? -1 : 1);
        row.addView(chev, new LinearLayout.LayoutParams(dp(20), dp(20)));

        // A divider goes in only when the parent already has children, so lines sit between rows
        // and never above the first; a fresh card from addCard is empty, so its first row gets
        // none.
        if (parent.getChildCount() > 0) {
            View div = new View(ctx);
            div.setBackgroundColor(dark ? 0xFF2A2E2B : 0xFFEEF1EF);
            parent.addView(div, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1))));
        }
        row.setOnClickListener(listener);
        parent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a selectable row in the container with an optional 36dp leading view, a title, an
     * optional subtitle and a trailing check tagged "check". The starting state comes from
     * selected; nothing here changes it on click, so the listener must call setSelectedState with
     * the returned row to toggle it.
     */
    public final LinearLayout addCheckRow(FrameLayout leadImage, String title, String subtitle, boolean selected, View.OnClickListener listener) {
        Activity ctx = activity;
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(52));
        row.setPadding(dp(20), dp(8), dp(20), dp(8));

        if (leadImage != null) {
            LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(dp(36), dp(36));
            imgLp.setMarginEnd(dp(14));
            row.addView(leadImage, imgLp);
        }

        LinearLayout textCol = new LinearLayout(ctx);
        textCol.setOrientation(LinearLayout.VERTICAL);
        textCol.addView(createTextView(title, 16f, titleColor, true));
        if (subtitle != null && !subtitle.isEmpty()) {
            textCol.addView(createTextView(subtitle, 13f, subtitleColor, false));
        }
        row.addView(textCol, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        ImageView check = new ImageView(ctx);
        check.setImageResource(R.drawable.pv2_ic_check);
        check.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
        check.setTag("check");
        row.addView(check, new LinearLayout.LayoutParams(dp(22), dp(22)));

        // Screen readers get the title alone when subtitle is null, otherwise the title, a comma
        // and the subtitle.
        row.setContentDescription(title + (subtitle == null ? "" : ", " + subtitle));
        setSelectedState(row, selected);
        row.setOnClickListener(listener);
        com.google.android.recaptcha.internal.d_2.b(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, container, row);
        return row;
    }

    public final void show() {
        Activity ctx = activity;
        FrameLayout root = new FrameLayout(ctx);
        GradientDrawable rootBg = new GradientDrawable();
        rootBg.setColor(dark ? 0xFF1C1F1D : 0xFFF7F9F8);
        float r = dp(22);
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top two corners are rounded, matching a sheet anchored to the bottom edge.
        rootBg.setCornerRadii(new float[]{r, r, r, r, 0f, 0f, 0f, 0f});
        root.setBackground(rootBg);

        ScrollView scroll = new ScrollView(ctx);
        // The ScrollView lets a sheet taller than the screen scroll instead of being cut off.
        scroll.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Dialog dlg = dialog;
        dlg.setContentView(root);
        Window win = dlg.getWindow();
        if (win != null) {
            // The window's own background is cleared so only the rounded root shows. Width is the
            // screen width capped at 560dp: a 1080px screen at density 2.75 has a 1540px cap and
            // stays 1080px, while a 2560px screen at density 2 is cut to 1120px.
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int screenW = ctx.getResources().getDisplayMetrics().widthPixels;
            win.setLayout(Math.min(screenW, dp(560)), ViewGroup.LayoutParams.WRAP_CONTENT);
            win.setGravity(Gravity.BOTTOM);
        }
        // Showing a dialog on a finishing or destroyed activity throws a BadTokenException, so
        // show does nothing in that case.
        if (!ctx.isFinishing() && !ctx.isDestroyed()) {
            dlg.show();
        }
    }

    /**
     * Any throwable from dismiss is swallowed, so calling it when the sheet was never shown or its
     * activity is gone does not propagate an error.
     */
    public final void dismiss() {
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Base factory for every label; VIEW_START alignment follows the inherited layout direction,
     * so text starts on the right in right-to-left sheets.
     */
    public final TextView createTextView(String text, float sizeSp, int color, boolean bold) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return tv;
    }

    /**
     * Converts dp to pixels, rounding to the nearest: at density 2.75, dp(8) is round(22.0) = 22px
     * and dp(22) is round(60.5) = 61px.
     */
    public final int dp(float v) {
        return Math.round(v * activity.getResources().getDisplayMetrics().density);
    }
}
