/*
 * Base activity of the zakat screens (home, choices, steps, result, info, FAQ). The UI is built in
 * code: onCreate loads the prayer settings, works out dark mode, RTL, tablet and a size scale, fills
 * the theme colors from the dark-mode flag and sets the shared layout with a header and a body
 * frame. The factory helpers read those fields, so they give themed results after onCreate only.
 * Ads appear only when the app is not purchased.
 */
package com.Mirefen.v2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import base.BaseActivity;
import app.listeners.ClickDispatcher;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.MirefenSettings;
import app.settings3.PrayerSettings;
import app.settings3.ThemeHelper;
import widget.AutoScrollSwitch;
import zakat.ui.DismissAndSelectListener;

/**
 * Screens built on this base read their form through currentForm, which knows three subclasses:
 * ZakatResultActivity, ZakatStepsActivity and ZakatChoicesActivity. showInterstitial also singles
 * out ZakatResultActivity. Any other subclass gets a new, empty ZakatState wherever a form is
 * needed.
 */
public abstract class ZakatV2Activity extends BaseActivity {

    /** Listener of the option pickers: receives the index of the picked item. */
    public interface MonthPickListener {
        /**
         * The index is the zero-based position of the tapped option in the items array given to
         * showOptionsDialog. Each option hands its own position to DismissAndSelectListener
         * together with the dialog.
         */
        void onMonthSelected(int index);
    }

    /**
     * showDrawer has no case for this value, so its default branch does nothing with it.
     */
    public static final int NONE = 0;

    /** What showDrawer opens: the choices screen, the steps (basics) or the reminder date picker. */
    public static final int DRAWER_ZAKAT_NISAB = 1;
    /**
     * Shares one case with DRAWER_ZAKAT_NISAB in showDrawer, so both values open the same choices
     * screen.
     */
    public static final int DRAWER_ZAKAT_CHOICES = 2;
    public static final int DRAWER_ZAKAT_BASICS = 3;
    /**
     * Opens the month picker with the reminder flag on. After the save, the activity is recreated
     * so the screen shows the new date.
     */
    public static final int DRAWER_ZAKAT_REMINDER_SET = 4;

    /** Request code for the choices screen; ZakatResultActivity reads its answer. */
    public static final int REQUEST_CHOICES = 72;

    /**
     * Set once in onCreate. rtl comes from the app's language setting, not from the device layout
     * direction. isTablet means a smallest screen width of at least 600dp.
     */
    public boolean darkMode, rtl, isTablet;
    /** Multiplier of scaledDp and of text sizes, between 1.0 and 1.25. */
    public float scale;
    /** Two fixed decimals with grouping, in the app language's digits. */
    public DecimalFormat numberFormat;

    /**
     * Each color is picked from one of two palettes by darkMode in onCreate. Until then every
     * color is 0, and roundedBackground reads a stroke color of 0 as "no stroke".
     */
    public int surfaceColor, cardColor, sheetColor, navBarColor, strokeColor, chipStrokeColor;
    public int textColor, onSurfaceColor, subtitleColor, secondaryTextColor, hintColor;
    public int accentColor, onAccentColor, activeColor, inactiveColor, highlightColor, selectedColor;
    public int iconColor, pressedColor, dividerColor, handleColor, linkColor, errorColor, successColor;
    public int disabledColor, disabledBackgroundColor, toggleOffColor, pickerBgColor, pickerStrokeColor;
    public int gradientStartColor, gradientEndColor, toggleTrackColor;

    /**
     * The body frame of the shared layout, which subclasses fill with their own content; it is
     * looked up in onCreate.
     */
    public FrameLayout bodyLayout;
    /**
     * Set only by loadBannerAd, and only when the app is not purchased; onDestroy destroys it and
     * sets it back to null.
     */
    public AdView adView;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before onCreate runs, makes getString and the resources
        // use the app's chosen language on every zakat screen.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Settings are loaded before the static languageType field is read two lines below.
        PrayerSettings.getInstance(this).loadSettings();
        // Initialized with the application context before buildFormatter is called further down.
        MirefenSettings.getInstance(getApplicationContext());
        darkMode = ThemeHelper.isDarkTheme(this);
        int lang = PrayerSettings.languageType;
        // Three language codes switch the layout to right-to-left; every other value keeps
        // left-to-right.
        rtl = lang == 1 || lang == 8 || lang == 9;

