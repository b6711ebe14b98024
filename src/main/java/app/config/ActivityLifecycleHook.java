package app.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.IslamicApplication;

/**
 * Applies the stored app language to each activity just before it is created (a callback that
 * exists from API 29), so every screen starts in the language the user picked.
 */
public final class ActivityLifecycleHook implements Application.ActivityLifecycleCallbacks {
    public final IslamicApplication application;

    public ActivityLifecycleHook(IslamicApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        application.applyStoredLocale(activity.getResources());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
