// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

public interface NativeAdLoaderCallback extends AdLoadCallback<NativeAd> {
    default void onNativeAdLoaded(NativeAd nativeAd) {}
}
