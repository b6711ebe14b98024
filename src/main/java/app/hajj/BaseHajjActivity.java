/*
 * Base activity that builds a themed, scaled UI in code. onCreate loads prayer settings and works
 * out dark mode, RTL, tablet and a size scale. It fills the color fields from the dark-mode flag,
 * inflates the shared layout and colors the window and system bars. The factory helpers read those
 * fields, so they only give themed results after onCreate has run. Ads appear only when the app is
 * not purchased: loadNativeAd places a banner, runWhenConsented routes an action through an
 * interstitial, and onDestroy releases the banner and clears the pending interstitial callback.
 */
package app.hajj;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import dramerex.ShapeAndPrefs;

import app.calendar.hijri.CalendarFormat;
import app.format.CalendarText;
import app.listeners.ActionClickListener2;
import app.scheduling.LocaleUtils;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.SystemBars;
import app.settings3.TextViewAutoFit;
import app.settings3.ThemeHelper;

import com.utils.InterstitialAdManager;

import base.BaseActivity;

import app.widget.StyledTextView;

import insets.ViewWindowHelper;
import insets.BaseApiController;
import insets.Api26Controller;
import insets.Api30Controller;
import insets.Api35Controller;

import androidx.core.widget.TextViewCompat;

public abstract class BaseHajjActivity extends BaseActivity {

    /**
     * Set in onCreate; rtl flips the layout direction, mirrors the back icon and changes how body
     * text is styled.
     */
    public boolean darkMode, rtl, tablet, useAltLayout;
    /**
     * Multiplier used by scaledPx and by text sizes; it always ends up between 1.3 and 1.625.
     */
    public float scale;

    public int backgroundColor, surfaceColor, edgeColor, cardColor, secondaryColor;
    public int headerTextColor, subtitleColor, iconTint, dividerColor, accentColor;
    public int toolbarColor, highlightColor, selectedColor, borderColor, pressedColor;
    public int rippleColor, shadowColor, dayColor;
    public int hintColor, linkColor, tabColor, activeColor;

    public FrameLayout bodyLayout;
    /**
     * Means "no stroke" in createRoundedBackground, so a stroke color of 0 is also skipped.
     */
    public static final int NO_VALUE = 0;

