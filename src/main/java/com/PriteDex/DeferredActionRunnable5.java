/*
 * Runs one of nine deferred actions, chosen by the type fixed at construction, on the stored
 * object. Each case casts that object to what it needs, such as a fragment, a callback, a Context
 * or an activity, so a wrong pairing throws ClassCastException only when run. Types 0 to 7 have
 * their own cases. Every other value toggles a NamesCounterView volume mode.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.dua.DuaTaskCallback;
import app.settings3.RewardUnlocks;
import app.settings3.RewardedAdHelper;
import app.settings3.LansalorPrefs;
import app.config.RemoteConfig;
import app.settings2.ImportExportPage;
import com.ZalreLia.names.NamesCounterView;
import com.ZalreLia.names.NamesHomeActivity;
import com.Selteria.FavaouriteDuasDetails;
import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.search.MosqueSearch;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.EllaVik.UpgradeInAppActivity;
import com.utils.widgets.FastMonthWidget;

import java.io.File;

/**
 * Runnable whose action is selected by {@code type}; {@code activity} is the object it acts on.
 */
public final class DeferredActionRunnable5 implements Runnable {
    public final int type;
    /**
     * Holds whatever object the chosen case casts to, not only activities.
     */
    public final Object activity;

    public DeferredActionRunnable5(Object o, int i) {
        this.type = i;
        this.activity = o;
    }

    @Override
    public final void run() {
        switch (type) {
        case 0:
            ((OnboardingWidgetFragment) activity).refreshCta();
            break;
        case 1:
            // The action works on the activity held by the DuaTaskCallback, not on the callback
            // itself.
            FavaouriteDuasDetails favaouriteDuasDetails = ((DuaTaskCallback) activity).activity;
            int iv;
            // Falls back to 60 when the remote value can't be read.
            try {
                iv = RemoteConfig.getDuaUnlockMinutes();
            } catch (Throwable th) {
                iv = 60;
            }
            // Unlocks the "dua" item with the value read above, then shows the reward_granted
            // toast through RewardedAdHelper.
            RewardUnlocks.setUnlock(iv, favaouriteDuasDetails, "dua");
            RewardedAdHelper.showToastAfterAd(favaouriteDuasDetails, favaouriteDuasDetails.getString(R.string.reward_granted));
            break;
        case 2:
            // Case 2 needs the stored object to be a Context.
            FastMonthWidget.setWidgetEnabled((Context) activity);
            break;
        case 3:
            ((MosqueSearch.SearchCallback) activity).onComplete(true);
            break;
        case 4:
            ((HijriCalendarRenderer) activity).refresh();
            break;
        case 5:
            Activity activity1 = (Activity) activity;
            activity1.startActivity(new Intent(activity1, Makkah_madina_live.class));
            break;
        case 6:
            ImportExportPage importExportPage = (ImportExportPage) activity;
            // The export file path is built under the app's private files directory; whether the
            // file exists is not checked before shareFile gets it.
            importExportPage.shareFile(new File(importExportPage.activity.getFilesDir(), "IslamicCalPlus/Export/islamicCalPlus_an.iapp"));
            break;
        case 7:
            NamesHomeActivity namesHomeActivity = (NamesHomeActivity) activity;
            int firstIndex = NamesHomeActivity.FIRST_INDEX;
            namesHomeActivity.getClass();
            namesHomeActivity.startActivity(new Intent(namesHomeActivity, UpgradeInAppActivity.class));
            break;
        default:
            NamesCounterView namesCounterView = (NamesCounterView) activity;
            LansalorPrefs lansalorPrefs = namesCounterView.settings;
            // Switches the volume mode between 2 and 3.
            int i = LansalorPrefs.volumeMode == 2 ? 3 : 2;
            lansalorPrefs.getClass();
            // The new mode is saved as a string under "volumemode" and then copied to the static
            // field, so both agree before updateDisplay redraws; e.g. a stored 2 becomes 3, while
            // 3 or any other value becomes 2.
            LansalorPrefs.setString("volumemode", String.valueOf(i));
            LansalorPrefs.volumeMode = i;
            namesCounterView.updateDisplay();
            break;
        }
    }
}
