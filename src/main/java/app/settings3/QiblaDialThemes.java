/*
 * Catalogue of ten qibla dial themes as parallel arrays indexed 0 to 9, with index 0 as the
 * "classic" default. Each dial has a name, face, needle and thumbnail, and some also have a static
 * drawable. The helpers map unknown names and out-of-range indices to 0, decide whether a dial may
 * be used, and build its title.
 */
package app.settings3;

import android.app.Activity;
import android.content.Context;

import com.SydaTro.IslamicCalFree.R;

public final class QiblaDialThemes {

    public static final int COUNT = 10;

    public static final String[] NAMES = {
            "classic", "d1", "d2", "d3", "d4", "d5", "d6", "d7", "d8", "d9"
    };

    public static final int[] FACE_IDS = {
            R.drawable.compasstheme1,
            R.drawable.qibla_dial_face_1,
            R.drawable.qibla_dial_face_2,
            R.drawable.qibla_dial_face_3,
            R.drawable.qibla_dial_face_4,
            R.drawable.qibla_dial_face_5,
            R.drawable.qibla_dial_face_6,
            R.drawable.qibla_dial_face_7,
            R.drawable.qibla_dial_face_8,
            R.drawable.qibla_dial_face_9
    };

    /**
     * Slots 0 to 5 hold 0, which is not a valid resource id, so only dials 6 to 9 have a static
     * drawable.
     */
    public static final int[] STATIC_IDS = {
            0, 0, 0, 0, 0, 0,
            R.drawable.qibla_dial_static_6,
            R.drawable.qibla_dial_static_7,
            R.drawable.qibla_dial_static_8,
            R.drawable.qibla_dial_static_9
    };

    public static final int[] NEEDLE_IDS = {
            R.drawable.arrawwithqibla,
            R.drawable.qibla_dial_needle_1,
            R.drawable.qibla_dial_needle_2,
            R.drawable.qibla_dial_needle_3,
            R.drawable.qibla_dial_needle_4,
            R.drawable.qibla_dial_needle_5,
            R.drawable.qibla_dial_needle_6,
            R.drawable.qibla_dial_needle_7,
            R.drawable.qibla_dial_needle_8,
            R.drawable.qibla_dial_needle_9
    };

    public static final int[] THUMB_IDS = {
            R.drawable.qibla_dial_thumb_0,
            R.drawable.qibla_dial_thumb_1,
            R.drawable.qibla_dial_thumb_2,
            R.drawable.qibla_dial_thumb_3,
            R.drawable.qibla_dial_thumb_4,
            R.drawable.qibla_dial_thumb_5,
            R.drawable.qibla_dial_thumb_6,
            R.drawable.qibla_dial_thumb_7,
            R.drawable.qibla_dial_thumb_8,
            R.drawable.qibla_dial_thumb_9
    };

    /**
     * Any index outside 0 to COUNT-1 becomes 0; for example, 12 or -1 gives the classic dial.
     */
    public static int clampIndex(int index) {
        return (index >= 0 && index < COUNT) ? index : 0;
    }

    /**
     * Exact, case-sensitive match. An unknown or null name gives 0.
     */
    public static int indexOfName(String name) {
        for (int i = 0; i < COUNT; i++) {
            if (NAMES[i].equals(name)) return i;
        }
        return 0;
    }

    public static boolean isUnlocked(Context context, int index) {
        if (index < 1) return true;
        try {
            // A failure reading the purchase flag is ignored and falls through to the reward
            // check.
            if (PrayerSettings.purchased) return true;
        } catch (Throwable ignored) {
        }
        // Every dial above 0 shares the single "qibla_dial" reward key, so one unlock opens all of
        // them.
        return RewardUnlocks.isUnlockedOrStreak(context, "qibla_dial");
    }

    public static String dialTitle(Activity activity, int index) {
        try {
            String itemLabel = NetworkUtils.getLocalizedString(activity, R.string.qibla_dial_item,
                    PrayerSettings.languageType);
            // Titles are one-based: index 0 gets the item label plus 1, and an out-of-range index
            // is titled like index 0.
            return itemLabel + " " + com.google.android.gms.common.internal.m0_2.a(clampIndex(index) + 1);
        } catch (Throwable ignored) {
            // If the lookup fails, the title is only the one-based number, such as "3" for index
            // 2.
            return String.valueOf(clampIndex(index) + 1);
        }
    }
}
