package app.settings3;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Records when the app goes to the background and clears the session flag
 * when the app returns after 30 minutes or more.
 */
public final class ForegroundObserver implements DefaultLifecycleObserver
{

    @Override
    public void onStart(LifecycleOwner owner)
    {
        // App came to foreground
        if (BannerAdHelper.backgroundSince > 0)
        {
            long away = System.currentTimeMillis() - BannerAdHelper.backgroundSince;
            // 30 minutes is 1,800,000 ms. Shorter absences keep the session.
            if (away >= 30 * 60 * 1000)
            {
                BannerAdHelper.sessionAdShown = false;
            }
        }
        // This is cleared on every start, so an absence is measured only from the last stop.
        BannerAdHelper.backgroundSince = 0L;
    }

    @Override
    public void onStop(LifecycleOwner owner)
    {
        BannerAdHelper.backgroundSince = System.currentTimeMillis();
    }
}
