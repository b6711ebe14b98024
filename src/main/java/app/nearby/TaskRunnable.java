package app.nearby;

import app.names.ui.FavoriteStore;
import app.names.ui.NativeAdHolder;
import app.names.ui.NativeAdLoadCallback;

import dramerex.DialogCloseRunnable;

import android.app.Activity;

import com.CydeNex.search.MosqueSearch;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

import java.util.List;

/**
 * Runs one of a few small tasks, chosen by {@link #kind}.
 */
public final class TaskRunnable implements Runnable {

    /**
     * 0 delivers a place list to a SearchCallback, 1 hands over a native ad, and anything else
     * stores the "same" translation choice and runs the dialog's follow-up. The first and second
     * values must match the kind or the casts throw.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((MosqueSearch.SearchCallback) first).onPlaces((List) second);
                return;
            case 1: {
                // Hand the late ad to the holder, or destroy it if the
                // holder no longer takes one
                NativeAdLoadCallback host = (NativeAdLoadCallback) first;
                NativeAd late = (NativeAd) second;
                NativeAdHolder controller = host.controller;
                // Loading is cleared on both paths.
                controller.loading = false;
                // A late ad is kept only while the pager is alive. A null late ad then clears
                // nativeAd.
                if (!controller.destroyed) {
                    controller.nativeAd = late;
                } else if (late != null) {
                    try {
                        // The unused ad is destroyed rather than dropped, and errors from destroy
                        // are ignored.
                        late.destroy();
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            default: {
                Activity activity = (Activity) first;
                DialogCloseRunnable finish = (DialogCloseRunnable) second;
                // The "same as the app" translation (an empty id) is stored before the dialog's
                // follow-up runs.
                FavoriteStore.selectTranslation(activity, "");
                finish.run();
                return;
            }
        }
    }
}
