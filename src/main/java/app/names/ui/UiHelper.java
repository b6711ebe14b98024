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

    // Accent (green) and its soft tint; the name of the day's card and its label. colorAccent is the
    // accent's fill under white text and its outlines; accentColor draws text and marks.
    public static int accentColor, colorAccent, colorHeaderStart, colorHeaderEnd, colorKicker;
    public static int accentSoftColor;
    // The tasbih's muted accent text, and the fill of its primary button and progress.
    public static int ACCENT_MUTED, PRIMARY_LIGHT;
    // Cards and panels, and the page behind them.
    public static int colorSurface;
    public static int backgroundColor;
    // Text.
    public static int textPrimaryColor;
    public static int textSecondaryColor;
    public static int colorTextMuted;
    // Lines.
    public static int strokeColor;
    // Accent text and icons on the page and cards; text on an accent fill; highlights and warnings.
    public static int onAccentColor, colorAccentText;
    public static int onAccentFillColor;
    public static int highlightColor;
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
        isDark = dark;
        accentColor = dark ? 0xFF4FC3A1 : 0xFF0F7B5F;
        colorAccent = dark ? 0xFF178066 : accentColor;
        colorHeaderStart = dark ? 0xFF1A6B55 : 0xFF0C6B53;
        colorHeaderEnd = dark ? 0xFF0F4A3A : 0xFF0A5A45;
        colorKicker = 0xFFC8EFDF;
        accentSoftColor = dark ? 0xFF1E3A32 : 0xFFE3F2EC;
        ACCENT_MUTED = dark ? 0xFF9CC4B7 : 0xFF3F6E60;
        PRIMARY_LIGHT = dark ? 0xFF1E7A61 : 0xFF178066;
        colorSurface = dark ? 0xFF1C2321 : 0xFFFFFFFF;
        backgroundColor = dark ? 0xFF121816 : 0xFFF4F7F6;
        textPrimaryColor = dark ? 0xFFECF2EF : 0xFF1B2421;
        textSecondaryColor = dark ? 0xFFB5C2BD : 0xFF4E5B57;
        colorTextMuted = dark ? 0xFF8A9893 : 0xFF66726E;
        strokeColor = dark ? 0xFF2E3835 : 0xFFDCE3E0;
        onAccentColor = colorAccentText = accentColor;
        onAccentFillColor = dark ? 0xFF0B1412 : 0xFFFFFFFF;
        highlightColor = dark ? 0xFFF2C14E : 0xFFE0A526;
        dangerColor = dark ? 0xFFFF6B60 : 0xFFD63025;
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

    public static void applyTextSize(TextView view, float sp) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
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

    // Typefaces.

    public static Typeface getAppFont(Context context) {
        return Typeface.SANS_SERIF;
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

    public static GradientDrawable roundedStroke(int color, float radiusDp, int strokeColor,
                                                 float strokeDp, Context context) {
        GradientDrawable d = rounded(color, radiusDp, context);
        d.setStroke(Math.max(1, dp(strokeDp, context)), strokeColor);
        return d;
    }

    /** The drawable with a press ripple in a translucent accent over it. */
    public static Drawable ripple(Drawable content) {
        int rippleColor = (accentColor & 0x00FFFFFF) | 0x33000000;
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), content, new ColorDrawable(Color.WHITE));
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
        applyWindowColor(activity, backgroundColor);
    }

    /** Calligraphy images are drawn in the text color, so they stay readable in dark mode. */
    public static void tintNameImage(ImageView image) {
        image.setColorFilter(textPrimaryColor, PorterDuff.Mode.SRC_IN);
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

}