    @Override
    public final void attachBaseContext(Context newBase) {
        // The activity is attached to the context returned by LocaleHelper.applyAppLanguage
        // instead of to newBase.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before PrayerSettings.languageType is read on the lines below.
        PrayerSettings.getInstance(this).loadSettings();
        this.darkMode = ThemeHelper.isDarkTheme(this);

        this.rtl = CalendarFormat.usesEmDashSeparator();
        this.useAltLayout = (PrayerSettings.languageType == 1);

        Configuration conf = getResources().getConfiguration();
        // Both widths must pass, so a device 600dp wide in portrait has screenWidthDp 600 and is
        // not treated as a tablet.
        this.tablet = conf.smallestScreenWidthDp >= 600 && conf.screenWidthDp >= 720;

        float ratio = 1.0f;
        try {
            // Compares the nd100dp dimension to 100dp at the device density; if this throws, ratio
            // stays 1.
            ratio = getResources().getDimension(R.dimen.nd100dp) / (getResources().getDisplayMetrics().density * 100.0f);
        } catch (Throwable ignored) {
        }
        // Clamps ratio to 1..1.25 and then multiplies by 1.3: a ratio of 1.1 gives 1.43, 0.9 gives
        // 1.3 and 2 gives 1.625.
        this.scale = 1.3f * Math.max(1.0f, Math.min(1.25f, ratio));

        // Each field takes one of two ARGB values chosen by darkMode; accentColor and
        // highlightColor are the same in both modes.
        this.backgroundColor = darkMode ? 0xFF121212 : 0xFFF2F5F3;
        this.surfaceColor = darkMode ? 0xFF1C1F1D : 0xFFFFFFFF;
        this.edgeColor = darkMode ? 0xFF2A2E2B : 0xFFE6EAE7;
        this.cardColor = darkMode ? 0xFF2A2E2B : 0xFFEEF1EF;
        this.headerTextColor = darkMode ? 0xFFE0E0E0 : 0xFF1B1B1B;
        this.subtitleColor = darkMode ? 0xFF9AA39C : 0xFF6B7280;
        this.dividerColor = darkMode ? 0xFFD4D8D5 : 0xFF262A28;
        this.iconTint = darkMode ? 0xFF6FD39A : 0xFF1F7A48;
        this.accentColor = 0xFF3EA564;
        this.secondaryColor = darkMode ? 0xFF16301F : 0xFFEEF8F2;
        this.toolbarColor = darkMode ? 0xFF161A18 : 0xFFFFFFFF;
        this.highlightColor = 0xFFE7B550;
        this.selectedColor = darkMode ? 0xFFE9D9A6 : 0xFF8A6A10;
        this.borderColor = darkMode ? 0xFF2A2412 : 0xFFFBF6E6;
        this.pressedColor = darkMode ? 0xFF4A3F1C : 0xFFEBDDAF;
        this.rippleColor = darkMode ? 0xFFF4E6BD : 0xFF2B2208;
        this.shadowColor = darkMode ? 0xFFCDBB86 : 0xFF7A6320;
        this.hintColor = darkMode ? 0xFF2A2412 : 0xFFFBF6E6;
        this.linkColor = darkMode ? 0xFFE9D9A6 : 0xFF8A6A10;
        this.tabColor = darkMode ? 0xFF16301F : 0xFFEEF8F2;
        this.activeColor = darkMode ? 0xFF2F5A40 : 0xFFCFE6D8;
        this.dayColor = darkMode ? 0xFF2A2E2B : 0xFFE6EAE7;

        // The content view must be set before the findViewById calls below.
        setContentView(R.layout.activity_hajj_v2);
        findViewById(R.id.rlHajjV2Root).setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        findViewById(R.id.imgHajjV2HeaderEdge).setBackgroundColor(edgeColor);
        bodyLayout = (FrameLayout) findViewById(R.id.flHajjV2Body);
        bodyLayout.setBackgroundColor(backgroundColor);

        // Window styling is best-effort: any Throwable silently skips the remaining window steps,
        // and the content set up above stays in place.
        try {
            Window w = getWindow();
            w.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            SystemBars.applySystemBarColor(this, toolbarColor);
            w.setNavigationBarColor(backgroundColor);
            View decor = w.getDecorView();
            ViewWindowHelper windowHelper = new ViewWindowHelper(decor);
            int sdk = Build.VERSION.SDK_INT;
            // Pick the system bar controller matching the running API level
            (sdk >= 35 ? new Api35Controller(w, windowHelper)
                    : sdk >= 30 ? new Api30Controller(w, windowHelper)
                    : sdk >= 26 ? new Api26Controller(w, windowHelper) : new BaseApiController(w, windowHelper))
                    .setLightStatusBars(!darkMode);
        } catch (Throwable ignored) {
        }
    }

    public final int scaledPx(float dp) {
        // Example: 10dp at scale 1.3 and density 2 gives round(26) = 26px; dpToPx below leaves out
        // the scale.
        return Math.round(dp * this.scale * getResources().getDisplayMetrics().density);
    }

    public final int dpToPx(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final LinearLayout createVerticalLayout() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    public final LinearLayout createHorizontalLayout() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    public final LinearLayout.LayoutParams createMatchWrapParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void setMargins(LinearLayout.LayoutParams params, float startDp, float topDp, float endDp, float bottomDp) {
        params.setMarginStart(scaledPx(startDp));
        params.topMargin = scaledPx(topDp);
        params.setMarginEnd(scaledPx(endDp));
        params.bottomMargin = scaledPx(bottomDp);
    }

    public final TextView createStyledText(CharSequence text, float size, int color, boolean isBold) {
        StyledTextView autoFitTextView = new StyledTextView(this, (AttributeSet) null);
        autoFitTextView.setText(text);
        autoFitTextView.setTextColor(color);
        // The size is in sp times the scale, so 16sp becomes 20.8sp at scale 1.3.
        autoFitTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size * this.scale);
        autoFitTextView.setTypeface(Typeface.DEFAULT, isBold ? Typeface.BOLD : Typeface.NORMAL);
        autoFitTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        return autoFitTextView;
    }

