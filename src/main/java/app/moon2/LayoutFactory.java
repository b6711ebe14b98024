/*
 * Builds views and drawables from one palette and size scale that the constructor fixes once per
 * activity. The constructor reads theme darkness, a direction flag, screen size and a density
 * ratio, then picks each color from a dark/light pair. dpToPx converts plainly, while scaled()
 * also multiplies by scale. The box, card, label, row and button builders use these so that
 * padding, corners and text grow together. createHeaderRow puts an icon button and labels into a
 * navy bar, and applyWindowTheme paints the window and system bars to match it.
 */
package app.moon2;

import dramerex.ShapeAndPrefs;

import crypto.WeightedLayoutHelper;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.SydaTro.IslamicCalFree.R;

import app.calendar.hijri.CalendarFormat;
import app.settings3.SystemBars;
import app.settings3.ThemeHelper;

import base.BaseActivity;

import app.widget.StyledTextView;

import insets.Api26Controller;
import insets.Api30Controller;
import insets.Api35Controller;
import insets.BaseApiController;
import insets.ViewWindowHelper;

public final class LayoutFactory {

    public final BaseActivity context;
    /**
     * Clamped resource ratio times 1.32, so it always lies in [1.32, 1.65]; scaled() and label
     * text sizes multiply by it.
     */
    public final float    scale;

    public final boolean isDark;
    public final int backgroundColor;
    public final int surfaceColor;
    public final int cardColor;
    public final int borderColor;
    public final int highlightColor;
    public final int dividerColor;
    public final int accentColor;
    public final int positiveColor;
    public final int negativeColor;
    public final int warningColor;
    public final int labelColor;
    public final int hintColor;
    public final int pillColor;
    /**
     * True only when both the smallest width and the current width reach tablet sizes, for example
     * 600dp and 720dp.
     */
    public final boolean isTablet;
    /**
     * Taken from CalendarFormat; the header uses it to mirror the back arrow.
     */
    public final boolean isRtl;

    public LayoutFactory(BaseActivity activity) {
        this.context  = activity;
        this.isDark   = ThemeHelper.isDarkTheme(activity);
        this.isRtl    = CalendarFormat.usesEmDashSeparator();

        Configuration cfg = activity.getResources().getConfiguration();
        // Both conditions must hold, so a 600dp-wide device in portrait (screenWidthDp below 720)
        // is not treated as a tablet.
        this.isTablet = cfg.smallestScreenWidthDp >= 600
                && cfg.screenWidthDp >= 720;

        // Size scale follows the nd100dp resource, clamped to [1, 1.25].
        float densityScale = 1.0f;
        // A missing or unresolvable dimension is swallowed and leaves densityScale at 1.0, giving
        // scale 1.32.
        try {
            densityScale = activity.getResources()
                    .getDimension(R.dimen.nd100dp)
                    / (activity.getResources().getDisplayMetrics().density * 100f);
        } catch (Throwable ignored) {}

        // Example: nd100dp resolving to 100dp gives 1.0, so scale is 1.32; a 130dp value clamps to
        // 1.25, so scale is 1.65.
        this.scale = Math.max(1.0f, Math.min(1.25f, densityScale)) * 1.32f;

        // Fields are final, so the palette is fixed when the factory is built; a theme switch
        // needs a new LayoutFactory.
        this.backgroundColor = isDark ? 0xFF121212 : 0xFFF2F5F3;
        this.surfaceColor    = isDark ? 0xFF1C1F1D : 0xFFFFFFFF;
        this.cardColor       = isDark ? 0xFF242826 : 0xFFF4F7F5;
        this.borderColor     = isDark ? 0xFF2A2E2B : 0xFFE6EAE7;
        this.highlightColor  = isDark ? 0xFF2A2E2B : 0xFFEEF1EF;
        this.dividerColor    = isDark ? 0xFFC9D1CC : 0xFF374151;
        this.accentColor     = isDark ? 0xFF2A2412 : 0xFFFFF7E3;
        this.positiveColor   = isDark ? 0xFF6FD39A : 0xFF1F7A48;
        this.negativeColor   = isDark ? 0xFFF3E7C2 : 0xFF2B2208;
        this.warningColor   = isDark ? 0xFFE9D9A6 : 0xFF5B4A12;
        this.labelColor      = isDark ? 0xFFE0E0E0 : 0xFF1B1B1B;
        this.hintColor       = isDark ? 0xFF9AA39C : 0xFF6B7280;
        this.pillColor       = isDark ? 0xFF4A3F1C : 0xFFEFD9A4;
    } public final int dpToPx(float dp) {

        // Unscaled conversion, used for hairlines and fixed touch sizes; at density 2.0, 1dp
        // becomes 2px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density); }

    public final int scaled(float dp) {

        // Example: scaled(10) at scale 1.32 and density 2.0 is round(26.4) = 26px.
        return Math.round(dp * scale * context.getResources().getDisplayMetrics().density); }

    public final LinearLayout.LayoutParams createMarginParams(float topDp) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side and top margins are scaled, and the bottom margin is always zero, so stacked views
        // are spaced only by each one's top margin.
        params.setMargins(scaled(10), scaled(topDp), scaled(10), 0);
        return params;
    }

