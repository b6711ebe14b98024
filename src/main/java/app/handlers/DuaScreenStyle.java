/*
 * Builds the themed look of the dua screens. The constructor fixes everything once: a dark or
 * light palette from the theme, right-to-left from the language setting, tablet from the smallest
 * width, and a text scale. Every factory method then builds views, drawables and sizes from these
 * final fields. dp() multiplies by textScale, so padding, corner radii and icon sizes grow by the
 * same factor as text. applyScreenTheme styles the activity's fixed header views by id and returns
 * the content container, and setHeader later replaces the title and subtitle. The Quran font is
 * cached in a static field shared by every instance.
 */
package app.handlers;

import dramerex.ShapeAndPrefs;
import dramerex.ListTailAndLog;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.util.TypedValue;

import app.listeners.ShortcutClickListener;
import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;
import app.settings3.SystemBars;
import app.settings3.TextViewAutoFit;
import app.settings3.ThemeHelper;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.internal.play_billing.m5_2;

import insets.Api26Controller;
import insets.Api30Controller;
import insets.Api35Controller;
import insets.BaseApiController;
import insets.ViewWindowHelper;

public final class DuaScreenStyle {
    public final int accentColor;
    public final Activity activity;
    public final int backgroundColor;
    public final int buttonColor;
    public final int cardColor;
    public final int chipColor;
    public final int circleColor;
    public final int dividerColor;
    public final int headerColor;
    public final int headerEdgeColor;
    public final int highlightColor;
    public final boolean isDark;
    public final boolean isRtl;
    public final boolean isTablet;
    public final int lightBarColor;
    public final int navigationColor;
    public final int newBadgeColor;
    public final int secondaryTextColor;
    public final int shadowColor;
    public final int strokeColor;
    public final int subtitleColor;
    public final int tileColor;
    /**
     * Always between 1.32 and 1.65, derived in the constructor.
     */
    public final float textScale;
    public final int titleColor;
    public final int iconTint;
    /**
     * Filled by loadQuranFont on first use and kept for the life of the process.
     */
    public static Typeface quranFont = null;

    public DuaScreenStyle(Activity activity) {
        this.activity = activity;
        this.isDark = ThemeHelper.isDarkTheme(activity);
        int i6 = PrayerSettings.languageType;
        // Language types 1, 8 and 9 are laid out right to left; any other value gives left to
        // right.
        this.isRtl = i6 == 1 || i6 == 8 || i6 == 9;
        // A smallest width of 600dp or more counts as a tablet.
        this.isTablet = activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        float f5 = 1.0f;
        try {
            // Ratio of the nd100dp dimension in pixels to 100dp in pixels at the current density,
            // e.g. 120px at density 1.0 gives 1.2. If the lookup throws, f5 stays 1.
            f5 = activity.getResources().getDimension(R.dimen.nd100dp) / (activity.getResources().getDisplayMetrics().density * 100.0f);
        } catch (Throwable unused) {
        }
        // Clamped to [1, 1.25] and then scaled by 1.32. A ratio of 1.2 gives 1.584, anything below
        // 1 gives 1.32, and anything above 1.25 gives 1.65.
        this.textScale = Math.max(1.0f, Math.min(1.25f, f5)) * 1.32f;
        // Each colour below has a dark and a light variant picked by this one flag. Several fields
        // share values, e.g. tileColor, buttonColor and dividerColor, or iconTint, chipColor and
        // secondaryTextColor.
        boolean z6 = this.isDark;
        this.backgroundColor = z6 ? -15592942 : -854541;
        this.cardColor = z6 ? -14934243 : -1;
        this.strokeColor = z6 ? -14012885 : -1643801;
        this.titleColor = z6 ? -2039584 : -15000805;
        this.subtitleColor = z6 ? -6642788 : -9735552;
        this.accentColor = z6 ? -4603205 : -13156015;
        this.lightBarColor = z6 ? -15323105 : -1115918;
        this.secondaryTextColor = z6 ? -9448550 : -14714296;
        this.tileColor = z6 ? -14015470 : -264474;
        this.highlightColor = z6 ? -1457046 : -4617182;
        this.headerColor = z6 ? -15328744 : -1;
        this.headerEdgeColor = z6 ? -14012885 : -1643801;
        this.iconTint = z6 ? -9448550 : -14714296;
        this.buttonColor = z6 ? -14015470 : -264474;
        this.newBadgeColor = z6 ? -1451610 : -10794478;
        this.shadowColor = z6 ? -15323105 : -1772566;
        this.chipColor = z6 ? -9448550 : -14714296;
        this.dividerColor = z6 ? -14015470 : -264474;
        this.navigationColor = z6 ? -1457046 : -7706096;
        this.circleColor = z6 ? -15323105 : -1115918;
    }

