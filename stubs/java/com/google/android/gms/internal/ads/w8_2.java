// Stand-in for the Google Mobile Ads SDK's fallback scheduler.
package com.google.android.gms.internal.ads;

public final class w8_2 extends sg.s1_2 {
}
