// Stand-in for the Google Mobile Ads SDK (next-gen, com.google.android.libraries.ads.mobile.sdk):
// no ad service is reachable here, so every load ends in the SDK's failure callback.
package com.google.android.libraries.ads.mobile.sdk.banner;

/** A loaded banner; the stand-in never loads one. */
public interface BannerAd {
    void setAdEventCallback(BannerAdEventCallback callback);
}
