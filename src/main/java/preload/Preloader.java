package preload;

import android.content.Context;

import com.utils.AdManager;

/**
 * Starts loading the exit and full-screen interstitials when a screen that shows them opens, so
 * they are ready by the time the user leaves it.
 */
public final class Preloader {
    public final Context context;

    public Preloader(Context context) {
        this.context = context.getApplicationContext();
        AdManager.loadAds(this.context);
    }
}
