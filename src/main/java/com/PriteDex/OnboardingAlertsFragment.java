package com.PriteDex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.host.AppContext;
import app.listeners.ClickDispatcher;
import app.quran.ui.ActionClickListener6;
import app.settings3.PrayerSettings;

/**
 * Onboarding page for the prayer alerts: today's five prayer times, each with the adhan sound on
 * or off, a row that asks for the permission alerts still need, and the buttons to enable alerts
 * or go on.
 */
public class OnboardingAlertsFragment extends WelcomeBaseFragment {
    /** The time and sound views of Fajr, Dhuhr, Asr, Maghrib and Isha. */
    public static final int[] timeIds = {R.id.ob2_time_fajr, R.id.ob2_time_dhuhr, R.id.ob2_time_asr,
            R.id.ob2_time_maghrib, R.id.ob2_time_isha};
    public static final int[] soundIds = {R.id.ob2_sound_fajr, R.id.ob2_sound_dhuhr, R.id.ob2_sound_asr,
            R.id.ob2_sound_maghrib, R.id.ob2_sound_isha};
    /** Their slots in the day's prayer times: 1 is sunrise and 4 sunset. */
    public static final int[] dayIndices = {0, 2, 3, 5, 6};
    /** The prayer settings keys of the adhan sound of each of the five. */
    public static final String[] soundKeys = {"isplayfajr", "isplaydhuhr", "isplayasr", "isplaymaghrib", "isplayisha"};

    public View rootView;
    public final boolean[] soundOn = new boolean[5];
    /** Set while the times are being worked out, so only one lookup runs. */
    public boolean locationRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ob2_page_alerts, container, false);
        PrayerSettings.getInstance(inflater.getContext());
        PrayerSettings.loadSettings();
        soundOn[0] = Boolean.TRUE.equals(PrayerSettings.playFajr);
        soundOn[1] = Boolean.TRUE.equals(PrayerSettings.playDhuhr);
        soundOn[2] = Boolean.TRUE.equals(PrayerSettings.playAsr);
        soundOn[3] = Boolean.TRUE.equals(PrayerSettings.playMaghrib);
        soundOn[4] = Boolean.TRUE.equals(PrayerSettings.playIsha);
        for (int i = 0; i < 5; i++) {
            rootView.findViewById(soundIds[i]).setOnClickListener(new ClickActionListener(this, i, 0));
            updateSoundIcon(i);
        }
        rootView.findViewById(R.id.ob2_permission).setOnClickListener(new DispatchClickListener(this, 0));
        rootView.findViewById(R.id.ob2_cta).setOnClickListener(new ActionClickListener6(this, 1));
        rootView.findViewById(R.id.ob2_second).setOnClickListener(new ClickDispatcher(this, 1));
        loadTimes();
        return rootView;
    }

    /** Shown: the place chosen on the page before may be new, so the times are worked out again. */
    @Override
    public void onWelcomePageDone() {
        loadTimes();
    }

    /** Works out today's times off the main thread; PrayerTimesUpdater shows them. */
    public final void loadTimes() {
        Context context = getHostContext();
        if (locationRequested || context == null) {
            return;
        }
        locationRequested = true;
        Context appContext = context.getApplicationContext();
        new Thread(new WidgetRefreshTask(this, appContext, new GPSTracker(appContext))).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    public final boolean isReady() {
        return isAdded() && getContext() != null;
    }

    public final Context getHostContext() {
        return getContext();
    }

    public final void updateSoundIcon(int index) {
        if (rootView == null) {
            return;
        }
        ImageView icon = (ImageView) rootView.findViewById(soundIds[index]);
        icon.setImageResource(soundOn[index] ? R.drawable.ic_adhan_chosen : R.drawable.ic_adhan_not_chosen);
    }

    /** Stores the adhan sound choice of each prayer. */
    public final void saveSoundPrefs() {
        for (int i = 0; i < 5; i++) {
            PrayerSettings.settingsEditor.putBoolean(soundKeys[i], soundOn[i]);
        }
        PrayerSettings.settingsEditor.apply();
        PrayerSettings.loadSettings();
    }
}
