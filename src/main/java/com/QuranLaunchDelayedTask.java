package com;

import android.content.Intent;

import com.Garvalix.QuranSurahDetail;

/**
 * Posted two seconds after the Surah al-Kahf row opened the Quran screen: opens sura 18 on top of
 * it, from its first ayah.
 */
public final class QuranLaunchDelayedTask implements Runnable {
    public final QuranLaunchListener listener;

    public QuranLaunchDelayedTask(QuranLaunchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Event_Kahf activity = listener.activity;
        if (activity.isFinishing()) return;
        Intent intent = new Intent(activity, QuranSurahDetail.class);
        intent.putExtra("suraid", "18");
        intent.putExtra("startaya", "1");
        intent.putExtra("playall", "0");
        intent.putExtra("tabselect", "surah");
        intent.putExtra("rowindex", "17");
        activity.startActivity(intent);
    }
}
