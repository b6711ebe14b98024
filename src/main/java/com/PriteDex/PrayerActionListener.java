/*
 * Click listener that runs one of two actions, chosen by kind, on three untyped arguments. Kind 0
 * saves the imsak choice from a bottom-sheet selector and refreshes the settings screen. Any other
 * kind starts a background task for a city through a home hero callback. Each argument is cast to
 * the type its branch expects, so callers must pass them in that order.
 */
package com.PriteDex;

import android.app.Activity;
import android.view.View;

import app.hajj.BackgroundTask;
import app.home.HomeAdapter;
import app.home3.HomeHeroBinder.HeroActions;
import app.settings3.PrayerSettings;

public final class PrayerActionListener implements View.OnClickListener {
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public PrayerActionListener(int kind, Object arg1, Object arg2, Object arg3) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                final PrayerSettingsActivity activity = (PrayerSettingsActivity) arg1;
                final int[] selection = (int[]) arg2;
                final BottomSheetBuilder selector = (BottomSheetBuilder) arg3;
                int requestNone = PrayerSettingsActivity.REQUEST_NONE;
                // The chosen value is stored under the "imsak" key; putInt takes the value first
                // and the key second.
                PrayerSettings.getInstance(activity).putInt(selection[0], "imsak");
                // The settings are reloaded before refreshValues, so the screen reads the newly
                // saved value.
                PrayerSettings.loadSettings();
                selector.dismiss();
                activity.refreshValues();
                break;
            }
            default: {
                // arg1 must also implement HomeAdapter.ClickAction, because it is cast to that
                // type below.
                final HeroActions callback = (HeroActions) arg1;
                final Activity activity = (Activity) arg2;
                final String city = (String) arg3;
                // Task type 1 is built for the given activity and city, and the callback decides
                // when to run it.
                BackgroundTask backgroundTask = new BackgroundTask(1, activity, city);
                ((HomeAdapter.ClickAction) callback).runAction(backgroundTask);
                break;
            }
        }
    }
}
