// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

public final class RewardItem {
    private final String type;

    public RewardItem(int amount, String type) {
        this.type = type;
    }
}
