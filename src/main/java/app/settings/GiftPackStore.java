/*
 * Stores gift-pack purchase flags in a private SharedPreferences file through a static singleton.
 * getInstance must run first, since the static accessors use the pref and editor it assigns.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class GiftPackStore {
    public static GiftPackStore instance;
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    public static GiftPackStore getInstance(Context context) {
        if (instance == null) {
            // Uses the context exactly as passed, and only the first call's context is kept.
            pref = context.getSharedPreferences("IslamicProApp", Context.MODE_PRIVATE);
            editor = pref.edit();
            instance = new GiftPackStore();
        }
        return instance;
    }
    /**
     * Any key that was never stored reads as false.
     */
    public static boolean getBoolean(String key) {
        return pref.getBoolean(key, false);
    }
    public static void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static boolean gift1Bought=false, gift2Bought=false, gift3Bought=false, gift4Bought=false, gift5Bought=false;
    /**
     * Copies the stored purchase flags into the static fields, so each one stays false until its
     * key has been written as true.
     */
    public static void loadGiftPurchases()
    {
        gift1Bought = getBoolean("GiftPack1buy");
        gift2Bought = getBoolean("GiftPack2buy");
        gift3Bought = getBoolean("GiftPack3buy");
        gift4Bought = getBoolean("GiftPack4buy");
        gift5Bought = getBoolean("GiftPack5buy");
        getBoolean("GiftPack6buy");
    }
}
