// Stand-in for the Google Mobile Ads SDK (next-gen, com.google.android.libraries.ads.mobile.sdk):
// no ad service is reachable here, so every load ends in the SDK's failure callback.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.os.Bundle;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public final class BannerAdRequest extends AdRequest {
    private final AdSize adSize;
    private final Bundle googleExtras;

    private BannerAdRequest(String adUnitId, AdSize adSize, Bundle googleExtras) {
        super(adUnitId);
        this.adSize = adSize;
        this.googleExtras = googleExtras;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public Bundle getGoogleExtrasBundle() {
        return googleExtras;
    }

    public static final class Builder {
        private final String adUnitId;
        private final AdSize adSize;
        private Bundle extras = new Bundle();

        public Builder(String adUnitId, AdSize adSize) {
            this.adUnitId = adUnitId;
            this.adSize = adSize;
        }

        public Builder setGoogleExtrasBundle(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public BannerAdRequest build() {
            return new BannerAdRequest(adUnitId, adSize, extras);
        }
    }
}