        Configuration conf = getResources().getConfiguration();
        isTablet = conf.smallestScreenWidthDp >= 600;
        // Larger font settings grow the screens, up to a quarter.
        scale = Math.max(1.0f, Math.min(1.25f, conf.fontScale));

        // The formatter depends on the language. Its two fixed decimals are the resting state:
        // formatCurrency changes them for one call and then sets them back.
        numberFormat = MirefenSettings.buildFormatter(lang);
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setGroupingUsed(true);

        surfaceColor = darkMode ? 0xFF1C1F1D : 0xFFFFFFFF;
        cardColor = darkMode ? 0xFF232725 : 0xFFF6F8F7;
        sheetColor = darkMode ? 0xFF16301F : 0xFFEEF8F2;
        navBarColor = darkMode ? 0xFF161A18 : 0xFFFFFFFF;
        strokeColor = darkMode ? 0xFF2A2E2B : 0xFFE6EAE7;
        chipStrokeColor = darkMode ? 0xFF3A403C : 0xFFD5DBD7;
        textColor = darkMode ? 0xFFE8EAE9 : 0xFF1B1B1B;
        onSurfaceColor = darkMode ? 0xFFB4BCB6 : 0xFF4B5563;
        subtitleColor = darkMode ? 0xFF9AA39C : 0xFF6B7280;
        secondaryTextColor = darkMode ? 0xFF7D857F : 0xFF9CA3AF;
        hintColor = darkMode ? 0xFFE9D9A6 : 0xFF8A6A10;
        accentColor = darkMode ? 0xFF2A2412 : 0xFFFBF6E6;
        onAccentColor = darkMode ? 0xFF6FD39A : 0xFF1F7A48;
        activeColor = darkMode ? 0xFF3EA564 : 0xFF1F7A48;
        inactiveColor = darkMode ? 0xFF16301F : 0xFFEEF8F2;
        // highlightColor and the two gradient colors are the same in both themes; every other
        // color has a dark and a light value.
        highlightColor = 0xFFE7B550;
        selectedColor = darkMode ? 0xFF1E3A29 : 0xFFE3F2E9;
        iconColor = darkMode ? 0xFF2F5A40 : 0xFFCFE6D8;
        pressedColor = darkMode ? 0xFF2F5A40 : 0xFFCFE6D8;
        dividerColor = darkMode ? 0xFF6FD39A : 0xFF3EA564;
        handleColor = darkMode ? 0xFF3A403C : 0xFFD5DBD7;
        linkColor = darkMode ? 0xFF7FB8FF : 0xFF1A5FB4;
        errorColor = darkMode ? 0xFFFF8A80 : 0xFFC62828;
        successColor = darkMode ? 0xFF1E3A29 : 0xFFE3F2E9;
        disabledColor = darkMode ? 0xFFB4BCB6 : 0xFF4B5563;
        disabledBackgroundColor = darkMode ? 0xFF2A2E2B : 0xFFE6EAE7;
        toggleOffColor = darkMode ? 0xFFFF8A80 : 0xFFC62828;
        pickerBgColor = darkMode ? 0xFF232725 : 0xFFF6F8F7;
        pickerStrokeColor = darkMode ? 0xFF3A403C : 0xFFD5DBD7;
        gradientStartColor = 0xFF1F7A48;
        gradientEndColor = 0xFF3EA564;
        toggleTrackColor = darkMode ? 0xFF5C2B2B : 0xFFF4C7C3;

        // The layout must contain the root, header edge, header frame and body frame ids used here
        // and in setupHeader. A missing id makes findViewById return null, and the next call on it
        // throws.
        setContentView(R.layout.activity_hajj_v2);
        // The direction is set on the root from rtl, so the app language decides mirroring, not
        // the system.
        findViewById(R.id.rlHajjV2Root).setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        findViewById(R.id.imgHajjV2HeaderEdge).setBackgroundColor(strokeColor);
        bodyLayout = (FrameLayout) findViewById(R.id.flHajjV2Body);
        // The body and the window background below use the same color, so no band of a different
        // shade shows around the body.
        bodyLayout.setBackgroundColor(darkMode ? 0xFF121212 : 0xFFF2F5F3);

