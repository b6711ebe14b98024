// Stand-in for the decoding registers of the Google Mobile Ads SDK's internal protobuf copy.
package com.google.android.gms.internal.ads;

public final class sp2 {
    public int a;
    public long b;
    public Object c;
}
