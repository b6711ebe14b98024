/*
 * Base for the welcome onboarding page fragments. It gives them a handler bound to the main looper
 * and an empty default for the page-done callback, and returns the host activity as a
 * welcomescreen or null.
 */
package com.PriteDex;

import android.os.Handler;
import android.os.Looper;

import app.host.AppContext;
import app.host.BaseFragment;

/**
 * Shared Fragment base for welcomescreen onboarding pages.
 */
public abstract class WelcomeBaseFragment extends BaseFragment implements WelcomePage {

    /**
     * Work posted through this handler runs on the main thread, whichever thread posts it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onWelcomePageDone() {}

    public final welcomescreen getWelcomeScreen() {
        AppContext a = getHostActivity();
        // Returns null when the fragment has no host or its host is any other activity, so callers
        // must check the result.
        return a instanceof welcomescreen ? (welcomescreen) a : null;
    }
}
