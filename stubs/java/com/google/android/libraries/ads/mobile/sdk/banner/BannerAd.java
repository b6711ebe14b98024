// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.banner;

/** A loaded banner; none is ever loaded. */
public interface BannerAd {
    void setAdEventCallback(BannerAdEventCallback callback);
}
