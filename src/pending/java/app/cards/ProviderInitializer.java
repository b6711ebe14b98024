package app.cards;

import android.database.Cursor;

import java.util.HashMap;

import config.ItemDetailClickListener;
import config.LoadedSettings;
import config.SettingsLoader;

import features.DescriptionOnAdClosed;

import safety.CrashGuard;

public final class ProviderInitializer implements ItemDetailClickListener.DayEntry {
    public static String concat4(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /**
     * Does nothing when disabled. A load failure goes to CrashGuard, and the feature is still
     * enabled if an earlier load left featureConfig set.
     */
    @Override
    public void onResult(boolean enabled) {
        if (enabled) {
            if (!CrashGuard.isCrashing(DescriptionOnAdClosed.class)) {
                try {
                    DescriptionOnAdClosed instance = DescriptionOnAdClosed.INSTANCE;
                    if (!CrashGuard.isCrashing(instance)) {
                        try {
                            LoadedSettings settings = SettingsLoader.load(com.facebook.e_2.c(), false);
                            // A null result keeps any previous featureConfig.
                            if (settings != null) {
                                DescriptionOnAdClosed.featureConfig = settings.featureConfig;
                            }
                        } catch (Throwable e) {
                            CrashGuard.handle(instance, e);
                        }
                    }
                    if (DescriptionOnAdClosed.featureConfig != null) {
                        DescriptionOnAdClosed.enabled = true;
                    }
                } catch (Throwable e) {
                    CrashGuard.handle(DescriptionOnAdClosed.class, e);
                }
            }
        }
    }

    /**
     * Integer division truncates: v = 7 and step = 3 give 2 * 2 + offset. A step of 0 throws
     * ArithmeticException.
     */
    public static int scaledOffset(int v, int step, int offset) {
        return (v / step) * 2 + offset;
    }

    /**
     * name must be a column of the cursor's result, and the cursor must sit on a row.
     */
    public static void putColumn(Cursor cursor, String name, HashMap dest, String key) {
        int idx = cursor.getColumnIndex(name);
        String value = cursor.getString(idx);
        dest.put(key, value);
    }

}
