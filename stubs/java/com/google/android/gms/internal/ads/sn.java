// Stand-in for the flag list of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

public final class sn {
    public static final in d5 = new in("gads:use_background_executor", Boolean.FALSE);
    public static final in e5 = new in("gads:use_serial_executor", Boolean.FALSE);
}
