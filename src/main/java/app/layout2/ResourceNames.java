package app.layout2;

import dramerex.PrefixJoin;

import android.content.Context;
import android.view.View;

public final class ResourceNames {


    /**
     * View.NO_ID gives "UNKNOWN"; any lookup exception falls back to PrefixJoin.prefixed(resource, "?") instead
     * of propagating.
     */
    public static String getResourceName(Context c, int resource) {
        try {
            if (resource != View.NO_ID) {
                return c.getResources().getResourceEntryName(resource);
            }
            return "UNKNOWN";
        } catch (Exception e) {
            return PrefixJoin.prefixed(resource, "?");
        }
    }


}
