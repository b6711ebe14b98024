// Stand-in for the Facebook SDK's app settings manager (obfuscated name as the app calls it):
// there is no Facebook server here, so no settings are ever fetched and nothing is sent.
package com.facebook.internal;

import android.content.Context;

public final class p_2 {
    /** Hears that the settings have been loaded. */
    public interface b_2 {
        void onSuccess();
    }

    private p_2() {}

    /** The settings fetched for the app; none is ever fetched, so null. */
    public static o_2 k(Context context, boolean forceRequery) {
        return null;
    }
}
