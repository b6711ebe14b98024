// Stand-in for the ad-unit helper.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class w_2 {
    /** The placeholder ad unit. */
    private static final String AD_UNIT = "ca-app-pub-0000000000000000/0000000000";

    /** The app-open ad unit, as the app-open manager asks for it. */
    public static String a(Context context) {
        return AD_UNIT;
    }

    /** The app-open ad unit, as the splash screen and app-open ad manager ask for it. */
    public static String b(Context context) {
        return AD_UNIT;
    }

    /** The banner ad unit. */
    public static String c(Context context) {
        return AD_UNIT;
    }

    /** The collapsible banner ad unit. */
    public static String d(Context context) {
        return AD_UNIT;
    }

    /** The interstitial ad unit. */
    public static String f(Context context) {
        return AD_UNIT;
    }

    /** The interstitial ad unit, as the home screen asks for it. */
    public static String g(Context context) {
        return AD_UNIT;
    }

    /** The native ad unit for a slot. */
    public static String h(Object slot) {
        return AD_UNIT;
    }

    /** Whether test ads are used: in a debuggable build. */
    public static boolean k(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
