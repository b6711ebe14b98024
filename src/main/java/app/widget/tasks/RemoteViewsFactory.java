package app.widget.tasks;

import android.widget.RemoteViews;

import java.util.HashMap;

/**
 * Factory for RemoteViews backed by a size→views map.
 */
public final class RemoteViewsFactory {
    /**
     * The size-map constructor needs API 31, so callers must check the version first.
     */
    public static RemoteViews create(HashMap map) {
        return new RemoteViews(map);
    }
}