    public final GradientDrawable createRoundedBackground(float cornerDp, int fillColor, int strokeColor) {
        GradientDrawable shape = ShapeAndPrefs.filledShape(fillColor);
        shape.setCornerRadius(scaled(cornerDp));
        // A stroke color of 0 (Color.TRANSPARENT) skips the border; max(1, ...) keeps a drawn
        // border at least one pixel wide.
        if (strokeColor != 0) shape.setStroke(Math.max(1, dpToPx(1)), strokeColor);
        return shape;
    }

    public final RippleDrawable createRipple(GradientDrawable mask, boolean vibrant) {
        // Translucent white on dark or vibrant surfaces, and translucent black otherwise.
        int rippleAlpha = (vibrant || isDark) ? 0x22FFFFFF : 0x14000000;

        if (mask == null) {

            // With no shape, a white ColorDrawable acts only as the mask, so the ripple stays
            // inside the view's bounds.
            return new RippleDrawable(ColorStateList.valueOf(rippleAlpha), null, new ColorDrawable(Color.WHITE)); }
        // The shape is passed as content, so it is drawn as the background, and with no mask layer
        // the ripple is clipped to it.
        return new RippleDrawable(ColorStateList.valueOf(rippleAlpha), mask, null); }

    public final LinearLayout createBox() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Unlike createCard, no layout params are set here; the caller or createSplitRow supplies
        // them.
        layout.setBackground(createRoundedBackground(14, surfaceColor, borderColor));
        layout.setPadding(scaled(10), scaled(8), scaled(10), scaled(8));
        return layout;
    }
    public final LinearLayout createCard() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Color.TRANSPARENT equals 0, so createRoundedBackground draws no border for cards.
        layout.setBackground(createRoundedBackground(12, cardColor, Color.TRANSPARENT));
        layout.setPadding(scaled(10), scaled(8), scaled(10), scaled(8));
        layout.setLayoutParams(createMarginParams(8));
        return layout;
    }
    public final GradientDrawable createGradient(int startColor, int endColor) {
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{startColor, endColor});
        gradient.setCornerRadius(scaled(14));
        return gradient;
    }

    public final StyledTextView createLabel(CharSequence text, float sizeSp, int color, boolean bold) {

        StyledTextView label = new StyledTextView(context, null);
        label.setText(text);
        label.setTextColor(color);

        // The size in sp is multiplied by scale, so 10sp at scale 1.32 renders as 13.2sp.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp * scale);

        label.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return label;
    }

    public final StyledTextView createCenteredText(String text, float sizeSp, int color, boolean bold) {

        StyledTextView label = createLabel(text, sizeSp, color, bold);
        // Gravity and text alignment are both set to centre, overriding the view-start alignment
        // from createLabel.
        label.setGravity(Gravity.CENTER);

        label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return label;
    }

    public final LinearLayout createInfoCell(String title, String value) {
        LinearLayout cell = createBox();
        // Small hint-colored title above a bold value, both inside a bordered box.
        cell.addView(createLabel(title, 10, hintColor, false));

        StyledTextView label = createLabel(value, 14, labelColor, true);
        label.setPadding(0, scaled(1), 0, 0);
        cell.addView(label);

        return cell;
    }
    public final LinearLayout createSplitRow(LinearLayout left, LinearLayout right, float topDp) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);

        // Zero width with weight 1 lets the row's weights share out the width.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        leftParams.setMarginEnd(scaled(6));

        row.addView(left, leftParams);
        // The right view is added through WeightedLayoutHelper with arguments matching the left
        // params: width 0, -1 (the value of MATCH_PARENT), weight 1.
        WeightedLayoutHelper.addWeighted(0, -1, 1, row, right);
        row.setLayoutParams(createMarginParams(topDp));
        return row;}

    public final FrameLayout createIconButton(float iconDp, int iconRes, String contentDescription) {
        FrameLayout button = new FrameLayout(context);
        button.setContentDescription(contentDescription);
        // The ripple is always translucent white, whatever the theme, because these buttons sit on
        // the navy header.
        button.setBackground(new RippleDrawable(
                ColorStateList.valueOf(0x22FFFFFF), null, new ColorDrawable(Color.WHITE)));

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        icon.setColorFilter(0xFFCFE0FF, PorterDuff.Mode.SRC_IN);
        // The FrameLayout carries the content description, so the icon is hidden from
        // accessibility to avoid it being announced twice.
        icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        button.addView(icon, new FrameLayout.LayoutParams(scaled(iconDp), scaled(iconDp), Gravity.CENTER));
        // The 48dp touch target uses dpToPx and does not grow with scale, while the icon inside
        // does.
        button.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48)));
        return button; }

    public final LinearLayout createHeaderRow(String title,
                                   String subtitle,
                                   View.OnClickListener backListener,
                                   View... actions) {
        BaseActivity activity = this.context;
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(0xFF0F1A2B);
        header.setMinimumHeight(dpToPx(56));
        header.setPaddingRelative(dpToPx(4), scaled(6), dpToPx(4), scaled(6));

        FrameLayout backButton = createIconButton(18, R.drawable.hv2_ic_back, activity.getString(R.string.hv2_back));
        backButton.setId(R.id.mv2_back);

        // Child 0 is the ImageView added by createIconButton; flipping it horizontally points the
        // arrow the other way.
        if (isRtl) backButton.getChildAt(0).setScaleX(-1f);
        backButton.setOnClickListener(backListener);
        header.addView(backButton);

        LinearLayout textColumn = new LinearLayout(activity);
        textColumn.setOrientation(LinearLayout.VERTICAL);

        StyledTextView titleLabel = createLabel(title, 16, Color.WHITE, true);
        titleLabel.setMaxLines(1);
        titleLabel.setEllipsize(TextUtils.TruncateAt.END);
        textColumn.addView(titleLabel);

        // The subtitle line is added only for non-empty text, so a null or empty subtitle leaves a
        // single-line title.
        if (subtitle != null && !subtitle.isEmpty()) {
            StyledTextView subtitleLabel = createLabel(subtitle, 10.5f, 0xFF9FB0C8, true);
            subtitleLabel.setMaxLines(1);
            subtitleLabel.setEllipsize(TextUtils.TruncateAt.END);
            textColumn.addView(subtitleLabel);
        }

        // Weight 1 lets the text column take all spare width, pushing the action views to the end
        // of the row.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        textParams.setMarginStart(dpToPx(4));
        header.addView(textColumn, textParams);

        // Actions are appended in the order given; a view that already has a parent makes addView
        // throw.
        for (View action : actions) header.addView(action);
        return header;
    }

    public final void applyWindowTheme() {
        // The window background and navigation bar take the page background color, while the
        // status bar takes the header's navy.
        int navBarColor = backgroundColor;

        Activity activity = context;
        // Any failure is swallowed, so steps that ran before it stay applied and the rest are
        // skipped.
        try {
            Window window = activity.getWindow();

            window.setBackgroundDrawable(new ColorDrawable(navBarColor));

            window.setNavigationBarColor(navBarColor);
            SystemBars.applySystemBarColor(activity, 0xFF0F1A2B);

            View decorView = window.getDecorView();

            // A controller is chosen by API level. Light appearance is never requested, because the
            // status bar stays dark navy in both themes.
            ViewWindowHelper uiHelper = new ViewWindowHelper(decorView);

            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                    ? new Api35Controller(window, uiHelper)
                    : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? new Api30Controller(window, uiHelper)
                    : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Api26Controller(window, uiHelper)
                    : new BaseApiController(window, uiHelper)).setLightStatusBars(false);
        } catch (Throwable ignored) {} }
}
