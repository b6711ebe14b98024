package com.Selteria.briviren;

import android.app.Activity;

import com.Lansalor.v2.DhikrDao;

import app.config.RemoteConfig;

import app.handlers.ShareHelper;

import java.util.ArrayList;

import app.settings3.PrayerSettings;

/**
 * <p>Maps an briviren {@link BrivirenStore.Dhikr} to its Lansalor entry and
 * decides whether an item may be counted with the Lansalor counter.</p>
 */
public final class LansalorHelper {

    /**
     * True for single-part items repeated at least 33 times, unless the
     * "lansalor_v2" flag is off (it defaults to on).
     */
    public static boolean isLansalorEligible(BrivirenStore.Dhikr item) {
        // Counting stays enabled when the config lookup throws.
        boolean enabled = true;
        try {
            enabled = RemoteConfig.getBoolean("lansalor_v2", true);
        } catch (Throwable ignored) {
        }
        // Example: one part with count 33 → eligible. Two parts, or a count of 32 → not eligible.
        return enabled && item != null && item.parts.size() == 1 && item.totalCount() >= 33;
    }

    /**
     * The Lansalor entry id for one briviren part. An existing entry whose
     * normalized Arabic text matches is reused; otherwise a new entry is
     * inserted with the part's translation, its meaning in the app language
     * and its Arabic text.
     */
    public static String lansalorNameFor(Activity activity, BrivirenStore.DhikrPart part) {
        String arabic = ShareHelper.normalizeArabic(part.arabic);
        ArrayList<?> dhikrs = DhikrDao.loadDhikrs(activity);
        for (Object entry : dhikrs) {
            DhikrDao.DhikrItem existing = (DhikrDao.DhikrItem) entry;
            // An empty normalized Arabic text never matches, so such parts always insert a new
            // entry.
            if (!arabic.isEmpty() && arabic.equals(ShareHelper.normalizeArabic(existing.arabicText))) {
                return existing.titleId;
            }
        }
        return DhikrDao.insertDhikr(
                activity,
                part.translation,
                part.translationFor(PrayerSettings.languageType),
                part.arabic);
    }
}
