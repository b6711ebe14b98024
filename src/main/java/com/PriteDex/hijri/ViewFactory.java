/*
 * Creates the programmatic Android views of a calendar screen: cards, header and body text, detail
 * rows, icons, icon buttons, dividers and a segmented pill control. The constructor fixes the
 * theme-dependent colours and one size factor, and these are shared by every builder, so a theme
 * or configuration change needs a new factory. Most sizes pass through scale(), which multiplies
 * dp by the size factor and by the display density. Touch targets and hairlines use dpToPx and
 * therefore do not grow with the factor. Text is built by createText, and the other builders
 * adjust its alignment, line limits and auto-sizing.
 */
package com.PriteDex.hijri;

import dramerex.ShapeAndPrefs;

import crypto.WeightedLayoutHelper;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.MultiActionClickListener;
import com.Obritra.RamadanTimeTable;

import app.widget.StyledTextView;

import androidx.core.widget.TextViewCompat;

import app.format.CalendarText;
import app.calendar.hijri.CalendarFormat;
import app.settings3.PrayerSettings;
import app.settings3.ThemeHelper;

public final class ViewFactory {
    private static final int ID_PILL_0 = R.id.hv2_pill_0;
    private static final int ID_PILL_1 = R.id.hv2_pill_1;
    private static final int ID_PILL_2 = R.id.hv2_pill_2;
    public final Activity activity;
    public final boolean isDark;
    public final boolean useUppercase;
    public final boolean isLargeScreen;
    public final float scale;
    public final int colorTitle;
    public final int colorSurface;
    public final int colorAccent;
    public final int colorDivider;
    public final int colorSubtitle;
    public final int colorMuted;
    public final int colorSelectedText;
    public final int colorHighlight;
    public final int colorCardBorder;
    public final int colorSecondarySurface;
    public final int pillBackground;
    public final int pillSelectedBackground;
    public final int pillUnselectedText;
    public final int pillStroke;
    public final int colorDisabled;
    public final int colorHeaderBackground;
    public final int colorLight;
    public final int iconColor;
    public final boolean animated;
    public final boolean isRtl;
    public final int colorEvent;
    public final int colorFasting;

    public ViewFactory(Activity activity) {
        this.activity = activity;
        this.isDark = ThemeHelper.isDarkTheme(activity);
        this.useUppercase = CalendarFormat.usesEmDashSeparator();
        Configuration configuration = activity.getResources().getConfiguration();
        // Counts as large only when the smallest width is at least 600dp and the current width is
        // at least 720dp, so the result can change with orientation.
        this.isLargeScreen = configuration.smallestScreenWidthDp >= 600 && configuration.screenWidthDp >= 720;
        float f = 1.0f;
        try {
            // Measures how the nd100dp resource compares with a real 100dp. If it cannot be read,
            // f stays at 1.
            f = this.activity.getResources().getDimension(R.dimen.nd100dp) / (this.activity.getResources().getDisplayMetrics().density * 100.0f);
        }
        catch (Throwable throwable) {}
        // The ratio is clamped to 1.0..1.25 and then multiplied by 1.3, so scale ranges from 1.3
        // to 1.625. Example: a ratio of 1.1 gives 1.43.
        this.scale = Math.max(1.0f, Math.min(1.25f, f)) * 1.3f;
        // Each colour below is chosen once, by isDark. The colour fields are final.
        this.colorTitle = this.isDark ? -854541 : -15592942;
        this.colorSurface = this.isDark ? -14934243 : -1;
        this.colorAccent = this.isDark ? -14012885 : -1643801;
        this.colorDivider = this.isDark ? -14012885 : -1117713;
        this.colorSubtitle = this.isDark ? -2039584 : -15000805;
        this.colorMuted = this.isDark ? -6642788 : -9735552;
        this.colorSelectedText = this.isDark ? -9448550 : -14714296;
        this.colorHighlight = this.isDark ? -13730481 : -14714296;
        this.colorCardBorder = this.isDark ? -15323105 : -1115918;
        this.colorSecondarySurface = this.isDark ? -13678022 : -3152168;
        this.pillBackground = this.isDark ? -15328744 : -1117713;
        this.pillSelectedBackground = this.isDark ? -14012885 : -1;
        this.pillUnselectedText = this.isDark ? -6642788 : -11840157;
        this.pillStroke = this.isDark ? -15328744 : -1;
        this.colorDisabled = this.isDark ? -9448550 : -9456246;
        this.colorHeaderBackground = this.isDark ? -1591984 : -3562969;
        this.colorLight = this.isDark ? -9735314 : -6642272;
        this.iconColor = this.colorSubtitle;
        this.isRtl = configuration.getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
        // Event days and sunnah fasting days are marked in two colours that differ in light and dark.
        this.colorEvent = this.isDark ? 0xFF6FCF97 : 0xFF1E8E5A;
        this.colorFasting = this.isDark ? 0xFFF2C94C : 0xFFC98A0B;
        // Reveals animate unless the system's animator duration scale is off.
        this.animated = android.provider.Settings.Global.getFloat(activity.getContentResolver(),
                android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) != 0.0f;
    }

