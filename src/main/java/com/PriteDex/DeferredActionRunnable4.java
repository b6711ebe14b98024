/*
 * Runs one of several deferred UI actions on a payload object, picked by an integer kind. The
 * actions open a screen, open the prayer table, bind tracker content, grant a reward after an ad,
 * simulate a click, or queue a follow-up after an ad. Kinds 2 and 6, and any value not listed, do
 * nothing. The payload is cast without a check, so a wrong type for the chosen kind throws
 * ClassCastException when run.
 */
package com.PriteDex;

import dramerex.FollowUpRunnable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.Selteria.v2.DuaReader;
import com.SydaTro.IslamicCalFree.R;
import com.utils.tracker.TrackerV2Activity;

import app.analytics.DeferredRunnable;
import app.config.RemoteConfig;
import app.handlers.AdLoadResult;
import app.home.HomeAdapter;
import app.home.HomeAdapter.CardsClickListener;
import app.settings3.RewardUnlocks;
import app.settings3.RewardedAdHelper;
import app.names.ui.HomeLoadCallback;

/**
 * kind picks the action, and payload must be the type that case casts to.
 */
public final class DeferredActionRunnable4 implements Runnable {
    public final int kind;
    public final Object payload;

    public DeferredActionRunnable4(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Context context = (PrayerSettingsActivity) payload;
                int requestNone = PrayerSettingsActivity.REQUEST_NONE;
                context.startActivity(new Intent(context, PrayerCalMethod.class));
                break;
            }
            case 1: {
                // Opens the prayer table with the fixed argument 0.
                final PrayersTime pt = (PrayersTime) payload;
                PrayerTableActivity.openTable(pt, 0);
                break;
            }
            case 3: {
                TrackerV2Activity activity = (TrackerV2Activity) payload;
                activity.bindContent();
                break;
            }
            case 4: {
                final AdLoadResult result = (AdLoadResult) payload;
                DuaReader reader = result.reader;
                int duration = 60;
                try {
                    // If the remote value cannot be read for any reason, the 60 set above is kept,
                    // so the unlock is always granted with some duration.
                    duration = RemoteConfig.getDuaUnlockMinutes();
                } catch (Throwable t) {
                    duration = 60;
                }
                Activity activity = reader.activity;
                // The unlock is stored under the key "dua" before the toast and the follow-up are
                // queued, so both run with the unlock already in place.
                RewardUnlocks.setUnlock(duration, activity, "dua");
                RewardedAdHelper.showToastAfterAd(activity, activity.getString(R.string.reward_granted));
                // The follow-up gets the same ad result and action code 3.
                RewardedAdHelper.runAfterAd(activity, new FollowUpRunnable(result, 3));
                break;
            }
            case 5: {
                CardsClickListener card1Click = (CardsClickListener) payload;
                HomeAdapter homeAdapter = card1Click.adapter;
                Intent qiblaIntent = new Intent(homeAdapter.context, Qibla.class);
                homeAdapter.context.startActivity(qiblaIntent);
                break;
            }
            case 7: {
                TextView fragment = (TextView) payload;
                // performClick runs whatever click listener the view has, as if the user had
                // tapped it.
                fragment.performClick();
                break;
            }
            case 8: {
                HomeLoadCallback callback = (HomeLoadCallback) payload;
                // Only schedules the follow-up; nothing runs here until the ad flow lets it.
                RewardedAdHelper.runAfterAd(callback.activity, new DeferredRunnable(callback, 3));
                break;
            }
        }
    }
}
