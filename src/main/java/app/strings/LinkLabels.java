package app.strings;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** Marks for labels that work as links. */
public final class LinkLabels {
    /** The arrow after a link label, pointing to the end of the line in the locale's direction. */
    public static String suffix() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
                ? "\u2039" : "\u203A";
    }
}
