/*
 * Holds, in static fields, whether each of gift packs 1 to 5 was bought, read from the
 * "IslamicProApp" preferences. getInstance must run first, because loadGiftPacks reads the prefs
 * field that only getInstance sets.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;

public final class GiftPackPrefs {

    public static boolean giftPack1Bought;
    public static boolean giftPack2Bought;
    public static boolean giftPack3Bought;
    public static boolean giftPack4Bought;
    public static boolean giftPack5Bought;

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static GiftPackPrefs instance;

    /**
     * Only the first call's context is used; later calls return the same instance and leave prefs
     * and editor unchanged.
     */
    public static GiftPackPrefs getInstance(Context context) {
        if (instance == null) {
            prefs = context.getSharedPreferences("IslamicProApp", Context.MODE_PRIVATE);
            editor = prefs.edit();
            instance = new GiftPackPrefs();
        }
        return instance;
    }

    /**
     * A key that was never written reads as false, so a pack counts as bought only after true was
     * stored under its key.
     */
    public static void loadGiftPacks() {
        giftPack1Bought = prefs.getBoolean("GiftPack1buy", false);
        giftPack2Bought = prefs.getBoolean("GiftPack2buy", false);
        giftPack3Bought = prefs.getBoolean("GiftPack3buy", false);
        giftPack4Bought = prefs.getBoolean("GiftPack4buy", false);
        giftPack5Bought = prefs.getBoolean("GiftPack5buy", false);
        prefs.getBoolean("GiftPack6buy", false);
    }

}
