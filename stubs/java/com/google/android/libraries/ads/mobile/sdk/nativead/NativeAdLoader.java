// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.internal.AdDispatcher;

public final class NativeAdLoader {
    public static void load(NativeAdRequest request, NativeAdLoaderCallback callback) {
        AdDispatcher.failLoad(callback, request.getAdUnitId());
    }
}
