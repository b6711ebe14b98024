// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;
import com.google.android.libraries.ads.mobile.sdk.internal.AdDispatcher;

public final class MobileAds {
    /** Initialization finishes at once: there are no mediation adapters to start. */
    public static void initialize(Context context, InitializationConfig config,
            final OnAdapterInitializationCompleteListener listener) {
        if (listener == null) return;
        AdDispatcher.post(new Runnable() {
            @Override public void run() {
                listener.onAdapterInitializationComplete(new InitializationStatus());
            }
        });
    }

    /**
     * Ignored here, unlike the SDK, which applies it to later ad requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