    public static Typeface loadQuranFont(Context context) {
        // A failed asset load stores Typeface.DEFAULT, so later calls return that fallback and do
        // not retry.
        if (quranFont == null) {
            try {
                quranFont = Typeface.createFromAsset(context.getAssets(), "fonts/kfgqpc_uthman_taha_naskh.ttf");
            } catch (Throwable unused) {
                quranFont = Typeface.DEFAULT;
            }
        }
        return quranFont;
    }

    public static String cleanText(String str) {
        // Null gives an empty string. Otherwise every char 1548 becomes a space, runs of two or
        // more spaces shrink to one, and the ends are trimmed; e.g. " a  b " gives "a b".
        return str == null ? "" : str.replace((char) 1548, ' ').replaceAll(" {2,}", " ").trim();
    }

    public static LinearLayout.LayoutParams fullWidthParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public static String formatDigits(int i6) {
        return ReminderUtils.formatNumberByLocale(i6);
    }

    public static LinearLayout.LayoutParams wrapParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public final void setActionButton(int i6, int i7, int i8, View.OnClickListener onClickListener) {
        // Slot 1 selects the first action container and icon, and any other value selects the
        // second. The icon is resource i7 tinted with iconTint, and the description is string
        // resource i8.
        View findViewById = this.activity.findViewById(i6 == 1 ? R.id.flDuaV2Act1 : R.id.flDuaV2Act2);
        ImageView imageView = (ImageView) this.activity.findViewById(i6 == 1 ? R.id.imgDuaV2Act1 : R.id.imgDuaV2Act2);
        imageView.setImageResource(i7);
        imageView.setColorFilter(this.iconTint, PorterDuff.Mode.SRC_IN);
        findViewById.setContentDescription(this.activity.getString(i8));
        findViewById.setVisibility(View.VISIBLE);
        findViewById.setOnClickListener(onClickListener);
    }

    public final TextView createCenteredText(float f5, int i6, String str) {
        // Meant for Quran text: the text is cleaned, set in the cached Quran font and centred.
        // Text direction is forced to right to left whatever isRtl says. f5 is in sp before
        // textScale.
        String cleanText = cleanText(str);
        Activity activity = this.activity;
        TextView createTextView = createTextView(cleanText, f5, i6, false);
        createTextView.setTypeface(loadQuranFont(activity));
        createTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        createTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        createTextView.setTextDirection(View.TEXT_DIRECTION_RTL);
        createTextView.setLineSpacing(0.0f, 1.0f);
        return createTextView;
    }

    public final void limitContentWidth(ViewGroup viewGroup) {
        Activity activity = this.activity;
        try {
            int dimension = (int) activity.getResources().getDimension(R.dimen.settings_content_max_width);
            // Acts only when the max width is narrower than the screen and the parent is a
            // LinearLayout. The parent then centres its children and this group's width is capped.
            // Any exception, such as params of another type, leaves the layout as it was.
            if (dimension < activity.getResources().getDisplayMetrics().widthPixels && (viewGroup.getParent() instanceof LinearLayout)) {
                ((LinearLayout) viewGroup.getParent()).setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
                layoutParams.width = dimension;
                viewGroup.setLayoutParams(layoutParams);
            }
        } catch (Throwable unused) {
        }
    }

    public final LinearLayout createCard() {
        LinearLayout createVerticalLayout = createVerticalLayout();
        // Padding 12, corner radius 16, side margins 10 and top margin 8 all pass through dp(), so
        // they scale with textScale.
        int dp = dp(12.0f);
        createVerticalLayout.setPadding(dp, dp, dp, dp);
        createVerticalLayout.setBackground(createCardBackground(16.0f));
        LinearLayout.LayoutParams fullWidthParams = fullWidthParams();
        int dp2 = dp(10.0f);
        fullWidthParams.setMargins(dp2, dp(8.0f), dp2, 0);
        createVerticalLayout.setLayoutParams(fullWidthParams);
        return createVerticalLayout;
    }

    public final GradientDrawable createCardBackground(float f5) {
        GradientDrawable createRoundedBackground = createRoundedBackground(this.cardColor, f5);
        // Math.max keeps the stroke at least 1 px should the scaled 0.8dp round to 0.
        createRoundedBackground.setStroke(Math.max(1, dp(0.8f)), this.strokeColor);
        return createRoundedBackground;
    }