        Window w = getWindow();
        w.setBackgroundDrawable(new ColorDrawable(darkMode ? 0xFF121212 : 0xFFF2F5F3));
        // The status and navigation bars take navBarColor, the same color setupHeader gives the
        // header row, so the bars and the header look like one surface.
        w.setStatusBarColor(navBarColor);
        w.setNavigationBarColor(navBarColor);
    }

    // ── Sizes ──

    public final int scaledDp(float dp) {
        // Takes both the clamped font scale and the screen density into account. For example, 12dp
        // with scale 1.25 and density 2.0 gives round(12 × 1.25 × 2.0) = 30 px.
        return Math.round(dp * scale * getResources().getDisplayMetrics().density);
    }

    public final int dpToPx(float dp) {
        // Ignores scale, so touch targets stay a fixed size whatever the font setting: the 48dp
        // icon buttons, the 56dp header and the 44dp option minimum.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final void setMargins(LinearLayout.LayoutParams params, float startDp, float topDp, float endDp, float bottomDp) {
        // Start and end margins are used instead of left and right, so they mirror in
        // right-to-left layouts.
        params.setMarginStart(scaledDp(startDp));
        params.topMargin = scaledDp(topDp);
        params.setMarginEnd(scaledDp(endDp));
        params.bottomMargin = scaledDp(bottomDp);
    }

    public final LinearLayout.LayoutParams createMatchWidthParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Zero width and weight 1: the view shares the row's free width. */
    public static LinearLayout.LayoutParams createWeightedParams() {
        // Static, so it does not read any field filled in onCreate.
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
    }

    // ── Views ──

    public final LinearLayout createColumn() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    public final LinearLayout createRow() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Children of a row are centered vertically, so icons and text of different heights line
        // up.
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    /** A rounded surface column with side margins, for one group of rows. */
    public final LinearLayout createCard() {
        LinearLayout card = createColumn();
        card.setBackground(roundedBackground(surfaceColor, strokeColor, 14f, 1f));
        // Clipping to the outline keeps child backgrounds and ripples inside the rounded corners.
        card.setClipToOutline(true);
        LinearLayout.LayoutParams lp = createMatchWidthParams();
        setMargins(lp, 12f, 6f, 12f, 6f);
        card.setLayoutParams(lp);
        return card;
    }

    public final View createDivider() {
        View divider = new View(this);
        divider.setBackgroundColor(strokeColor);
        // Math.max keeps the line at least 1 px high on screens where 0.7dp would round down to 0.
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dpToPx(0.7f))));
        return divider;
    }

    public final TextView createText(CharSequence text, float size, int color, boolean bold) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(color);
        // The size is multiplied by scale and set in sp. Android applies the system font scale to
        // sp on its own as well. So 14sp at scale 1.25 is set as 17.5sp, and the system font scale
        // is then applied to that.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size * scale);
        textView.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        // View-start alignment puts text on the right in right-to-left layouts.
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return textView;
    }

    /** Small bold upper-case label; right-to-left scripts have no case and keep their text. */
    public final TextView createCaption(String text, float size, int color) {
        // Upper-casing uses the default locale's case rules.
        TextView textView = createText(rtl ? text : text.toUpperCase(Locale.getDefault()), size, color, true);
        // Letter spacing is added only to the upper-cased form.
        if (!rtl) textView.setLetterSpacing(0.06f);
        return textView;
    }

    public final TextView createBoldText(float size, int color, CharSequence text) {
        TextView textView = createText(text, size, color, true);
        // Replaces the bold typeface that createText set with the black-weight sans-serif family
        // in normal style.
        textView.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
        return textView;
    }

    public final TextView createCenteredText(CharSequence text, float size, int color, boolean bold) {
        TextView textView = createText(text, size, color, bold);
        textView.setGravity(Gravity.CENTER);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return textView;
    }

    /** A rounded button: filled for the main action, outlined otherwise. */
    public final TextView createPill(String text, boolean primary) {
        // The primary pill has white text on activeColor; the outlined pill uses onAccentColor
        // text on the surface color.
        TextView pill = createCenteredText(text, 12.5f, primary ? 0xFFFFFFFF : onAccentColor, true);
        // A 99dp corner radius is larger than half of any pill's height, which gives fully rounded
        // ends.
        pill.setBackground(rippleOf(primary
                ? roundedBackground(activeColor, 0, 99f, 0)
                : roundedBackground(surfaceColor, chipStrokeColor, 99f, 1.5f)));
        // The minimum height is the larger of 44dp, unscaled, and 36dp, scaled. At scale 1.0 that
        // is 44dp; at 1.25 it is 45dp. The touch height therefore never drops below 44dp.
        pill.setMinHeight(Math.max(dpToPx(44), scaledDp(36)));
        pill.setPadding(scaledDp(14), scaledDp(8), scaledDp(14), scaledDp(8));
        return pill;
    }

    public final AutoScrollSwitch createSwitch(boolean checked) {
        AutoScrollSwitch toggle = new AutoScrollSwitch(this);
        toggle.setChecked(checked);
        return toggle;
    }

    /** The currency code as a chip for the header; tappable only with a listener. */
    public final TextView createCurrencyChip(String code, View.OnClickListener listener) {
        // A null code shows an empty chip instead of throwing.
        TextView chip = createCenteredText(code == null ? "" : code, 11f, onAccentColor, true);
        // Without a listener the chip gets no stroke and no ripple, so it does not look tappable.
        chip.setBackground(listener == null
                ? roundedBackground(inactiveColor, 0, 99f, 0)
                : rippleOf(roundedBackground(inactiveColor, chipStrokeColor, 99f, 1f)));
        chip.setPadding(scaledDp(10), scaledDp(4), scaledDp(10), scaledDp(4));
        if (listener != null) chip.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(dpToPx(12));
        chip.setLayoutParams(lp);
        return chip;
    }

    public final ImageView createIcon(float size, int iconRes, int color) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(iconRes);
        // SRC_IN paints the given color over the icon's shape and keeps only the icon's alpha.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(scaledDp(size), scaledDp(size)));
        return imageView;
    }

    public final FrameLayout createIconButton(int iconRes, String description, View.OnClickListener listener) {
        FrameLayout frame = new FrameLayout(this);
        frame.setContentDescription(description);
        // With null content, rippleOf supplies a mask, so the ripple stays inside this frame.
        frame.setBackground(rippleOf(null));
        frame.addView(createIcon(20f, iconRes, onAccentColor), new FrameLayout.LayoutParams(scaledDp(20), scaledDp(20), Gravity.CENTER));
        // A fixed 48dp square is the touch target; the scaled 20dp icon sits centered inside it.
        frame.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48)));
        frame.setOnClickListener(listener);
        return frame;
    }

    /** Back arrow, title and the given action views, in the header frame. */
    public final void setupHeader(String title, View... actions) {
        LinearLayout headerRow = createRow();
        headerRow.setBackgroundColor(navBarColor);
        headerRow.setMinimumHeight(dpToPx(56));
        headerRow.setPaddingRelative(dpToPx(4), 0, dpToPx(4), 0);

        // The back button goes through onBackPressed, so subclasses that override it also handle
        // the header arrow.
        FrameLayout back = createIconButton(R.drawable.hjv2_ic_back, getString(R.string.hv2_back), v -> onBackPressed());
        // Flipping the icon's horizontal scale mirrors the back arrow so that it points right in
        // right-to-left layouts.
        back.getChildAt(0).setScaleX(rtl ? -1f : 1f);
        headerRow.addView(back);

        TextView headerTitle = createText(title, 16f, textColor, true);
        headerTitle.setMaxLines(1);
        headerTitle.setPaddingRelative(dpToPx(4), 0, dpToPx(4), 0);
        // Zero width with weight 1 lets the title take the remaining width, which pushes the
        // actions to the end of the row.
        headerRow.addView(headerTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        for (View action : actions) {
            // Null entries are skipped, so callers can pass actions that may be absent.
            if (action != null) headerRow.addView(action);
        }
        FrameLayout header = (FrameLayout) findViewById(R.id.flHajjV2Header);
        // Clearing first means a later call replaces the header instead of adding a second row.
        header.removeAllViews();
        header.addView(headerRow);
    }

    public final GradientDrawable roundedBackground(int fillColor, int strokeColor, float cornerRadiusDp, float strokeWidthDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(scaledDp(cornerRadiusDp));
        // A stroke color of 0 means no border, so a fully transparent border cannot be asked for.
        // The stroke is at least 1 px wide.
        if (strokeColor != 0) {
            drawable.setStroke(Math.max(1, scaledDp(strokeWidthDp)), strokeColor);
        }
        return drawable;
    }

    public final RippleDrawable rippleOf(Drawable content) {
        // The ripple is translucent white on dark and translucent black on light. With no content,
        // a white ColorDrawable is passed as the mask, which keeps the ripple inside the view's
        // bounds.
        return new RippleDrawable(ColorStateList.valueOf(darkMode ? 0x22FFFFFF : 0x14000000), content,
                content == null ? new ColorDrawable(0xFFFFFFFF) : null);
    }

    /** The text followed by a small highlighted "new" badge. */
    public final CharSequence appendNewBadge(String text) {
        // start is taken after the two spaces, so the three spans cover only the badge text.
        SpannableStringBuilder sb = new SpannableStringBuilder(text).append("  ");
        int start = sb.length();
        sb.append(getString(R.string.zv2_new));
        sb.setSpan(new ForegroundColorSpan(highlightColor), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(0.8f), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    // ── Formatting ──

    /** An amount with its currency code; with exact, always with two decimals, else whole. */
    public final String formatCurrency(double value, String currency, boolean exact) {
        // Not exact means zero decimals: 1234.56 is formatted as 1,235, while exact keeps
        // 1,234.56. The digits and separators are those of the formatter's language.
        int digits = exact ? 2 : 0;
        numberFormat.setMinimumFractionDigits(digits);
        numberFormat.setMaximumFractionDigits(digits);
        String amount = numberFormat.format(value);
        // Puts the shared formatter back to two decimals, so other code that uses numberFormat
        // directly is unaffected by this call.
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        // With a null or empty currency, only the amount is returned, with no leading space.
        return (currency == null || currency.isEmpty()) ? amount : currency + " " + amount;
    }

    /** Up to two decimals, no grouping, so it reads back as a number. */
    public final String formatNumber(double value) {
        return ZakatDatabase.formatNumber(value);
    }

    /** A date as "yyyy-MMM-dd" in English, the form the saved records use. */
    public static String formatDate(Calendar calendar) {
        // Locale.ENGLISH keeps the month abbreviation the same whatever the app language. A new
        // SimpleDateFormat is made on each call because instances are not thread-safe.
        return new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH).format(calendar.getTime());
    }

    /** Weight unit names by stored index: 0 ounce, 1 gram, 2 kilogram. */
    public final String getUnitName(int unit) {
        // Any value other than 0 and 2, out-of-range ones included, falls through to gram.
        switch (unit) {
            case 0: return getString(R.string.zv2_unit_ounce);
            case 2: return getString(R.string.zv2_unit_kg);
            default: return getString(R.string.zv2_unit_gram);
        }
    }

    // ── Dialogs and navigation ──

    /** A dialog of options in a grid of the given column count; the preselected one is marked. */
    public final void showOptionsDialog(String title, CharSequence[] items, int preselect, int columns, MonthPickListener listener) {
        Dialog dialog = new Dialog(this);
        LinearLayout root = createColumn();
        root.setBackground(roundedBackground(surfaceColor, 0, 16f, 0));
        root.setPadding(scaledDp(14), scaledDp(14), scaledDp(14), scaledDp(14));
        root.addView(createText(title, 14f, textColor, true));

        GridLayout grid = new GridLayout(this);
        // At least one column is used, even when 0 or a negative number is passed.
        grid.setColumnCount(Math.max(1, columns));
        for (int i = 0; i < items.length; i++) {
            // A preselect outside 0 to items.length - 1, such as -1, marks no option.
            boolean on = i == preselect;
            TextView option = createCenteredText(items[i], 12f, on ? 0xFFFFFFFF : textColor, on);
            option.setBackground(rippleOf(roundedBackground(on ? activeColor : cardColor, 0, 10f, 0)));
            option.setMinHeight(dpToPx(44));
            option.setPadding(scaledDp(6), scaledDp(6), scaledDp(6), scaledDp(6));
            option.setOnClickListener(new DismissAndSelectListener(dialog, listener, i));
            // Column weight 1 with the zero width set below makes every column the same width. For
            // example, 12 months in 3 columns give 4 rows of equal cells.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            lp.setMargins(dpToPx(3), dpToPx(3), dpToPx(3), dpToPx(3));
            grid.addView(option, lp);
        }
        // The grid sits in a ScrollView, so a long list still fits on short screens.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(grid);
        LinearLayout.LayoutParams lp = createMatchWidthParams();
        lp.topMargin = scaledDp(10);
        root.addView(scroll, lp);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // The window background is made transparent so the rounded corners of root show
            // instead of a square frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // The grid's columns share the width, so the sheet takes the screen's width.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** A two-button confirmation; the action runs on the confirm button only. */
    public final void showConfirm(String title, String message, String confirm, Runnable action) {
        // The cancel button has a null listener, which only dismisses. The action runs only on
        // confirm, never on cancel or back.
        new android.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirm, (d, w) -> action.run())
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * Opens a part of the calculation again: the two choices (answered back to
     * onActivityResult), the steps with the current form, or the reminder's Hijri date.
     */
    public final void showDrawer(int drawer) {
        // For subclasses that do not hold a form, currentForm returns an empty ZakatState, so the
        // choices or steps screens start blank.
        ZakatState form = currentForm();
        switch (drawer) {
            case DRAWER_ZAKAT_NISAB:
            case DRAWER_ZAKAT_CHOICES: {
                Intent intent = new Intent(this, ZakatChoicesActivity.class);
                // putExtra accepts the form only because ZakatState is Serializable or Parcelable.
                // The receiving screen reads it under the same "zv2_form" key.
                intent.putExtra("zv2_form", form);
                intent.putExtra("zv2_change", true);
                // The answer comes back to this activity's onActivityResult with REQUEST_CHOICES
                // as the request code.
                startActivityForResult(intent, REQUEST_CHOICES);
                break;
            }
            case DRAWER_ZAKAT_BASICS: {
                // The current form is handed to whichever activity started this one, with
                // RESULT_OK, and then this screen finishes. It reaches that activity only if it
                // was started for a result.
                Intent out = new Intent();
                out.putExtra("zv2_form", form);
                setResult(RESULT_OK, out);
                finish();
                break;
            }
            case DRAWER_ZAKAT_REMINDER_SET:
                ZakatMonthPicker.showMonthPicker(this, true, this::recreate);
                break;
            default:
                break;
        }
    }

    /** Opens the info screen on the given topic. */
    public final void showInfo(String topicKey) {
        Intent intent = new Intent(this, ZakatInfoActivity.class);
        intent.putExtra("zv2_topic", topicKey);
        startActivity(intent);
    }

    /** Runs the action after an interstitial ad, or at once for purchasers or with no ad ready. */
    public final void showAdThen(Runnable action) {
        // Purchasers run the action at once and never see an ad.
        if (PrayerSettings.purchased) {
            action.run();
            return;
        }
        // The callback is stored in the static field before the show attempt, so the ad manager
        // can run it when the ad closes.
        InterstitialAdManager.pendingCloseCallback = action::run;
        if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
            // When no ad is shown, the callback is cleared and the action runs here instead, so it
            // runs exactly once.
            InterstitialAdManager.pendingCloseCallback = null;
            action.run();
        }
    }

    /**
     * Leaves the screen through an interstitial. On a fresh result the calculation is saved
     * first; every other screen just closes.
     */
    public final void showInterstitial() {
        showAdThen(() -> {
            if (this instanceof ZakatResultActivity && !((ZakatResultActivity) this).editMode) {
                new ClickDispatcher(this, 13).onClick(null);
            } else {
                finish();
            }
        });
    }

    public final void loadBannerAd() {
        LinearLayout llForNative = (LinearLayout) findViewById(R.id.llForNative);
        // Purchasers get the whole ad container hidden and adView stays null.
        if (PrayerSettings.purchased) {
            llForNative.setVisibility(View.GONE);
        } else {
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
            // The view is kept so that onDestroy can destroy it.
            adView = BannerAdHelper.loadBanner(this, adContainer, false, false, null);
        }
    }

    private ZakatState currentForm() {
        // The checks go in a fixed order; a subclass that matches none of them gets a new empty
        // form.
        if (this instanceof ZakatResultActivity) return ((ZakatResultActivity) this).form;
        if (this instanceof ZakatStepsActivity) return ((ZakatStepsActivity) this).form;
        if (this instanceof ZakatChoicesActivity) return ((ZakatChoicesActivity) this).form;
        return new ZakatState();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Any exception from destroy is ignored, and the field is cleared either way.
            try {
                adView.destroy();
            } catch (Exception ignored) {
            }
            adView = null;
        }
        // Drops the static reference to a pending action that belongs to this activity, so it
        // cannot run after the screen is destroyed.
        InterstitialAdManager.pendingCloseCallback = null;
        super.onDestroy();
    }
}
