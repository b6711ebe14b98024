package app.home3;

import android.app.Activity;
import android.view.View;

import app.hajj.BackgroundTask;
import app.home.RunnableCallback;

/**
 * Starts the "jumuah" background task with mode 1; the stored listener must be a
 * RunnableCallback or the cast in onClick throws.
 */
public final class JumuahClickListener implements View.OnClickListener {

    public final HomeHeroBinder.HeroActions listener;
    public final Activity activity;

    public JumuahClickListener(HomeHeroBinder.HeroActions l, Activity a) {
        this.listener = l;
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        BackgroundTask backgroundTask = new BackgroundTask(1, this.activity, "jumuah");
        ((RunnableCallback) this.listener).runAction(backgroundTask);
    }
}