    public final LinearLayout createVerticalLayout() {
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    public final LinearLayout createIconButton(int i6, String str, View.OnClickListener onClickListener) {
        LinearLayout createVerticalLayout = createVerticalLayout();
        createVerticalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // A 36dp circle holding an 18dp icon. A radius of 99 exceeds half the size, and
        // GradientDrawable limits the radius to half the side, so the background draws as a full
        // circle.
        createVerticalLayout.addView(createIconCircle(i6, this.circleColor, this.iconTint, 36.0f, 99.0f, 18.0f));
        TextView createTextView = createTextView(str, 9.5f, this.subtitleColor, true);
        createTextView.setGravity(Gravity.CENTER);
        createTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        LinearLayout.LayoutParams wrapParams = wrapParams();
        wrapParams.topMargin = dp(3.0f);
        createVerticalLayout.addView(createTextView, wrapParams);
        createVerticalLayout.setBackground(null);
        createVerticalLayout.setClickable(true);
        createVerticalLayout.setFocusable(true);
        // The label text doubles as the content description for accessibility.
        createVerticalLayout.setContentDescription(str);
        createVerticalLayout.setOnClickListener(onClickListener);
        int dp = dp(6.0f);
        int dp2 = dp(2.0f);
        createVerticalLayout.setPadding(dp, dp2, dp, dp2);
        return createVerticalLayout;
    }

    public final LinearLayout applyScreenTheme(String str) {
        Activity activity = this.activity;
        // Runs only after the activity's layout with these ids is set. Every lookup except the
        // scroll view and the content container is used without a null check.
        activity.findViewById(R.id.rlDuaV2Root).setLayoutDirection(this.isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        activity.findViewById(R.id.llDuaV2Header).setBackgroundColor(this.headerColor);
        activity.findViewById(R.id.imgDuaV2HeaderEdge).setBackgroundColor(this.headerEdgeColor);
        View scrollView = activity.findViewById(R.id.svDuaV2);
        if (scrollView != null) {
            scrollView.setBackgroundColor(this.backgroundColor);
        }
        TextView textView = (TextView) activity.findViewById(R.id.lblDuaV2Title);
        TextView textView2 = (TextView) activity.findViewById(R.id.lblDuaV2Sub);
        textView.setTextColor(this.titleColor);
        textView2.setTextColor(this.subtitleColor);
        // The title is fitted by TextViewAutoFit from a 16sp base, and the subtitle gets a fixed
        // 10.5sp; both are multiplied by textScale.
        TextViewAutoFit.autoSizeText(textView, 2, 16.0f * this.textScale);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.5f * this.textScale);
        // Sets the title with a null subtitle, so the subtitle starts hidden.
        setHeader(str, null);
        for (int i6 : new int[]{R.id.imgDuaV2Back, R.id.imgDuaV2Act1, R.id.imgDuaV2Act2, R.id.imgDuaV2NoAd}) {
            ((ImageView) activity.findViewById(i6)).setColorFilter(this.iconTint, PorterDuff.Mode.SRC_IN);
        }
        // Mirrors the back arrow horizontally for right-to-left layouts.
        activity.findViewById(R.id.imgDuaV2Back).setScaleX(this.isRtl ? -1.0f : 1.0f);
        activity.findViewById(R.id.flDuaV2Back).setOnClickListener(new ShortcutClickListener(this, 4));
        // Window and system bar styling is best effort. An exception skips the rest of this block
        // but not the content width step below.
        try {
            Window window = activity.getWindow();
            // The status bar takes the header colour, while the window background and navigation
            // bar take the page background.
            SystemBars.applySystemBarColor(activity, this.headerColor);
            window.setBackgroundDrawable(new ColorDrawable(this.backgroundColor));
            window.setNavigationBarColor(this.backgroundColor);
            ViewWindowHelper viewWindowHelper = new ViewWindowHelper(window.getDecorView());
            // Pick the system bar controller matching the running API level.
            int sdkInt = Build.VERSION.SDK_INT;
            (sdkInt >= 35 ? new Api35Controller(window, viewWindowHelper)
                    : sdkInt >= 30 ? new Api30Controller(window, viewWindowHelper)
                    : sdkInt >= 26 ? new Api26Controller(window, viewWindowHelper)
                    : new BaseApiController(window, viewWindowHelper)).setLightStatusBars(!this.isDark);
        } catch (Throwable unused) {
        }
        LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.llDuaV2Content);
        if (linearLayout != null) {
            try {
                int dimension = (int) activity.getResources().getDimension(R.dimen.settings_content_max_width);
                // Same width cap as limitContentWidth, but here the content sits in a FrameLayout,
                // so the centring gravity goes on the child's own params.
                if (dimension < activity.getResources().getDisplayMetrics().widthPixels && (linearLayout.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                    layoutParams.width = dimension;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    linearLayout.setLayoutParams(layoutParams);
                }
            } catch (Throwable unused2) {
            }
        }
        // Null when the layout has no llDuaV2Content.
        return linearLayout;
    }

    public final FrameLayout createIconCircle(int i6, int i7, int i8, float f5, float f7, float f8) {
        Activity activity = this.activity;
        FrameLayout frameLayout = new FrameLayout(activity);
        // i7 is the fill colour and f7 the corner radius. f5, the outer size, and f8, the icon
        // size, are in dp and pass through dp(), so they scale with textScale.
        frameLayout.setBackground(createRoundedBackground(i7, f7));
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(i6);
        imageView.setColorFilter(i8, PorterDuff.Mode.SRC_IN);
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(dp(f8), dp(f8), Gravity.CENTER));
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(dp(f5), dp(f5)));
        return frameLayout;
    }

    public final String combineSubtitle(String str, String str2) {
        // An empty first part gives the second, or "" when that is null. An empty second part
        // gives the first. Otherwise ListTailAndLog.append gets both, with a separator chosen by isRtl.
        return str == null || str.isEmpty() ? str2 == null ? "" : str2 : (str2 == null || str2.isEmpty()) ? str : ListTailAndLog.append(m5_2.c(str), this.isRtl ? " — " : " · ", str2);
    }

    public final TextView createNewBadge() {
        // The background and text colours are fixed and the same in both palettes. The padding is
        // tightened from createBadge's 6/2dp to 5/1dp.
        TextView createBadge = createBadge(8.5f, -12965376, -1591984, this.activity.getString(R.string.dv2_new));
        int dp = dp(5.0f);
        int dp2 = dp(1.0f);
        createBadge.setPadding(dp, dp2, dp, dp2);
        return createBadge;
    }

    public final TextView createBadge(float f5, int i6, int i7, String str) {
        // A bold single-line pill: i6 fills the rounded background and i7 colours the text. Radius
        // 99 makes the ends fully round.
        TextView createTextView = createTextView(str, f5, i7, true);
        createTextView.setGravity(Gravity.CENTER);
        createTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        createTextView.setMaxLines(1);
        int dp = dp(6.0f);
        int dp2 = dp(2.0f);
        createTextView.setPadding(dp, dp2, dp, dp2);
        createTextView.setBackground(createRoundedBackground(i6, 99.0f));
        return createTextView;
    }

    public final int dp(float f5) {
        // Also multiplies by textScale, unlike a plain dp conversion. At density 2 and textScale
        // 1.32, dp(12) = round(31.68) = 32 px.
        return Math.round(f5 * this.textScale * this.activity.getResources().getDisplayMetrics().density);
    }

    public final GradientDrawable createRoundedBackground(int i6, float f5) {
        GradientDrawable drawable = ShapeAndPrefs.filledShape(i6);
        // The radius passes through dp(), so corners scale with textScale as well.
        drawable.setCornerRadius(dp(f5));
        return drawable;
    }

    public final LinearLayout createHorizontalLayout() {
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearLayout;
    }

    public final void setHeader(String str, String str2) {
        Activity activity = this.activity;
        TextView textView = (TextView) activity.findViewById(R.id.lblDuaV2Title);
        TextView textView2 = (TextView) activity.findViewById(R.id.lblDuaV2Sub);
        if (textView != null) {
            textView.setText(str);
            // The title is refitted only when a Float full size was stored earlier under the
            // titlefit_full_px tag; otherwise the new text keeps its current size.
            Object tag = textView.getTag(R.id.titlefit_full_px);
            if (tag instanceof Float) {
                TextViewAutoFit.autoSizeText(textView, 0, ((Float) tag).floatValue());
            }
        }
        // Only the title is null-checked. A null subtitle shows as empty text, and a null or empty
        // one hides the view.
        textView2.setText(str2 == null ? "" : str2);
        textView2.setVisibility((str2 == null || str2.isEmpty()) ? View.GONE : View.VISIBLE);
    }

    public final TextView createTextView(CharSequence charSequence, float f5, int i6, boolean z6) {
        TextView textView = new TextView(this.activity);
        textView.setText(charSequence);
        textView.setTextColor(i6);
        // f5 is in sp and is multiplied by textScale, so 10sp becomes between 13.2sp and 16.5sp.
        // z6 selects bold.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, f5 * this.textScale);
        textView.setTypeface(Typeface.DEFAULT, z6 ? Typeface.BOLD : Typeface.NORMAL);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return textView;
    }
}
