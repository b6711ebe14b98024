/*
 * Runs one of two jobs, chosen by the constructor used. The TrialCallback form (mode 0) unlocks a
 * timed wallpaper trial, applies the theme, then shows a toast naming the theme and duration and
 * schedules an ActionRunnable3 after the ad. The NamesPager form (mode 1) caches a verse bundle
 * for position and refreshes the matching adapter rows, unless the pager is destroyed.
 */
package app.settings2;

import android.content.res.Resources;
import android.util.Log;

import com.ZalreLia.names.NamesPager;
import com.ZalreLia.names.VerseTextLoader;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.Settingview;

import java.util.ArrayList;

import app.format2.ReminderUtils;
import common.GiftManager;
import app.listeners.MyDayTracker;
import app.quran.ui.ActionRunnable3;
import app.settings3.PrayerSettings;
import app.settings3.RewardUnlocks;
import app.settings3.RewardedAdHelper;
import app.settings3.WallpaperThemes;

import app.config.RemoteConfig;

public final class TrialOrVerseTask implements Runnable {
    public final int mode;
    public final Object owner;
    public final int position;
    public final Object host;

    public TrialOrVerseTask(NamesPager host, int position, VerseTextLoader.VerseBundle bundle) { mode = 1; this.owner = host; this.position = position; this.host = bundle; }

    @Override public final void run() {
        switch (mode) {
            case 0: {
                final TrialCallback cb = (TrialCallback) owner;
                final Settingview act = (Settingview) host;
                final int pos = position;
                // Positions 0 and 2 to 4 get no unlock, and neither does any position
                // WallpaperThemes rejects.
                if (WallpaperThemes.isValidIndex(pos)
                        && pos != 0
                        && !(pos >= 2 && pos <= 4)) {
                    int mins = 24 * 60;
                    try { mins = RemoteConfig.getInt(24 * 60, "reward_wallpaper_minutes"); } catch (Throwable ignored) {}
                    // A non-positive config value falls back to 1440 minutes, one day.
                    if (mins <= 0) mins = 24 * 60;
                    // Unlock for the configured number of minutes.
                    RewardUnlocks.setUnlock(mins, act, "wallpaper");
                    act.getApplicationContext().getSharedPreferences("wallpaper_v2", android.content.Context.MODE_PRIVATE)
                            .edit().putInt("trial_pos", pos).commit();
                    try {
                        MyDayTracker.clearGiftTheme(act);
                        PrayerSettings.getInstance(act).putString(
                                "Themepos", pos + "");
                        PrayerSettings.save();
                        if (WallpaperThemes.isGiftThemeIndex(pos)) {
                            // Gift themes are passed to GiftManager as pos - 11.
                            GiftManager.applyGift(act, pos - 11);
                        }
                    } catch (Throwable t) { Log.e("Wallpapers", "trial", t); }
                }
                // The message and the follow-up run for every position, whether or not the unlock
                // above ran.
                final String name = WallpaperThemes.getThemeName(act, pos).trim();
                int mins = 24 * 60;
                try { mins = RemoteConfig.getInt(24 * 60, "reward_wallpaper_minutes"); } catch (Throwable ignored) {}
                if (mins <= 0) mins = 24 * 60;
                final Resources res = act.getResources();
                // Whole days win, then whole hours, then minutes: 2880 gives 2 days, 1500 gives 25
                // hours and 90 gives 90 minutes.
                final String dur = (mins >= 24 * 60 && mins % (24 * 60) == 0)
                        ? res.getQuantityString(R.plurals.cards_time_days, mins / (24 * 60), ReminderUtils.formatNumberByLocale(mins / (24 * 60)))
                        : (mins % 60 == 0)
                        ? res.getQuantityString(R.plurals.cards_time_hours, mins / 60, ReminderUtils.formatNumberByLocale(mins / 60))
                        : res.getQuantityString(R.plurals.cards_time_minutes, mins, ReminderUtils.formatNumberByLocale(mins));
                RewardedAdHelper.showToastAfterAd(act, act.getString(R.string.sv2_trial_on, name, dur));
                final SettingsPanel owner = cb.owner;
                RewardedAdHelper.runAfterAd(act, new ActionRunnable3(owner, 10));
                break;
            }
            default: {
                NamesPager owner = (NamesPager) this.owner;
                VerseTextLoader.VerseBundle bundle = (VerseTextLoader.VerseBundle) host;
                ArrayList<Object> lp = owner.items;
                // Once the pager is destroyed, the bundle is neither cached nor shown.
                if (!owner.destroyed) {
                    owner.verseCache.put(position, bundle);
                    for (int i = 0; i < lp.size(); ++i) {
                        // The Integer is unboxed, so values are compared; each matching row gets a
                        // "verses" payload for a partial rebind.
                        if (lp.get(i) instanceof Integer && ((Integer) lp.get(i))
                                == position)
                            owner.adapter.notifyItemRangeChanged(i, 1, "verses");
                    }
                }
                break;
            }
        }
    }

    public TrialOrVerseTask(TrialCallback callback, Settingview activity, int position) { mode = 0; this.owner = callback; this.host = activity; this.position = position; }
}
