package app.widget.tasks;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import app.place.AudioAttributesHelper;

/**
 * Widget pinning helpers: check API 26+ support, check whether the given widget class has at
 * least one placed instance, and request pinning it.
 */
public final class WidgetPinner {
    public static boolean isPinSupported(Context context) {
        // Pin requests exist only from API 26, so older systems get false without a call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
        // Any failure in the query counts as unsupported.
        try { return AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported(); }
        catch (Throwable t) { return false; }
    }
    
    /**
     * Check at least one widget of the given class is already placed.
     */
    public static boolean hasWidgets(Context context, Class<?> cls) {
        try {
            int[] ids = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, cls));
            // A null array, an empty array and a thrown error all count as "none placed".
            return ids != null && ids.length > 0;
        } catch (Throwable t) { return false; }
    }
    
    /**
     * Request pinning the given widget class. Returns true if a pin request was dispatched.
     *
     * @param cls           AppWidgetProvider subclass
     * @param requestCode   unique request code for the PendingIntent (ignored when action == null)
     * @param action        optional broadcast action for the PendingIntent callback; pass null to
     *                      skip the callback
     */
    public static boolean requestPin(Activity activity, Class<?> cls, int requestCode,
                                     String action) {
        // This returns false before any intent is built.
        if (activity == null || !isPinSupported(activity)) return false;
        try {
            PendingIntent cb = null;
            if (action != null) {
                Intent i = new Intent(activity, cls);
                i.setAction(action);
                // FLAG_IMMUTABLE is required when targeting API 31 or later. Intents that differ
                // only in action map to separate PendingIntents.
                cb = PendingIntent.getBroadcast(activity, requestCode, i,
                        PendingIntent.FLAG_UPDATE_CURRENT
                                | PendingIntent.FLAG_IMMUTABLE);
            }
            // Any exception is logged and reported as false.
            return AudioAttributesHelper.requestPinAppWidget(AppWidgetManager.getInstance(activity),
                    new ComponentName(activity, cls), cb);
        } catch (Throwable t) {
            Log.e("WidgetPin", "request failed", t);
            return false;
        }
    }
}
