package app.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.PriteDex.SplashExitListener;

import ui.splash.KeepCondition;

/**
 * Holds the launch screen until a condition releases it: the content view skips drawing while the
 * condition says to keep the splash on screen.
 */
public final class SplashKeeper {

    public final Activity activity;
    public KeepCondition keepCondition;
    public SplashExitListener exitListener;

    public SplashKeeper(Activity activity) {
        this.activity = activity;
    }

    public static SplashKeeper install(Activity activity) {
        return new SplashKeeper(activity);
    }

    public final void setKeepCondition(KeepCondition condition) {
        this.keepCondition = condition;
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                KeepCondition current = keepCondition;
                if (current != null && current.shouldKeep()) {
                    return false;
                }
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                SplashExitListener listener = exitListener;
                if (listener != null) {
                    listener.onSplashExit();
                }
                return true;
            }
        });
    }

    /** Called once, when the keep condition releases the splash. */
    public final void setExitListener(SplashExitListener listener) {
        this.exitListener = listener;
    }
}
