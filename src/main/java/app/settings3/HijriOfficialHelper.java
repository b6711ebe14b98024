/*
 * Tracks a stored base Hijri region and country in the hijri_official_check preferences and
 * decides whether the user's Hijri correction needs review. checkHijriCorrection first seeds
 * base_key once from the current country's region, with some regions mapped to a shared base. It
 * then compares the current region with the saved base: a country change silently re-saves the
 * base, and a differing stored offset returns true. refreshHijriBase rewrites the base on demand,
 * and the remaining methods build simple label/value rows for display.
 */
package app.settings3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.HijriOffset;
import app.config.ApiKeyNames;
import app.config.PrefsStore;
import com.PriteDex.HomeScreen;

public final class HijriOfficialHelper {
    public static boolean officialCheckDone;

    public static boolean checkHijriCorrection(HomeScreen activity) {
        boolean needsCorrection = false;
        try {
            var p0 = activity.getApplicationContext().getSharedPreferences("hijri_official_check", Context.MODE_PRIVATE);
            // The base is seeded only while base_key is absent, so later calls never overwrite it
            // here; an unknown country saves nothing, and seeding is retried on the next call.
            if (!p0.contains("base_key")) {
                ApiKeyNames region = HijriOffset.regionFromCountry(getCountryCode());
                String detectedKey;
                if (region == null) {
                    detectedKey = null;
                } else {
                    // Some regions share a fallback Hijri base.
                    ApiKeyNames fallback;
                    // Ordinal 47 maps to AustraliaHijri, 48 to EuropeHijri, and 49 to 53 to
                    // mHijri; every other region keeps its own name.
                    switch (region.ordinal()) {
                        case 47:
                            fallback = ApiKeyNames.AustraliaHijri;
                            break;
                        case 48:
                            fallback = ApiKeyNames.EuropeHijri;
                            break;
                        case 49:
                        case 50:
                        case 51:
                        case 52:
                        case 53:
                            fallback = ApiKeyNames.mHijri;
                            break;
                        default:
                            fallback = null;
                            break;
                    }
                    detectedKey = (fallback != null ? fallback : region).name();
                }
                if (detectedKey != null) {
                    saveHijriBase(activity, detectedKey, getCountryCode());
                }
            }
        } catch (Throwable th) {}

        try {
            SharedPreferences p0 = activity.getApplicationContext().getSharedPreferences("hijri_official_check", Context.MODE_PRIVATE);
            var country = getCountryCode();
            ApiKeyNames region = HijriOffset.regionFromCountry(country);
            String regionKey;
            if (region == null) {
                regionKey = null;
            } else {
                regionKey = region.name();
            }
            var savedBase = p0.getString("base_key", null);
            // regDay stays -1 when the setting is missing or unparsable, or when PrayerSettings
            // fails, and that rules out case 1.
            int regDay = -1;
            try {
                // The return value is unused; this call runs ahead of the read from the static
                // PrayerSettings.settings.
                PrayerSettings.getInstance(activity);
                regDay = Integer.parseInt(PrayerSettings.settings.getString("HijriCorrectionday", "-1").trim());
            } catch (Throwable th3) {}

            var savedCountry = p0.getString("base_country", null);

            Integer regVal = HijriOffset.loadHijriOffset(activity, regionKey);
            Integer baseVal = HijriOffset.loadHijriOffset(activity, savedBase);

            int caseType;
            // Case 0, meaning no action, covers an unknown country or region and a region with no
            // stored offset.
            if (regionKey != null && !regionKey.isEmpty() && country != null && !country.isEmpty() && regVal != null) {
                // A country change wins over everything else; e.g. a saved country A with a
                // current country B gives case 2, even when the offsets match.
                if (savedCountry != null && !savedCountry.isEmpty() && !savedCountry.equals(country)) {
                    caseType = 2;
                } else if (regDay != -1 && savedBase != null && !savedBase.isEmpty() && !savedBase.equals(regionKey)
                        && baseVal != null && baseVal.intValue() != regVal.intValue()) {
                    caseType = 1;
                } else {
                    caseType = 0;
                }
            } else {
                caseType = 0;
            }

            if (caseType == 2) {
                // This re-save stores the region's own name, not the shared fallback used when
                // seeding.
                saveHijriBase(activity, regionKey, country);
            } else if (caseType == 1) {
                needsCorrection = true;
            }
        } catch (Throwable th4) {}
        // The result is true only for case 1; an exception anywhere in the comparison leaves it
        // false.
        return needsCorrection;
    }

