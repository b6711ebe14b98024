/*
 * Click handler for the Suraf_al_kahf row of Event_Kahf. It stores isShowDownloadAlert as false,
 * starts Quranview from that activity and posts a QuranLaunchDelayedTask built with this listener.
 */
package com;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.Garvalix.Quranview;

import app.settings3.PrayerSettings;

/** Opens the Quran screen and posts a follow-up task two seconds later. */
public final class QuranLaunchListener implements View.OnClickListener {
    public final Event_Kahf activity;

    public QuranLaunchListener(final Event_Kahf activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        PrayerSettings.settingsEditor.putBoolean("isShowDownloadAlert", false);
        PrayerSettings.settingsEditor.apply();
        activity.startActivity(new Intent(activity, Quranview.class));
        // new Handler() binds to the looper of the thread running onClick, which is the main
        // thread for view clicks. It holds this listener until the task runs.
        new Handler().postDelayed(new QuranLaunchDelayedTask(this), 2000L);
    }
}
