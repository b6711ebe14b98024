/*
 * Resolves a Hijri day offset for a country: a country code is mapped to a region key, that key's
 * stored text is read through PrefsStore, and a missing or out-of-range value falls back to a
 * related region or to zero. getHijriDayOffset returns the result as an int, saveHijriDate mirrors
 * it into CardSettings under "hijriDate", and valid offsets are whole days from -3 to 3.
 */
package app.config;

import android.content.Context;

import com.PriteDex.HomeScreen;

import app.cards2.CardSettings;

public final class HijriOffset {

    /**
     * Parse failures leave 0, so "PK" with a stored "2" gives 2, while text that is not an integer
     * gives 0. The CardSettings read below runs only for a null or blank code, because
     * regionFromCountry maps every other code to a region.
     */
    public static int getHijriDayOffset(Context ctx, String countryCode) {
        int offset = 0;
        try {
            ApiKeyNames region = regionFromCountry(countryCode);
            if (region != null) {
                final String raw = resolveOffset(ctx, region);
                try { offset = Integer.parseInt(raw.trim()); } catch (Exception ignore) {}
                return offset;
            }
        } catch (Throwable ignore) {
            return offset;
        }

        try {
            if (CardSettings.prefs == null) CardSettings.loadSettings(ctx);
            final String stored = CardSettings.prefs.getString("hijriDate", null);
            try { offset = Integer.parseInt(stored.trim()); } catch (Exception ignore) {}
        } catch (Throwable ignore) {}
        return offset;
    }

    /**
     * Writes only when the resolved text differs from the stored one, and returns early for a null
     * or blank code; a null resolution is written as the text "null" through the string
     * concatenation.
     */
    public static void saveHijriDate(Context ctx, String countryCode) {
        try {
            // A failed load returns before anything is written.
            if (CardSettings.prefsEditor == null || CardSettings.prefs == null)
                CardSettings.loadSettings(ctx);
        } catch (Throwable ignore) { return; }

        ApiKeyNames region = regionFromCountry(countryCode);
        if (region == null) return;

        final String newValRaw = "" + resolveOffset(ctx, region);
        try {
            final String oldVal = CardSettings.prefs.getString("hijriDate", null);
            if (newValRaw.equals(oldVal)) return;
        } catch (Throwable ignore) {}

        CardSettings.prefsEditor.putString("hijriDate", newValRaw);
        CardSettings.prefsEditor.apply();
        CardSettings.loadSettings(ctx);
    }

    /**
     * propName must be an exact ApiKeyNames constant name; an unknown name makes valueOf throw,
     * which returns null, as does a stored value outside -3..3.
     */
    public static Integer loadHijriOffset(HomeScreen act, String propName) {
        try {
            if (propName == null || propName.isEmpty()) return null;

            final String raw = PrefsStore.getValue(act, ApiKeyNames.valueOf(propName));
            return isValidOffset(raw) ? Integer.parseInt(raw.trim()) : null;

        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * Gives the region's own value if valid. Otherwise, with a fallback region, it gives the
     * fallback's text when that is not an integer, the fallback when it is in range, or "0".
     * Without a fallback, it gives "0" for an out-of-range integer such as "5", else the raw
     * value, possibly null.
     */
    public static String resolveOffset(Context ctx, ApiKeyNames region) {
        final String primary = PrefsStore.getValue(ctx, region);
        if (isValidOffset(primary)) return primary;

        // Some regions fall back to the offset of a related region, selected by enum position.
        final ApiKeyNames fb;
        // Keyed on the declaration order of ApiKeyNames, so adding or moving a constant changes
        // which regions get these fallbacks.
        switch (region.ordinal()) {
            case 47:
                fb = ApiKeyNames.AustraliaHijri;
                break;

            case 48:
                fb = ApiKeyNames.EuropeHijri;
                break;

            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
                fb = ApiKeyNames.mHijri;
                break;

            default:
                fb = null;
        }

        if (fb != null) {
            final String backup = PrefsStore.getValue(ctx, fb);
            try {
                Integer.parseInt(backup.trim());
            } catch (Exception e) {
                return backup;
            }
            if (isValidOffset(backup)) return backup;
            return "0";
        }

        try {
            Integer.parseInt(primary.trim());
            return "0";
        } catch (Exception e) {
            return primary;
        }
    }

    /**
     * Trims first, so " 2 " is valid; null, non-numeric text and values like 4 or -4 give false.
     */
    public static boolean isValidOffset(String s) {
        try {
            final int v = Integer.parseInt(s.trim());
            return v >= -3 && v <= 3;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Case-sensitive after trimming, so "us" falls to mHijri like any unlisted code; null comes
     * back only for null or blank input.
     */
    public static ApiKeyNames regionFromCountry(String iso2) {
        if (iso2 == null) return null;
        final String cc = iso2.trim();
        if (cc.isEmpty()) return null;

        switch (cc) {
            case "US":
            case "CA":
                return ApiKeyNames.USAHijri;

            case "SA":
            case "AE":
            case "OM":
                return ApiKeyNames.SaudiHijri;

            case "DE":
            case "NL":
            case "IT":
            case "PL":
            case "BE":
            case "CH":
            case "AT":
            case "EU":
                return ApiKeyNames.EuropeHijri;

            case "UK":
            case "GB":
            case "IE":
                return ApiKeyNames.UnitedKingdomHijri;

            case "FR":
                return ApiKeyNames.FranceHijri;

            case "PK":
                return ApiKeyNames.PakistanHijri;

            case "IN":
                return ApiKeyNames.IndiaHijri;

            case "TR":
                return ApiKeyNames.TurkeyHijri;

            case "GN":
                return ApiKeyNames.GuineaHijri;

            case "MY":
            case "SG":
                return ApiKeyNames.MalashiyaHijri;

            case "NG":
                return ApiKeyNames.NigeriaHijri;

            case "BD":
                return ApiKeyNames.BangladeshHijri;

            case "IR":
                return ApiKeyNames.IranHijri;

            case "ML":
                return ApiKeyNames.MaliHijri;

            case "GH":
                return ApiKeyNames.GhanaHijri;

            case "CI":
                return ApiKeyNames.IvoryCoastHijri;

            case "ID":
                return ApiKeyNames.IndonesiaHijri;

            case "AU":
                return ApiKeyNames.AustraliaHijri;

            case "NZ":
                return ApiKeyNames.NewZealandHijri;

            default:
                return ApiKeyNames.mHijri;
        }
    }
}
