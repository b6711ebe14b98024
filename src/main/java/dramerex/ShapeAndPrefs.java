package dramerex;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import java.io.PrintStream;
import java.util.Map;

import app.config.PrefsStore;

/** A filled shape, a printed line and a remote value copied to prefs. */
public final class ShapeAndPrefs {
    private ShapeAndPrefs() {
    }

    /** A plain shape filled with the colour; callers add corners and strokes. */
    public static GradientDrawable filledShape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }

    public static void printLine(StringBuilder sb, Object value, PrintStream out) {
        out.println(sb.append(value).toString());
    }

    /**
     * Stores the map's value for the remote key in PrefsStore under the pref key's name, as
     * PrefsStore.setValue does; a missing value is skipped.
     */
    public static void copyRemoteValue(Map map, String remoteKey, Context context, Object prefKey) {
        Object value = map.get(remoteKey);
        if (value != null) {
            String name = prefKey instanceof Enum ? ((Enum) prefKey).name() : String.valueOf(prefKey);
            PrefsStore.getInstance(context).prefs.edit().putString(name, String.valueOf(value)).apply();
        }
    }
}
