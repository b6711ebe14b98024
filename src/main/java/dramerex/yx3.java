package dramerex;

import android.util.Log;

/** A debug log line built from the builder and the value, under the tag. */
public final class yx3 {
    private yx3() {
    }

    public static void b(StringBuilder sb, Object value, String tag) {
        Log.d(tag, sb.append(value).toString());
    }
}
