// Stand-in for the Google Mobile Ads SDK (next-gen, com.google.android.libraries.ads.mobile.sdk):
// no ad service is reachable here, so every load ends in the SDK's failure callback.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.internal.AdDispatcher;

public final class NativeAdLoader {

    public static void load(NativeAdRequest request, NativeAdLoaderCallback callback) {
        AdDispatcher.failLoad(callback, request.getAdUnitId());
    }
}
