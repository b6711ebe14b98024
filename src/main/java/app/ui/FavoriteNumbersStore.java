/*
 * Checks whether a number is among the favorites stored as a string set under "fav_numbers" in the
 * private "FavNamesPrefs" preferences.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class FavoriteNumbersStore {
    public final SharedPreferences prefs;

    public FavoriteNumbersStore(Context context) {
        this.prefs = context.getSharedPreferences("FavNamesPrefs",
                Context.MODE_PRIVATE);
    }

    public final boolean isFavorite(int number) {
        // The empty default makes a missing key mean no favorites.
        HashSet<String> defaultValues = new HashSet<>();
        final Set<String> set = prefs.getStringSet("fav_numbers", defaultValues);
        ArrayList<Integer> favoriteNumbers = new ArrayList<>();

        for (String item : set) {
            // Each stored string must parse as an int, or NumberFormatException is thrown.
            // contains compares Integers by value, so 7 matches a stored "7".
            favoriteNumbers.add(Integer.parseInt(item));
        }
        return favoriteNumbers.contains(number);

    }
}
