/*
 * Maps the Quran script font setting to and from its localized display name. The setting is an int
 * stored under font_type in the private font_preferences file. The three names are re-read from
 * resources on each name lookup, so they follow the passed context's current locale.
 */
package app.settings3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.SydaTro.IslamicCalFree.R;

public final class FontPreferences {

    public final SharedPreferences prefs;
    public String meQuranName;
    public String indoPakName;
    public String uthmaniName;

    public FontPreferences(Activity activity) {

        this.prefs = activity.getSharedPreferences("font_preferences", Context.MODE_PRIVATE);

        meQuranName = activity.getResources().getString(R.string.fonttype_me_quran);
        indoPakName = activity.getResources().getString(R.string.fonttype_indo_pak);
        uthmaniName = activity.getResources().getString(R.string.fonttype_uthmani);

    }

    public final String getFontTypeName(Context context) {

        int fontType = getFontType();

        meQuranName = context.getResources().getString(R.string.fonttype_me_quran);
        indoPakName = context.getResources().getString(R.string.fonttype_indo_pak);
        uthmaniName = context.getResources().getString(R.string.fonttype_uthmani);

        switch (fontType) {

            case 1:
                return meQuranName;

            case 2:
                return indoPakName;

            case 3:
                return uthmaniName;

            default:
                // Stored types outside 1 to 3 give an empty name.
                return "";

        }

    }

    public final int getFontType() {
        // Defaults to 3, whose name is the uthmani string, when nothing was saved.
        return prefs.getInt("font_type", 3);
    }

    public final int getFontTypeFromName(Activity activity, String name) {

        meQuranName = activity.getResources().getString(R.string.fonttype_me_quran);
        indoPakName = activity.getResources().getString(R.string.fonttype_indo_pak);
        uthmaniName = activity.getResources().getString(R.string.fonttype_uthmani);

        if (name.equals(meQuranName)) {


            return 1;
        }

        // A name that matches neither meQuranName nor uthmaniName falls through to 2, and so does
        // the indo-pak name.
        if (!name.equals(indoPakName) && name.equals(uthmaniName)) {


            return 3;
        }

        return 2;
    }
}
