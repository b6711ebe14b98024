// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.initialization;

/** Initialization result: no mediation adapters. */
public final class InitializationStatus {
}
