package app.settings3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.WindowManager;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;

import java.io.Closeable;
import java.io.File;
import java.util.Date;
import java.util.Locale;

import app.settings.AppUtils;

/**
 * The settings3 face of the app's utilities: network state, the app folder, languages, fonts
 * and screen size. Most of it hands on to {@link AppUtils}.
 */
public final class NetworkUtils {

    public enum ScreenSize { NORMAL, LARGE, XLARGE }

    public enum ScreenMode { NORMAL, LARGE, XLARGE }

    public static Typeface headingFont;
    public static Typeface bodyFont;
    public static Typeface dateFont;
    public static Typeface labelFont;

    /** The last state that checkConnectivity saw. */
    public static boolean connected = true;

    private NetworkUtils() {
    }

    // ---- network ----

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        checkConnectivity();
        return connected;
    }

    public static void checkConnectivity() {
        Context context = PrayerSettings.appContext;
        if (context != null) {
            connected = isOnline(context);
        }
    }

    /** The url for a log line, with the values of key parameters left out. */
    public static String redact(String url) {
        if (url == null) {
            return null;
        }
        return url.replaceAll("(?i)([?&](?:key|api_key|apikey|username)=)[^&]*", "$1***");
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    // ---- folders ----

    /** The folders that the old IslamicFree folder on external storage may hold. */
    public static String[] getFolderNames() {
        File old = new File(Environment.getExternalStorageDirectory(), "IslamicFree");
        String[] names = old.list();
        return names == null ? new String[0] : names;
    }

    /** Copies each named folder of the old external IslamicFree folder into the given folder. */
    public static void updateAppFolder(File folder, String[] names) {
        File old = new File(Environment.getExternalStorageDirectory(), "IslamicFree");
        folder.mkdirs();
        for (String name : names) {
            File source = new File(old, name);
            File target = new File(folder, name);
            if (source.exists() && !target.exists()) {
                AppUtils.copyFiles(source, target);
            }
        }
    }

    // ---- languages ----

    /** A BCP 47 tag: the legacy "in" becomes "id". */
    public static String toLanguageTag(int languageType) {
        return new Locale(AppUtils.getLanguageForIndex(languageType)).toLanguageTag();
    }

    /** Arabic, Urdu and Farsi are right to left. */
    public static boolean isRtl() {
        int type = PrayerSettings.languageType;
        return type == 1 || type == 8 || type == 9;
    }

    public static boolean isLeftToRight() {
        return !isRtl();
    }

    public static String getLocalizedString(Context context, int resId, int languageType) {
        return AppUtils.localizedStringForLanguage(resId, languageType, context);
    }

    public static String getStringForCode(int resId, Context context, String languageCode) {
        return AppUtils.localizedString(context, languageCode, resId);
    }

    /** Digits in the text as the app language writes them. */
    public static String localizeText(String text) {
        if (text == null) {
            return null;
        }
        int type = PrayerSettings.languageType;
        char zero;
        if (type == 1) {
            zero = '\u0660';
        } else if (type == 8 || type == 9) {
            zero = '\u06F0';
        } else if (type == 4) {
            zero = '\u09E6';
        } else {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c >= '0' && c <= '9' ? (char) (zero + (c - '0')) : c);
        }
        return sb.toString();
    }

    // ---- text ----

    public static String toPlainText(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    public static String cleanText(String text) {
        return AppUtils.stripHtmlTags(text == null ? "" : text);
    }

    /** The note with its label put in front in bold. */
    public static SpannableStringBuilder styleNote(String noteText, String label) {
        SpannableStringBuilder sb = new SpannableStringBuilder(label);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), 0);
        sb.append(' ').append(noteText == null ? "" : noteText);
        return sb;
    }

    // ---- fonts ----

    public static void loadTypefaces(Resources res) {
        AppUtils.loadFonts(res);
        headingFont = AppUtils.timesHeaderFont;
        bodyFont = AppUtils.dateFont;
        dateFont = AppUtils.dateBoldFont;
        labelFont = AppUtils.dateRegularFont;
    }

    // ---- time zones ----

    /** The zone's raw offset in hours, without daylight saving: +05:45 gives 5.75. */
    public static double getTimeZoneOffset(String zoneId) {
        return AppUtils.getTimeZoneOffsetHours(new Date(), zoneId);
    }

    // ---- screen ----

    public static ScreenSize getScreenSize(WindowManager windowManager) {
        switch (AppUtils.screenSizeTier(windowManager)) {
            case 2:
                return ScreenSize.XLARGE;
            case 3:
                return ScreenSize.LARGE;
            default:
                return ScreenSize.NORMAL;
        }
    }

    public static ScreenMode getScreenMode(WindowManager windowManager) {
        return ScreenMode.values()[getScreenSize(windowManager).ordinal()];
    }

    // ---- views ----

    public static void setAlarmIcon(ImageView icon, boolean on) {
        icon.setImageResource(on ? R.drawable.ic_alarm_on_24 : R.drawable.ic_alarm_off_24);
    }
}
