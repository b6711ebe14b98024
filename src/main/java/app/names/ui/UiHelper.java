package app.names.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import app.settings3.PrayerSettings;
import app.widget.StyledTextView;

/**
 * The palette, shapes, text views and digits of the screens that build their views in code (names,
 * tasbih, counters). Colors follow the system's light or dark mode; loadTheme reads it again.
 */
public final class UiHelper {

    public static boolean isDark;
    public static boolean darkMode;
    public static boolean IS_DARK;

    // Accent (green) and its soft tint.
    public static int PRIMARY, ACCENT, colorAccent, accentColor, accent, textAccent, colorKicker,
            STROKE_ACCENT, dotActive, labelTextColor, colorHeaderStart, colorHeaderEnd;
    public static int PRIMARY_LIGHT, ACCENT_MUTED, colorAccentSoft, accentSoftColor, CHIP_SELECTED,
            selectedFill, labelBackgroundColor, colorRowActive;
    // Cards and panels, and the page behind them.
    public static int SURFACE, colorSurface, cardColor, cardFill, panelColor, tileFillColor;
    public static int BACKGROUND, backgroundColor, colorBackground, barColor, SURFACE_ALT;
    // Text.
    public static int TEXT_PRIMARY, TEXT_COLOR, TITLE_COLOR, textColor, colorText, textPrimary,
            textPrimaryColor, primaryTextColor, colorChipText, buttonText;
    public static int TEXT_SECONDARY, textSecondaryColor, colorTextSecondary, secondaryTextColor,
            ICON_COLOR, colorIcon;
    public static int TEXT_MUTED, MUTED, mutedColor, textMuted, colorTextMuted, textHintColor,
            colorStarOff, dotInactive;
    // Lines.
    public static int BORDER, STROKE, strokeColor, cardStroke, cardStrokeColor, colorDivider,
            dividerColor, idleStroke, pillStroke, buttonStroke, tileStrokeColor, colorChipStroke,
            TRACK_COLOR;
    // Text on the accent, highlights and warnings.
    public static int onAccentColor, colorAccentText;
    public static int HIGHLIGHT, colorStar, favouriteColor, highlightColor;
    public static int dangerColor;

    private static Typeface nameFont;

    static {
        applyPalette(false);
    }

    private UiHelper() {
    }

    /** Reads the system's night mode and sets every color for it. */
    public static void loadTheme(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        applyPalette(mode == Configuration.UI_MODE_NIGHT_YES);
    }

    private static void applyPalette(boolean dark) {
        isDark = darkMode = IS_DARK = dark;
        int accentC = dark ? 0xFF4FC3A1 : 0xFF0F7B5F;
        PRIMARY = ACCENT = colorAccent = accentColor = accent = textAccent = colorKicker = accentC;
        STROKE_ACCENT = dotActive = labelTextColor = colorHeaderStart = accentC;
        colorHeaderEnd = dark ? 0xFF2E8B70 : 0xFF0A5A45;
        int soft = dark ? 0xFF1E3A32 : 0xFFE3F2EC;
        PRIMARY_LIGHT = ACCENT_MUTED = colorAccentSoft = accentSoftColor = CHIP_SELECTED = soft;
        selectedFill = labelBackgroundColor = colorRowActive = soft;
        int surface = dark ? 0xFF1C2321 : 0xFFFFFFFF;
        SURFACE = colorSurface = cardColor = cardFill = panelColor = tileFillColor = surface;
        int page = dark ? 0xFF121816 : 0xFFF4F7F6;
        BACKGROUND = backgroundColor = colorBackground = barColor = SURFACE_ALT = page;
        int text = dark ? 0xFFECF2EF : 0xFF1B2421;
        TEXT_PRIMARY = TEXT_COLOR = TITLE_COLOR = textColor = colorText = textPrimary = text;
        textPrimaryColor = primaryTextColor = colorChipText = buttonText = text;
        int second = dark ? 0xFFB5C2BD : 0xFF4E5B57;
        TEXT_SECONDARY = textSecondaryColor = colorTextSecondary = secondaryTextColor = second;
        ICON_COLOR = colorIcon = second;
        int muted = dark ? 0xFF8A9893 : 0xFF7D8A86;
        TEXT_MUTED = MUTED = mutedColor = textMuted = colorTextMuted = textHintColor = muted;
        colorStarOff = dotInactive = muted;
        int line = dark ? 0xFF2E3835 : 0xFFDCE3E0;
        BORDER = STROKE = strokeColor = cardStroke = cardStrokeColor = colorDivider = line;
        dividerColor = idleStroke = pillStroke = buttonStroke = tileStrokeColor = line;
        colorChipStroke = TRACK_COLOR = line;
        onAccentColor = colorAccentText = dark ? 0xFF0B1412 : 0xFFFFFFFF;
        HIGHLIGHT = colorStar = favouriteColor = highlightColor = dark ? 0xFFF2C14E : 0xFFE0A526;
        dangerColor = dark ? 0xFFFF6B60 : 0xFFD93025;
    }

