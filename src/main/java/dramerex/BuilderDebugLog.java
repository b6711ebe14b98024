package dramerex;

import android.util.Log;

/** A debug log line built from the builder and the value, under the tag. */
public final class BuilderDebugLog {
    private BuilderDebugLog() {
    }

    public static void debug(StringBuilder sb, Object value, String tag) {
        Log.d(tag, sb.append(value).toString());
    }
}
