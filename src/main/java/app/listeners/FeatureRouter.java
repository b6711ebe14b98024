/*
 * Maps a numeric feature id to a drawable, a title string and the Intent that opens it, and starts
 * activities from those intents. Id 64 and the fallback both open syveTia and differ only in the
 * selectversetab extra. openJourney chooses between two Journey screens from a remote flag. Both
 * launch methods swallow start failures, so a failed launch leaves the user on the current screen.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.ZalreLia.Allahname.NamesList;
import com.Selteria.DuaActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.Quranview;
import com.Lansalor.Activityy.LansalorCounter;
import com.Melletix.syveTia;
import com.utils.myday.JourneyV2Activity;
import com.utils.myday.MyJourneyActivity;

import app.config.RemoteConfig;

public final class FeatureRouter {
    /**
     * Holds feature id values, not drawable ids; 16 matches no case in the switches below and so
     * resolves to the Daily Verse entries.
     */
    public static final int[] featureIcons = {2, 1, 4, 8, 16, 64};
    public static final int[] featureTitles = {R.string.fajr, R.string.dhur, R.string.asr, R.string.maghrib,
            R.string.isha};

    // Feature ids: 1 Lansalor, 2 Quran, 4 Names, 8 Dua, 64 Daily Hadith; anything else is the Daily Verse.
    public static int iconForFeature(int featureId) {
        switch (featureId) {
            case 1: return R.drawable.tasbihhomelight;
            case 2: return R.drawable.quran;
            case 4: return R.drawable.name99;
            case 8: return R.drawable.dua;
            case 64: return R.drawable.icon_dailyhadith;
            default: return R.drawable.icon_daily_verse_gray;
        }
    }

    /**
     * Uses the same id scheme as iconForFeature and returns the syvetia title for any unknown id.
     */
    public static int titleForFeature(int featureId) {
        switch (featureId) {
            case 1: return R.string.lansalor;
            case 2: return R.string.quran;
            case 4: return R.string.name99;
            case 8: return R.string.dua;
            case 64: return R.string.dailyhadith;
            default: return R.string.syvetia;
        }
    }

    /**
     * Builds a fresh Intent on each call; for example, id 64 gives syveTia with selectversetab
     * "2", and id 3 falls to the default with "1".
     */
    public static Intent intentForFeature(Activity a, int featureId) {
        switch (featureId) {
            case 1: return new Intent(a, LansalorCounter.class);
            case 2: return new Intent(a, Quranview.class);
            case 4: return new Intent(a, NamesList.class);
            case 8: return new Intent(a, DuaActivity.class);
            case 64:
                Intent hadith = new Intent(a, syveTia.class);
                hadith.putExtra("selectversetab", "2");
                return hadith;
            default:
                Intent verse = new Intent(a, syveTia.class);
                verse.putExtra("selectversetab", "1");
                return verse;
        }
    }

    /** Opens the Journey screen: the v2 design unless the remote flag
     *  "journey_v2" (default on) is off, then the legacy screen. */
    public static void openJourney(Activity a) {
        boolean v2 = true;
        // If reading the flag fails, v2 stays true and the v2 screen opens.
        try { v2 = RemoteConfig.getBoolean("journey_v2", true); } catch (Throwable ignored) {}
        try {
            a.startActivity(new Intent(a, v2 ? JourneyV2Activity.class : MyJourneyActivity.class));
        } catch (Exception ignored) {}
    }

    /**
     * Any start failure is swallowed and the call returns normally.
     */
    public static void launchFeature(Activity a, int featureId) {
        try {
            a.startActivity(intentForFeature(a, featureId));
        } catch (Exception ignored) {}
    }
}