    public static void saveHijriBase(Context context, String key, String country) {
        var editor = context.getApplicationContext().getSharedPreferences("hijri_official_check", Context.MODE_PRIVATE).edit();
        editor.putString("base_key", key)
              .remove("base_offset");
        // An empty or null country keeps the previously stored base_country.
        if (country != null && !country.isEmpty()) {
            editor.putString("base_country", country);
        }
        editor.apply();
    }

    public static LinearLayout.LayoutParams createLayoutParams() {
        // The row fills the parent's width and wraps its content's height.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public static int dpToPx(Activity activity, float dp) {
        var density = activity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; e.g. 11 dp at density 2.75 is 30.25, which becomes 30 px.
        return Math.round(dp * density);
    }

    public static TextView createTextView(HomeScreen activity, String text, float size, int color, boolean bold) {
        var textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(color);
        // Unit 2 is sp, so the text follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        
        int textTypeface = 0;
        if (bold) {
            textTypeface = 1;
        }
        textView.setTypeface(Typeface.DEFAULT, textTypeface);
        // Alignment 5 is view-start, which respects right-to-left layouts.
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return textView;
    }

    public static LinearLayout createRow(HomeScreen activity, String label, String value, int labelColor, int valueColor) {
        var container = new LinearLayout(activity);
        // The orientation is vertical: the 13.5 sp regular label sits above the 17.5 sp bold
        // value, with 11 dp of padding above and below.
        container.setOrientation(LinearLayout.VERTICAL);
        
        int paddingPx = dpToPx(activity, 11.0f);
        container.setPadding(0, paddingPx, 0, paddingPx);
        
        var labelView = createTextView(activity, label, 13.5f, labelColor, false);
        container.addView(labelView);
        
        var valueView = createTextView(activity, value, 17.5f, valueColor, true);
        container.addView(valueView);
        
        return container;
    }

    /**
     * Unlike the seeding step, this prefers the region's own name whenever that region has a
     * stored offset, uses the fallback only when it has none, and overwrites any existing
     * base_key.
     */
    public static void refreshHijriBase(Context context) {
        try {
            var country = getCountryCode();
            String key = null;
            try {
                ApiKeyNames region = HijriOffset.regionFromCountry(country);
                if (region != null) {
                    if (HijriOffset.isValidOffset(PrefsStore.getValue(context, region))) {
                        key = region.name();
                    } else {
                        // Some regions share a fallback Hijri base.
                        ApiKeyNames fallback;
                        switch (region.ordinal()) {
                            case 47:
                                fallback = ApiKeyNames.AustraliaHijri;
                                break;
                            case 48:
                                fallback = ApiKeyNames.EuropeHijri;
                                break;
                            case 49:
                            case 50:
                            case 51:
                            case 52:
                            case 53:
                                fallback = ApiKeyNames.mHijri;
                                break;
                            default:
                                fallback = null;
                                break;
                        }
                        key = (fallback != null ? fallback : region).name();
                    }
                }
            } catch (Throwable th) {}
            if (key != null) {
                saveHijriBase(context, key, getCountryCode());
            }
        } catch (Throwable th) {}
    }

    public static String getCountryCode() {
        var p = PrayerSettings.countryCode;
        if (p == null) return null;
        // May return an empty string, which is why callers also check isEmpty.
        return p.trim();
    }
}