    public LinearLayout createRootLayout() {
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Uses a 16dp scaled corner radius, the surface fill and a border in the accent colour.
        // The bottom margin is zero, so stacked cards are spaced only by their top margins.
        linearLayout.setBackground(this.createRoundedBackground(16.0f, this.colorSurface, this.colorAccent));
        linearLayout.setPadding(this.scale(12.0f), this.scale(12.0f), this.scale(12.0f), this.scale(12.0f));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((ViewGroup.MarginLayoutParams)layoutParams).setMargins(this.scale(10.0f), this.scale(10.0f), this.scale(10.0f), 0);
        linearLayout.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        return linearLayout;
    }

    /**
     * The text is upper-cased in the prayer-language locale and given extra letter spacing only
     * when useUppercase is false.
     */
    public StyledTextView createHeaderText(String string) {
        if (!this.useUppercase) {
            string = string.toUpperCase(RamadanTimeTable.localeFor(PrayerSettings.languageType));
        }
        StyledTextView styledTextView = this.createText((CharSequence)string, 10.5f, this.colorMuted, true);
        if (!this.useUppercase) {
            styledTextView.setLetterSpacing(0.06f);
        }
        return styledTextView;
    }

    public StyledTextView createCenteredText(String string, float f, int n, boolean bl) {
        StyledTextView styledTextView = this.createText((CharSequence)string, f, n, bl);
        styledTextView.setGravity(Gravity.CENTER);
        styledTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return styledTextView;
    }