    public static void checkContext(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        loadTheme(context);
    }

    // Sizes.

    public static int dp(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(float dp, Context context) {
        return dp(dp, context);
    }

    public static void applyTextSize(TextView view, float sp) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public static void applyTextScale(TextView view, float sp) {
        applyTextSize(view, sp);
    }

    public static void scaleText(TextView view, float sp) {
        applyTextSize(view, sp);
    }

    /** Sets the size and keeps the text on one line, ending in an ellipsis when it is too long. */
    public static void fitTextSize(TextView view, float sp) {
        applyTextSize(view, sp);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
    }

    // Text views.

    public static StyledTextView makeText(Context context, CharSequence text, float sp, int color, boolean bold) {
        StyledTextView view = new StyledTextView(context, null);
        view.setText(text);
        view.setTextColor(color);
        applyTextSize(view, sp);
        view.setTypeface(getAppFont(context), bold ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }

    public static StyledTextView createText(Context context, CharSequence text, float sp, int color, boolean bold) {
        return makeText(context, text, sp, color, bold);
    }

    public static StyledTextView styledText(Context context, CharSequence text, float sp, int color, boolean bold) {
        return makeText(context, text, sp, color, bold);
    }

    public static StyledTextView createTextView(Context context, CharSequence text, float sp, int color, boolean bold) {
        return makeText(context, text, sp, color, bold);
    }

    public static StyledTextView createLabel(Context context, CharSequence text, float sp, int color, boolean bold) {
        return makeText(context, text, sp, color, bold);
    }

    // Typefaces.

    public static Typeface getAppFont(Context context) {
        return Typeface.SANS_SERIF;
    }

    public static Typeface loadTypeface(Context context) {
        return getAppFont(context);
    }

    public static Typeface titleTypeface(Context context) {
        return getAppFont(context);
    }

    /** The Arabic font of the names, from the app's assets; the default font when it is missing. */
    public static Typeface nameTypeface(Context context) {
        if (nameFont == null) {
            try {
                nameFont = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
            } catch (RuntimeException e) {
                nameFont = Typeface.DEFAULT;
            }
        }
        return nameFont;
    }

    // Shapes.

    public static GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        return d;
    }

    public static GradientDrawable colorShape(int color) {
        return shape(color);
    }

    public static GradientDrawable createSelectable(int color) {
        return shape(color);
    }

    public static GradientDrawable oval(int color) {
        GradientDrawable d = shape(color);
        d.setShape(GradientDrawable.OVAL);
        return d;
    }

    public static GradientDrawable rounded(int color, float radiusDp, Context context) {
        GradientDrawable d = shape(color);
        d.setCornerRadius(dp(radiusDp, context));
        return d;
    }

    public static GradientDrawable solidRounded(int color, float radiusDp, Context context) {
        return rounded(color, radiusDp, context);
    }

    public static GradientDrawable roundedRect(int color, float radiusDp, Context context) {
        return rounded(color, radiusDp, context);
    }

    public static GradientDrawable createRoundRect(int color, float radiusDp, Context context) {
        return rounded(color, radiusDp, context);
    }

    public static GradientDrawable roundedBackground(int color, float radiusDp, Context context) {
        return rounded(color, radiusDp, context);
    }

    public static GradientDrawable roundedDrawable(int color, float radiusDp, Context context) {
        return rounded(color, radiusDp, context);
    }

    public static GradientDrawable roundedStroke(int color, float radiusDp, int strokeColor,
                                                 float strokeDp, Context context) {
        GradientDrawable d = rounded(color, radiusDp, context);
        d.setStroke(Math.max(1, dp(strokeDp, context)), strokeColor);
        return d;
    }

    public static GradientDrawable bordered(int color, float radiusDp, int strokeColor, float strokeDp, Context context) {
        return roundedStroke(color, radiusDp, strokeColor, strokeDp, context);
    }

    public static GradientDrawable strokedRect(int color, float radiusDp, int strokeColor, float strokeDp, Context context) {
        return roundedStroke(color, radiusDp, strokeColor, strokeDp, context);
    }

    public static GradientDrawable createStrokedRect(int color, float radiusDp, int strokeColor, float strokeDp, Context context) {
        return roundedStroke(color, radiusDp, strokeColor, strokeDp, context);
    }

    public static GradientDrawable outlinedBackground(int color, float radiusDp, int strokeColor, float strokeDp, Context context) {
        return roundedStroke(color, radiusDp, strokeColor, strokeDp, context);
    }

    public static GradientDrawable roundedBox(int color, float radiusDp, int strokeColor, float strokeDp, Context context) {
        return roundedStroke(color, radiusDp, strokeColor, strokeDp, context);
    }

    public static GradientDrawable roundedStrokeDrawable(int color, float radiusDp, int strokeColor, float strokeDp, Context context) {
        return roundedStroke(color, radiusDp, strokeColor, strokeDp, context);
    }

    /** The drawable with a press ripple in a translucent accent over it. */
    public static Drawable ripple(Drawable content) {
        int rippleColor = (accentColor & 0x00FFFFFF) | 0x33000000;
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), content, new ColorDrawable(Color.WHITE));
    }

    public static Drawable withRipple(Drawable content) {
        return ripple(content);
    }

    public static Drawable wrapRipple(Drawable content) {
        return ripple(content);
    }

    public static Drawable rippleOf(Drawable content) {
        return ripple(content);
    }

    // Window and images.

    public static void applyBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(isDark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void styleSystemBars(Activity activity, int color) {
        applyBarColor(activity, color);
        activity.getWindow().setNavigationBarColor(color);
    }

    public static void applyWindowColor(Activity activity, int color) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        styleSystemBars(activity, color);
    }

    public static void prepareWindow(Activity activity) {
        loadTheme(activity);
        applyWindowColor(activity, colorBackground);
    }

    /** Calligraphy images are drawn in the text color, so they stay readable in dark mode. */
    public static void tintNameImage(ImageView image) {
        image.setColorFilter(colorText, PorterDuff.Mode.SRC_IN);
    }

    public static void styleImage(ImageView image) {
        tintNameImage(image);
    }

    public static void prepareImage(ImageView image) {
        tintNameImage(image);
    }

    // Digits and direction.

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Digits of the reader's language (Arabic 1, Bengali 4, Urdu 8, Farsi 9), else Latin. */
    public static String toLocalDigits(String text) {
        char zero;
        switch (PrayerSettings.languageType) {
            case 1:
                zero = '\u0660';
                break;
            case 4:
                zero = '\u09E6';
                break;
            case 8:
            case 9:
                zero = '\u06F0';
                break;
            default:
                return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(c >= '0' && c <= '9' ? (char) (zero + (c - '0')) : c);
        }
        return out.toString();
    }

    public static String toLocalDigits(int number) {
        return toLocalDigits(String.valueOf(number));
    }

    public static String localDigits(int number) {
        return toLocalDigits(number);
    }

    public static String formatNumber(int number) {
        return toLocalDigits(number);
    }

    public static String labelFor(int number) {
        return toLocalDigits(number);
    }

    public static String localizeDigits(String text) {
        return toLocalDigits(text);
    }
}
