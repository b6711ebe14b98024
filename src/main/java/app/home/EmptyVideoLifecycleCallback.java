/*
 * Video lifecycle callback whose only override, onVideoEnd, does nothing.
 */
package app.home;

import com.google.android.libraries.ads.mobile.sdk.common.VideoController;

public final class EmptyVideoLifecycleCallback implements VideoController.VideoLifecycleCallbacks {
    @Override // com.google.android.libraries.ads.mobile.sdk.common.VideoController.VideoLifecycleCallbacks
    public final void onVideoEnd() {
    }
}
