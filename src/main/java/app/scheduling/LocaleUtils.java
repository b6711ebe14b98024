package app.scheduling;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

/** The app's current locale and the locale-dependent styling of its text and layouts. */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /** The locale the app runs in (the app's language is applied as the default locale). */
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(getLocale()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Shapes and directs the text by the app's locale. */
    public static void applyLocaleText(TextView textView) {
        if (textView == null) return;
        textView.setTextLocale(getLocale());
        textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
    }

    /** Small-caps label look of left-to-right languages. */
    public static void applyLabelStyle(TextView textView) {
        applyLocaleText(textView);
        textView.setAllCaps(true);
    }

    /** Lays the view tree out in the direction of the app's locale. */
    public static void applyLocaleLayout(View root) {
        if (root == null) return;
        root.setLayoutDirection(isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }

    /** Keeps the content clear of the system bars when it is drawn edge to edge. */
    public static void applyEdgeToEdge(View root) {
        if (root == null) return;
        applyLocaleLayout(root);
        final int left = root.getPaddingLeft(), top = root.getPaddingTop();
        final int right = root.getPaddingRight(), bottom = root.getPaddingBottom();
        root.setOnApplyWindowInsetsListener((v, insets) -> {
            v.setPadding(left + insets.getSystemWindowInsetLeft(), top + insets.getSystemWindowInsetTop(),
                    right + insets.getSystemWindowInsetRight(), bottom + insets.getSystemWindowInsetBottom());
            return insets;
        });
        root.requestApplyInsets();
    }

    /** The file of a named data store in the app's files folder. */
    public static File resolve(Context context, String name) {
        return new File(context.getApplicationContext().getFilesDir(), "datastore/" + name);
    }
}
