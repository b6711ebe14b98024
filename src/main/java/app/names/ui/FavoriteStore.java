package app.names.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * The 99 names' own settings in the "names_v2" preferences: which names are favourites (by 0-based
 * index, "fav_" + index), the text scales of the name screens ("text_scale_" + kind: 0 Arabic name,
 * 1 meaning, 2 verse text) and the chosen verse translation.
 */
public final class FavoriteStore {

    private FavoriteStore() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("names_v2", Context.MODE_PRIVATE);
    }

    public static boolean isFavorite(Context context, int index) {
        return getPrefs(context).getBoolean("fav_" + index, false);
    }

    public static void setFavorite(int index, Context context, boolean favorite) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        if (favorite) {
            editor.putBoolean("fav_" + index, true);
        } else {
            editor.remove("fav_" + index);
        }
        editor.apply();
    }

    /** The favourite names' indices, in name order. */
    public static ArrayList<Integer> getFavorites(Context context) {
        ArrayList<Integer> favorites = new ArrayList<>();
        SharedPreferences prefs = getPrefs(context);
        for (int i = 0; i < 99; i++) {
            if (prefs.getBoolean("fav_" + i, false)) {
                favorites.add(i);
            }
        }
        return favorites;
    }

    /** The stored scale of one kind of text; 1 when none was chosen. */
    public static float getTextScale(Context context, int kind) {
        return getPrefs(context).getFloat("text_scale_" + kind, 1.0f);
    }

    /** Stores the verse translation that the name screens read ("verse_translation"). */
    public static void selectTranslation(Context context, String tableId) {
        getPrefs(context).edit().putString("verse_translation", tableId).apply();
    }
}