    /**
     * Converts with density alone, without the scale factor. It is used where a size must stay
     * fixed, such as 48dp touch targets and 1dp lines.
     */
    public int dpToPx(float f) {
        return Math.round(f * this.activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Builds a horizontal row. The first column has a fixed scaled width of 56 and holds a bold
     * primary label fitted to one line, with a small caption under it. The second column takes the
     * remaining width and holds a bold title and an optional subtitle. The row is at least 56dp
     * tall.
     */
    public LinearLayout createDetailRow(String string, String string2, String string3, String string4) {
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(0, this.scale(8.0f), 0, this.scale(8.0f));
        linearLayout.setMinimumHeight(this.dpToPx(56.0f));
        LinearLayout linearLayout2 = new LinearLayout(this.activity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
        StyledTextView styledTextView = this.createCenteredText(string, 15.0f, this.colorSelectedText, true);
        this.fitTextSize(styledTextView, 15.0f);
        linearLayout2.addView((View)styledTextView);
        if (string2 != null && CalendarText.isKorean()) {
            // Inserts U+2060 WORD JOINER between every pair of adjacent Hangul syllables, so line
            // breaking cannot split a Korean word inside the caption.
            string2 = string2.replaceAll("(?<=[\uac00-\ud7a3])(?=[\uac00-\ud7a3])", "\u2060");
        }
        StyledTextView styledTextView2 = this.createCenteredText(string2, 8.5f, this.colorMuted, false);
        // Allows a second line only when the trimmed caption has an inner space or a U+30FB middle
        // dot. A null caption gets one line.
        int n = string2 != null && (string2.trim().contains(" ") || string2.contains("\u30fb")) ? 2 : 1;
        styledTextView2.setMaxLines(n);
        styledTextView2.setHyphenationFrequency(0);
        // The upper auto-size value grows with scale but never drops below 7.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration((TextView)styledTextView2, 6, Math.max(7, Math.round(this.scale * 8.5f)), 1, 2);
        linearLayout2.addView((View)styledTextView2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.scale(56.0f), LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView((View)linearLayout2, (ViewGroup.LayoutParams)layoutParams);
        LinearLayout linearLayout3 = new LinearLayout(this.activity);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setPaddingRelative(this.scale(8.0f), 0, this.scale(4.0f), 0);
        linearLayout3.addView((View)this.createText((CharSequence)string3, 12.0f, this.colorSubtitle, true));
        // The subtitle view is added only for non-null, non-empty text.
        if (string4 != null && !string4.isEmpty()) {
            linearLayout3.addView((View)this.createText((CharSequence)string4, 10.0f, this.colorMuted, false));
        }
        // Passes width 0, WRAP_CONTENT and weight 1 for the text column, so it fills the space
        // left by the fixed first column.
        WeightedLayoutHelper.addWeighted(0, -2, 1.0f, linearLayout, linearLayout3);
        return linearLayout;
    }

    /**
     * CJK locales also get setSingleLine. The upper auto-size value is the scaled size, with a
     * floor of 9.
     */
    public void fitTextSize(StyledTextView styledTextView, float f) {
        styledTextView.setMaxLines(1);
        if (CalendarText.isCjkLocale()) {
            styledTextView.setSingleLine(true);
        }
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration((TextView)styledTextView, 8, Math.max(9, Math.round(f * this.scale)), 1, 2);
    }

    public ImageView createIcon(float f, int n, int n2) {
        ImageView imageView = new ImageView(this.activity);
        imageView.setImageResource(n);
        // SRC_IN replaces the colour of the image's opaque pixels with n2 and keeps their alpha.
        imageView.setColorFilter(n2, PorterDuff.Mode.SRC_IN);
        imageView.setLayoutParams((ViewGroup.LayoutParams)new LinearLayout.LayoutParams(this.scale(f), this.scale(f)));
        return imageView;
    }

    /**
     * The ripple has no content layer and uses an opaque ColorDrawable as its mask, so only the
     * ripple shows and it stays within the bounds. The icon is scaled and centred, while the frame
     * stays a fixed 48dp touch target.
     */
    public FrameLayout createIconButton(float f, int n, int n2, String string) {
        FrameLayout frameLayout = new FrameLayout(this.activity);
        frameLayout.setContentDescription((CharSequence)string);
        frameLayout.setBackground((Drawable)new RippleDrawable(ColorStateList.valueOf(this.isDark ? 587202559 : 335544320), null, (Drawable)new ColorDrawable(Color.WHITE)));
        frameLayout.addView((View)this.createIcon(f, n, n2), (ViewGroup.LayoutParams)new FrameLayout.LayoutParams(this.scale(f), this.scale(f), Gravity.CENTER));
        frameLayout.setLayoutParams((ViewGroup.LayoutParams)new LinearLayout.LayoutParams(this.dpToPx(48.0f), this.dpToPx(48.0f)));
        return frameLayout;
    }

    public View createDivider() {
        View view = new View(this.activity);
        view.setBackgroundColor(this.colorDivider);
        // At least one pixel tall, even where density rounding would give 0.
        view.setLayoutParams((ViewGroup.LayoutParams)new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, this.dpToPx(1.0f))));
        return view;
    }

    /**
     * The 99 radius is far larger than the pill height, so the ends are fully rounded. Segments
     * have width 0 and weight 1, so they share the width equally. A selectedIndex outside the
     * array highlights no segment.
     */
    public LinearLayout createSegmentedControl(String[] segmentArray, int selectedIndex, OnPillClickListener onPillClickListener) {
        int n2;
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackground(this.createRoundedBackground(99.0f, this.pillBackground, 0));
        linearLayout.setPadding(this.scale(3.0f), this.scale(3.0f), this.scale(3.0f), this.scale(3.0f));
        for (int i = 0; i < segmentArray.length; ++i) {
            n2 = i == selectedIndex ? this.colorSelectedText : this.pillUnselectedText;
            StyledTextView styledTextView = this.createCenteredText(segmentArray[i], 11.0f, n2, true);
            this.fitTextSize(styledTextView, 11.0f);
            styledTextView.setPadding(this.scale(4.0f), this.scale(5.0f), this.scale(4.0f), this.scale(5.0f));
            if (i == selectedIndex) {
                styledTextView.setBackground((Drawable)this.createRoundedBackground(99.0f, this.pillSelectedBackground, 0));
                if (!this.isDark) {
                    // Elevation is added only in the light theme.
                    styledTextView.setElevation((float)this.dpToPx(1.5f));
                }
            }
            styledTextView.setOnClickListener((View.OnClickListener)new MultiActionClickListener(onPillClickListener, i, 1));
            // Index 0 and index 1 get their own ids, and every index from 2 upward gets ID_PILL_2.
            n2 = i == 0 ? ID_PILL_0 : (i == 1 ? ID_PILL_1 : ID_PILL_2);
            styledTextView.setId(n2);
            linearLayout.addView((View)styledTextView, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        return linearLayout;
    }

    /**
     * Example: with scale 1.3 and density 2.0, scale(12) = round(31.2) = 31 px.
     */
    public int scale(float f) {
        return Math.round(f * this.scale * this.activity.getResources().getDisplayMetrics().density);
    }

    /**
     * With no gradient, a white mask bounds the ripple. With a gradient, that drawable is the
     * content layer and no mask is set.
     */
    public RippleDrawable createRippleDrawable(GradientDrawable gradientDrawable) {
        return new RippleDrawable(ColorStateList.valueOf(this.isDark ? 587202559 : 335544320), (Drawable)gradientDrawable, gradientDrawable == null ? new ColorDrawable(Color.WHITE) : null);
    }

    /**
     * A stroke colour of 0 means no border, so a fully transparent stroke cannot be requested. A
     * drawn stroke is at least 1 px.
     */
    public GradientDrawable createRoundedBackground(float f, int n, int n2) {
        GradientDrawable gradientDrawable = ShapeAndPrefs.filledShape(n);
        gradientDrawable.setCornerRadius(this.scale(f));
        if (n2 != 0) {
            gradientDrawable.setStroke(Math.max(1, this.dpToPx(1.0f)), n2);
        }
        return gradientDrawable;
    }

    public StyledTextView createText(CharSequence charSequence, float f, int n, boolean bl) {
        StyledTextView styledTextView = new StyledTextView(this.activity, null);
        styledTextView.setText(charSequence);
        styledTextView.setTextColor(n);
        // Unit 2 is SP, and the size is multiplied by scale, so text follows both the user's font
        // scale and the factory's size factor.
        styledTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, f * this.scale);
        // The text aligns to the view's start edge, and createCenteredText
        // overrides that alignment.
        styledTextView.setTypeface(Typeface.DEFAULT, bl ? Typeface.BOLD : Typeface.NORMAL);
        styledTextView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        styledTextView.setIncludeFontPadding(true);
        return styledTextView;
    }

    /**
     * Receives the index of the tapped segment, in the order of the array passed to
     * createSegmentedControl.
     */
    public interface OnPillClickListener {
        void onPillClick(int index);
    }

}