    public final TextView createBodyText(CharSequence text, float size, int color) {
        // Always bold; in LTR the text also gets LocaleUtils.applyLabelStyle and 0.07em letter
        // spacing, while RTL text keeps the plain style.
        TextView textView = createStyledText(text, size, color, true);
        if (!rtl) {
            LocaleUtils.applyLabelStyle(textView);
            textView.setLetterSpacing(0.07f);
        }
        return textView;
    }

    public final TextView createCenteredText(CharSequence text, float size, int color, boolean isBold) {
        TextView textView = createStyledText(text, size, color, isBold);
        textView.setGravity(Gravity.CENTER);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return textView;
    }

    public final StyledTextView createSectionTitle(String text) {
        TextView textView = createBodyText(text, 10.0f, subtitleColor);
        textView.setPaddingRelative(scaledPx(14.0f), scaledPx(12.0f), scaledPx(14.0f), scaledPx(4.0f));
        // The cast holds because createStyledText always builds a StyledTextView.
        return (StyledTextView) textView;
    }

    public final void fitSingleLine(StyledTextView textView) {
        textView.setMaxLines(1);
        if (CalendarText.isCjkLocale()) {
            textView.setSingleLine(true);
        }
        // The top size is the current text size, but never below 8dp. The bottom is 7dp, or one
        // pixel under the top if that is smaller, so the bottom stays below the top. At density 2,
        // a 30px text gives 14..30.
        int maxSize = Math.max(dpToPx(8.0f), Math.round(textView.getTextSize()));
        // Shrink uniformly from the current size down to at most 7dp
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, Math.min(maxSize - 1, dpToPx(7.0f)), maxSize, 1, 0);
    }

    public final FrameLayout createIconButton(int iconRes, String description, View.OnClickListener listener) {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setContentDescription(description);
        frameLayout.setBackground(createRippleBackground(null));
        frameLayout.addView(createIcon(20.0f, iconRes, iconTint), new FrameLayout.LayoutParams(scaledPx(20.0f), scaledPx(20.0f), Gravity.CENTER));
        // The touch area is 48dp unscaled, while the icon inside grows with the scale.
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(48.0f), dpToPx(48.0f)));
        frameLayout.setOnClickListener(listener);
        return frameLayout;
    }

    public final FrameLayout createProgressBar(float progress) {
        FrameLayout frameLayout = new FrameLayout(this);
        // A large corner radius gives the track and the fill rounded ends at any bar height.
        frameLayout.setBackground(createRoundedBackground(dayColor, NO_VALUE, 99.0f, 0.0f));
        frameLayout.setClipToOutline(true);

        View progressFill = new View(this);
        progressFill.setBackground(createRoundedBackground(accentColor, NO_VALUE, 99.0f, 0.0f));
        // The fill starts at zero width and full height; ScaleLayoutListener receives the fill and
        // the progress value on each layout change.
        frameLayout.addView(progressFill, new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));

        frameLayout.addOnLayoutChangeListener(new ScaleLayoutListener(progressFill, progress));
        // The height is the larger of 3dp and 5 scaled dp.
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(dpToPx(3.0f), scaledPx(5.0f))));
        return frameLayout;
    }

    public final ImageView createIcon(float size, int iconRes, int color) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(iconRes);
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(scaledPx(size), scaledPx(size)));
        return imageView;
    }

    public final GradientDrawable createRoundedBackground(int fillColor, int strokeColor, float cornerRadiusDp, float strokeWidthDp) {
        GradientDrawable drawable = ShapeAndPrefs.filledShape(fillColor);
        drawable.setCornerRadius((float) scaledPx(cornerRadiusDp));
        if (strokeColor != NO_VALUE) {
            // The stroke is at least 1px, so a small scaled width never rounds away to nothing.
            drawable.setStroke(Math.max(1, scaledPx(strokeWidthDp)), strokeColor);
        }
        return drawable;
    }

    public final RippleDrawable createRippleBackground(Drawable drawable) {
        // Uses a translucent white ripple in dark mode and a translucent black one otherwise; with
        // no content drawable, an opaque white mask is supplied instead.
        return new RippleDrawable(ColorStateList.valueOf(darkMode ? 0x22FFFFFF : 0x14000000), drawable, drawable == null ? new ColorDrawable(Color.WHITE) : null);
    }

    public final void loadNativeAd(boolean adGdpr) {
        LinearLayout llForNative = (LinearLayout) findViewById(R.id.llForNative);
        // Purchasers get the native ad row hidden and no banner is requested.
        if (PrayerSettings.purchased) {
            llForNative.setVisibility(View.GONE);
        } else {
            if (darkMode) {
                llForNative.setBackgroundColor(0xFF1A1D1B);
            }
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
            // The banner is kept in adView so that onDestroy can destroy it.
            adView = BannerAdHelper.loadBanner(this, adContainer, false, adGdpr, null);
        }
    }

    public final void runWhenConsented(Runnable onFinished) {
        if (PrayerSettings.purchased) {
            onFinished.run();
        } else {
            // The callback is set before the show attempt; if tryShowInterstitial returns false,
            // the callback is cleared and onFinished runs immediately.
            InterstitialAdManager.pendingCloseCallback = new app.home.RunOnAdClosedListener(onFinished);
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                InterstitialAdManager.pendingCloseCallback = null;
                onFinished.run();
            }
        }
    }

    public final void setupHeader(String title, View... actions) {
        LinearLayout headerRow = createHorizontalLayout();
        headerRow.setBackgroundColor(toolbarColor);
        headerRow.setMinimumHeight(dpToPx(56.0f));
        headerRow.setPaddingRelative(dpToPx(4.0f), 0, dpToPx(4.0f), 0);

        View backButton = createIconButton(R.drawable.hjv2_ic_back, getString(R.string.hv2_back), new ActionClickListener2(this, 7));
        ImageView icon = (ImageView) ((FrameLayout) backButton).getChildAt(0);
        // A scaleX of -1 mirrors the back arrow for RTL layouts.
        icon.setScaleX(rtl ? -1.0f : 1.0f);
        headerRow.addView(backButton);

        TextView headerTitle = createStyledText(title, 16.0f, headerTextColor, true);
        TextViewAutoFit.autoSizeText(headerTitle, 0, headerTitle.getTextSize());
        headerTitle.setPaddingRelative(dpToPx(4.0f), 0, dpToPx(4.0f), 0);
        headerTitle.setId(R.id.hajjV2HeaderTitle);
        // The title takes the remaining width with weight 1, pushing any non-null action views to
        // the end of the row.
        headerRow.addView(headerTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        for (View action : actions) {
            if (action != null) headerRow.addView(action);
        }

        FrameLayout headerContainer = (FrameLayout) findViewById(R.id.flHajjV2Header);
        // The container is cleared first, so calling setupHeader again replaces the header rather
        // than adding a second one.
        headerContainer.removeAllViews();
        headerContainer.addView(headerRow);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            try {
                // Failures while destroying are ignored; adView is then nulled so it is never
                // destroyed twice.
                adView.destroy();
            } catch (Exception ignored) {
            }
            adView = null;
        }
        // The shared static callback is cleared even if the banner path was used, so no action
        // from this screen can run after destruction.
        InterstitialAdManager.pendingCloseCallback = null;
        super.onDestroy();
    }
}
