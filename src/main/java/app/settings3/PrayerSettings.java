/*
 * Holds the app's prayer, location, language, prompt and purchase settings as static fields,
 * loaded from the "IslamicProSettings" SharedPreferences file, with a second "ISLAMICCALFREE" file
 * for the last location and a fallback day flag. getInstance must run first, because it sets
 * appContext, settings and settingsEditor, which loadSettings, the getters and the writers use
 * without null checks. initPrefs must run before dataPrefs or dataEditor is touched. loadSettings
 * copies stored values into the fields, resets day-bound values when the date has changed, and
 * derives methodCode and the per-prayer minute offsets. getHijriDay adds the user correction, a
 * country offset and a sunset roll that compares the current minute with a cached Maghrib minute.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.utils.widgets.PrayerWidgetUtils;
import com.utils.widgets.WidgetDisplayUtils;

import app.config.HijriOffset;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * All state is static and the class declares no instance fields, so the object from getInstance
 * carries nothing itself; creating it only marks that the preferences have been opened.
 */
public final class PrayerSettings {

    /** ----------- SINGLETON ------------ */
    public static PrayerSettings instance;
    /**
     * The application context when the platform provides one, otherwise the context first passed
     * to getInstance.
     */
    public static android.content.Context appContext;

    /**
     * Stay at -1 when no "valOfCircle" or "valOfCircleMargin" value is stored.
     */
    public static int                  circleValue=    -1,
            circleMargin=   -1;

    /**
     * cachedKey is "date|zone id|latitude|longitude" for the Maghrib minute cached in
     * cachedHijriDay; a change in any part forces a recompute.
     */
    public static String lastMakeDate = "", cachedKey = null;
    public static String lastClosedDateOfRateUs = "", lastClosedDateOfRemoveAd = "";

    /**
     * settings is the "IslamicProSettings" file opened by getInstance; dataPrefs is the
     * "ISLAMICCALFREE" file opened by initPrefs.
     */
    public static SharedPreferences settings, dataPrefs;
    /**
     * Replaced by a new editor on every initPrefs call.
     */
    public static SharedPreferences.Editor dataEditor;
    public static SharedPreferences.Editor settingsEditor;

    public  static String saveDeviceLang = "";

    /**
     * All three are cleared, in memory and in storage, by loadSettings on the first load of a new
     * day.
     */
    public static String lansalorId="", randomDua40 = "", randomDua100 = "";

    public static boolean isRandom40Shown = false;

    /**
     * Milliseconds at which cachedHijriDay was computed; the entry is reused for 1,800,000 ms (30
     * minutes).
     */
    public static long cacheTime =0;

    public static String lastAllahNameDate;
    /**
     * Index of the day's name, picked in loadSettings from 0 to 98 and kept until the date
     * changes.
     */
    public static int toDayAllahNameIndex;
    public static boolean isRateUsDone, showRemoveAdBox, showRateUs, isAllBoxClosed;
    /**
     * Set by setMethodFlag.
     */
    public static Boolean methodIsNinth = false;
    public static int spareValue = 0;

    /**
     * Indexed by calcMethod (0 to 19). The parsed entry becomes methodCode, e.g. calcMethod 11
     * selects "3", so methodCode is 3.
     */
    static final public String[] methodIds = new String[] {
            "7", "13", "14", "5", "15", "18", "16", "17", "2", "9",
            "8", "3", "10", "0", "12", "11", "4", "6", "1", "19"
    };
    /**
     * Defaults in effect until loadSettings overwrites them from storage.
     */
    public static Boolean
            suhoorAlarm=false,
            iftaarAlarm=false,
            firstTime=true,
            welcomeShown=true,
            downloadIndoTable=true,
            manualLocation=false,
            showDownloadAlert=true,
            autoDst=true,
            showHijri=true;

    // --- Persistent Settings Variables ---

    public static String timeZoneId = "";

    /**
     * Index into methodIds, read from "calculationmethod"; out-of-range values are reset to 11 in
     * loadSettings.
     */
    public static int calcMethod;

    /**
     * An hour count; setAdjustments multiplies it by 60 to get minutes.
     */
    public static int dstAdjust=0;

    /**
     * The *Adjusted values are minutes: the user's per-prayer adjust plus 60 times dstAdjust. The
     * *Base values hold only the DST shift. All are recomputed by setAdjustments.
     */
    public static int fajrAdhanPos=6,
            dhuhrAdhanPos=2,
            asrAdhanPos=2,
            maghribAdhanPos=2,
            ishaAdhanPos=2,
            fajrAdjusted=0, fajrBase=0,
            dhuhrAdjusted=0, asrAdjusted=0,
            maghribAdjusted=0, ishaAdjusted=0, sunriseBase=0, methodCode=11, asrMethod=0;

    /**
     * Latitude and longitude both exactly 0.0 means no location is set (see hasCoordinates).
     */
    public static Double latitude=0.0, longitude=0.0, timeZoneOffset = 0.0;
    /** Days the shared prayer table covers: 7 (a week) or 30 (a month). */
    public static int shareDays = 7;
    /**
     * cityName falls back to the localized citytitle string when the stored value is empty.
     */
    public static String cityName = "", canceledCity = "", country = "", countryCode = "", location = "";

    /**
     * Minutes the user adds to each prayer, folded into the *Adjusted fields by setAdjustments.
     */
    public static int fajrTimeAdjust=0;
    public static int dhuhrTimeAdjust=0;
    public static int asrTimeAdjust=0;
    public static int maghribTimeAdjust=0;
    public static int ishaTimeAdjust=0;

    public static int calendarType=0, languageType=0;
    /**
     * Day correction added by getHijriAdjust; it is -1 both before loading and when nothing is
     * stored.
     */
    public static int hijriCorrectionDay=-1;
    public static int fajrAdhan=0, themePos=0;

    public static Boolean
            playFajr=true,
            playSunrise=true;
    public static boolean playQiyam=false;
    public static Boolean
            playDhuhr=false,
            playAsr=false,
            playMaghrib=true,
            playIsha=true;
    public static int locationPermission = 0;
    public static Boolean
            copyLocationDb=false,
            manualLocationFlag=false;
    /**
     * Minutes before each time, kept at 1 to 60 by validMinute, with 0 for anything else.
     */
    public static int preadhanFajr=0,
            preadhanDhuhr=0,
            preadhanAsr=0,
            preadhanMaghrib=0,
            preadhanIsha=0,
            preadhanSunrise=0,
            preadhanQiyam=0;

    public static int hadithMode = 0;
    public static Boolean
            needBedtime=true,
            needAlkhaf=true,
            showPrayerTime=true,
            newLocationFound=true;
    /**
     * Subscription flags; hasAnyPayment is true when any of them is set.
     */
    public static boolean
            monthlyPayment=false,
            yearlyPayment=false,
            yearlyV2Payment=false;
    public static Boolean
            purchased=false,
            isFirstTime=false,
            weekDayShow=false;

    /**
     * Angles in degrees, overwritten only by loadCustomAngles.
     */
    public static Double
            customFajrAngle=18.00,
            customIshaAngle=17.00;

    /**
     * The field starts at 0, but loadSettings uses 5 when no "imsak" value is stored.
     */
    public static int imsakMinutes=0;

    /**
     * The Maghrib minute of the day cached by getSunsetRollDay together with cachedKey and
     * cacheTime; -1 before the first computation.
     */
    public static int      cachedHijriDay = -1;

    /**
     * Maps every Unicode decimal digit to its ASCII form and keeps other characters, so a date
     * stored with other digits compares equal to a Locale.US formatted date; e.g. "١٢/٠٣" becomes
     * "12/03". Null gives "".
     */
    public static String toAsciiDigits(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // For characters that isDigit accepts, Character.digit gives 0 to 9, so -1 marks a
            // character to copy unchanged.
            int digit = Character.isDigit(c) ? Character.digit(c, 10) : -1;
            sb.append(digit >= 0 ? (char) ('0' + digit) : c);
        }
        return sb.toString();
    }

    /**
     * Maps languageType to a language code; 0 and every value outside 1 to 32 give "en".
     */
    public static String getLanguageCode() {
        switch (languageType) {
            case 1:  return "ar";    // Arabic
            case 2:  return "ms";    // Malay
            case 3:  return "in";    // Indonesian
            case 4:  return "bn";    // Bangla
            case 5:  return "tr";    // Turkish
            case 6:  return "fr";    // French
            case 7:  return "ru";    // Russian
            case 8:  return "ur";    // Urdu
            case 9:  return "fa";    // Farsi
            case 10: return "de";    // German
            case 11: return "it";    // Italian
            case 12: return "es";    // Spanish
            case 13: return "pt";    // Portuguese
            case 14: return "nl";    // Dutch
            case 15: return "az";    // Azerbaijani
            case 16: return "bs";    // Bosnian
            case 17: return "uz";    // Uzbek
            case 18: return "uk";    // Ukrainian
            case 19: return "ja";    // Japanese
            case 20: return "ko";    // Korean
            case 21: return "th";    // Thai
            case 22: return "fil";   // Filipino
            case 23: return "zh";    // Chinese
            case 24: return "ro";    // Romanian
            case 25: return "pl";    // Polish
            case 26: return "hi";    // Hindi
            case 27: return "ml";    // Malayalam
            case 28: return "ha";    // Hausa
            case 29: return "sw";    // Swahili
            case 30: return "ta";    // Tamil
            case 31: return "te";    // Telugu
            case 32: return "kn";    // Kannada
            default: return "en";    // English
        }
    }

    /** Returns 1 once the current time has reached today's Maghrib, else 0; 0 when no
     *  coordinates are stored. The Maghrib minute is cached for 30 min per date, time zone
     *  and coordinates. When it cannot be computed the stored NDHijriDay flag is returned. */
    public static int getSunsetRollDay(android.content.Context ctx) {
        // Coordinates are read from the stored strings, not from the fields, so this works before
        // loadSettings has run; blank or unparsable strings stay 0.
        boolean hasCoords = false;
        try {
            android.content.Context prefsCtx = (ctx != null) ? ctx : appContext;
            if (prefsCtx != null) {
                android.content.SharedPreferences p =
                        prefsCtx.getSharedPreferences("IslamicProSettings", android.content.Context.MODE_PRIVATE);
                String latStr = p.getString("userLatitude",  "");
                String lonStr = p.getString("userLongitude", "");
                double lat = 0, lon = 0;
                try { if (latStr != null && !latStr.trim().isEmpty()) lat = Double.parseDouble(latStr.trim()); } catch (Throwable ignore) {}
                try { if (lonStr != null && !lonStr.trim().isEmpty()) lon = Double.parseDouble(lonStr.trim()); } catch (Throwable ignore) {}
                // Both values at 0 count as no location, the same rule hasCoordinates applies to
                // the fields.
                hasCoords = !(lat == 0 && lon == 0);
            } else {
                // With no context at all, fall back to the static fields.
                hasCoords = hasCoordinates();
            }
        } catch (Throwable coordsError) {
            hasCoords = hasCoordinates();
        }
        if (!hasCoords) return 0;

        try {
            // When instance is still null this needs a non-null ctx; any throw in this block ends
            // in the catch below, which falls back to the stored flag.
            PrayerSettings s = getInstance(ctx);
            java.util.Calendar cal = PrayerTimeUtils.getLocalCalendar(ctx);

            // The key uses the static latitude and longitude fields, so the cache is tied to the
            // loaded location as well as the date and time zone.
            String key = PrayerTimeUtils.todayDateString(ctx) + "|" +
                    PrayerTimeUtils.getUserTimeZone(ctx).getID() + "|" +
                    s.latitude + "|" + s.longitude;
            long now = System.currentTimeMillis();
            // -2 is a private "no cache hit" marker, distinct from -1 and any other negative
            // result of getTimeMinutes.
            int cached = -2;
            // The key, the value and the time are read and written under the class lock so that
            // one entry's parts never mix with another's.
            synchronized (PrayerSettings.class) {
                // E.g. cached at 18:00:00, a call at 18:29 reuses the value; one at 18:31
                // (1,860,000 ms later) recomputes.
                if (key.equals(cachedKey) && (now - cacheTime) < 1800000L)
                    cached = cachedHijriDay;
            }
            if (cached == -2) {
                PrayerWidgetUtils.PrayerTimesResult today = PrayerWidgetUtils.getPrayerTimes(ctx, s, cal);
                int d = WidgetDisplayUtils.getTimeMinutes(today, 5);
                synchronized (PrayerSettings.class) {
                    cachedKey = key; cachedHijriDay = d; cacheTime = now;
                }
                cached = d;
            }
            // A negative minute means no Maghrib could be computed, so control falls through to
            // the stored flag. E.g. with Maghrib at 1110 (18:30), 18:29 gives curr 1109 and
            // returns 0, while 18:30 returns 1.
            if (cached >= 0) {
                int curr = cal.get(java.util.Calendar.HOUR_OF_DAY) * 60 + cal.get(java.util.Calendar.MINUTE);
                return (curr < cached) ? 0 : 1;
            }
        } catch (Throwable computeError) {
            android.util.Log.e("PrayerSettingValue", "sunset roll: no Maghrib, using the stored flag", computeError);
        }
        try {
            // Fallback path: reopens dataPrefs and returns "NDHijriDay" (0 when absent); any
            // failure here also yields 0.
            initPrefs(ctx);
            return dataPrefs.getInt("NDHijriDay", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sum of the user's day correction and the offset HijriOffset gives for countryCode.
     */
    public static int getHijriAdjust(android.content.Context ctx) {
        return hijriCorrectionDay
                + HijriOffset.getHijriDayOffset(ctx, countryCode);
    }
    /**
     * Adds the sunset roll, so the result rises by 1 once Maghrib has passed; e.g. correction 0,
     * offset 0 and after Maghrib gives 1.
     */
    public static int getHijriDay(android.content.Context ctx) {
        return getHijriAdjust(ctx) + getSunsetRollDay(ctx);
    }

    /** ----------- GETTERS ------------ */
    public static PrayerSettings getInstance(android.content.Context context) {
        // Only the first call opens the preferences; contexts passed later are ignored.
        if (instance == null) {
            // The application context outlives any single screen; the passed context is used only
            // when it is null.
            appContext = context.getApplicationContext();
            if (appContext == null) appContext = context;
            settings = appContext.getSharedPreferences("IslamicProSettings", Context.MODE_PRIVATE);
            settingsEditor = settings.edit();
            instance = new PrayerSettings();
        }
        return instance;
    }

    // Public static function to get Location
    public static Location getLastLocation(HomeScreen context) {
        // Both files are opened first, since dataPrefs may not be set yet.
        getInstance(context);
        initPrefs(context);
        Location sourceLocation = new Location("");
        // Missing values default to "0", giving a 0,0 location; the stored strings must parse as
        // doubles.
        String lat = dataPrefs.getString("SettingsLastLatitude", "0");
        String lng = dataPrefs.getString("SettingsLastLongitude", "0");
        sourceLocation.setLatitude(Double.parseDouble(lat));
        sourceLocation.setLongitude(Double.parseDouble(lng));
        return sourceLocation;
    }

    // Public static function to save Location
    public static void saveLastLocation(HomeScreen context, Location sourceLocation) {
        getInstance(context);
        initPrefs(context);
        // Stored as decimal strings, the same form getLastLocation parses back.
        dataEditor.putString("SettingsLastLatitude", sourceLocation.getLatitude() + "");
        dataEditor.putString("SettingsLastLongitude", sourceLocation.getLongitude() + "");
        dataEditor.apply();
    }

    /**
     * Opens the "ISLAMICCALFREE" file and takes a new editor each call; only edits made on this
     * editor are written by its apply.
     */
    public static void initPrefs(Context context) {
        dataPrefs = context.getSharedPreferences("ISLAMICCALFREE", Context.MODE_PRIVATE);
        dataEditor = dataPrefs.edit();
    }

    /** ----------- DIRECT ACCESS METHODS ------------ */
    public static String getString2(String key, String defaultValue) {
        // Needs settings, so getInstance must have run.
        return settings.getString(key, defaultValue);
    }

    public static boolean getBool(String key) {
        return settings.getBoolean(key, false);
    }

    /** ----------- WRITERS ------------ */

    public static void putInt(int value, String key) {
        // apply updates the in-memory values at once and writes to disk in the background.
        settingsEditor.putInt(key, value); settingsEditor.apply();
    }
    public static void putBool(String key, Boolean value) {
        settingsEditor.putBoolean(key, value); settingsEditor.apply();
    }
    public static void putString(String key, String value) {
        // Null values are skipped, so this cannot remove a key; failures while writing are
        // ignored.
        if (value != null) {
            try {
                settingsEditor.putString(key, value);
                settingsEditor.apply();
            } catch (Exception ignored) {
            }
        }
    }

    public static void putLongString(String key, String value) {
        // Values over 100,000 characters are logged and not stored; a null value passes through,
        // and putString with null removes the key.
        if (value != null && value.length() > 100000) {
            Log.w("SharedPreferences", "Value too large to store in SharedPreferences. Key: ".concat(key));
            return;
        }
        settingsEditor.putString(key, value);
        settingsEditor.apply();
    }

    /** ----------- BOOLEAN HELPERS ------------ */
    public static boolean isCustomCity(android.content.Context ctx) {
        // True when cityName is non-blank and is not one of the placeholder titles; with a null
        // ctx any non-blank name counts as real.
        if (cityName == null) return false;
        String city = cityName.trim();
        if (city.isEmpty()) return false;
        if (ctx == null) return true;
        try {
            // The placeholder set is built once from citytitle localized for language indexes 0 to
            // 9 plus two English literals, then reused for later calls.
            if (cityNames == null) {
                java.util.HashSet<String> set = new java.util.HashSet<>();
                for (int i = 0; i <= 9; i++) {
                    try { set.add(NetworkUtils.getLocalizedString(ctx, com.SydaTro.IslamicCalFree.R.string.citytitle, i).trim()); }
                    catch (Exception ignore) { }
                }
                set.add("Select City");
                set.add("Not Found");
                cityNames = set;
            }
            // E.g. "Select City" gives false, while "Dhaka" gives true.
            return !cityNames.contains(city);
        } catch (Exception e) {
            // Any error while building or checking the set treats the name as a real city.
            return true;
        }
    }
    public static HashSet<String> cityNames = null;

    /**
     * Keeps values from 1 to 60 and maps everything else to 0; e.g. 75 and -5 both give 0.
     */
    public static int validMinute(int val) {
        return (val > 0 && val <= 60) ? val : 0;
    }

    /** ----------- INITIAL LOAD ------------ */
    public static void loadSettings() {
        getString2("lastUpgradeAdDate","0");
        circleValue = settings.getInt("valOfCircle",-1);
        circleMargin = settings.getInt("valOfCircleMargin",-1);
        getString2("lastupdatedVerse","");
        getString2("lastupdatedHadith","");
        getString2("lastupdatedQuote","");
        lansalorId = settings.getString("tasbeehid","");
        randomDua40 = settings.getString("randomDua40","");
        randomDua100 = settings.getString("randomDua100","");
        isRandom40Shown =  settings.getBoolean("isRandom40Shown",false);
        toDayAllahNameIndex = settings.getInt("toDayAllahNameIndex",0);
        lastAllahNameDate ="";
        {
            lastAllahNameDate = settings.getString("lastAllahNameDate","");
            String strCurrentDate = "";
            Date date = new Date();
            // Locale.US keeps ASCII digits, matching the stored date after toAsciiDigits.
            SimpleDateFormat postFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            strCurrentDate = postFormat.format(date);
            String compারেDAte = toAsciiDigits(lastAllahNameDate);
            // An empty stored date, as on the first run, also counts as a new day.
            if (!compারেDAte.equals(strCurrentDate)) {
                // The range is 0 to 98. On a new day, compared after digit normalization, a new
                // name index is picked and the day's random duas and lansalor id are cleared.
                toDayAllahNameIndex = new Random().nextInt(99);
                putInt(toDayAllahNameIndex, "toDayAllahNameIndex");
                putString("lastAllahNameDate",strCurrentDate);
                putString("randomDua40","");
                putString("randomDua100","");
                randomDua40="";
                randomDua100="";
                putString("tasbeehid","");
                lansalorId="";
            }
        }
        lastMakeDate = settings.getString("lastMakeDate","");
        settings.getInt("NumberOfMakeDua",0);
        {

            // Only the counter is reset when lastMakeDate is not today; lastMakeDate itself is not
            // changed here.
            String compারেDAte = toAsciiDigits(lastMakeDate);
            String strCurrentDate = "";
            Date date = new Date();
            SimpleDateFormat postFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            strCurrentDate = postFormat.format(date);
            if (!compারেDAte.equals(strCurrentDate)) {
                putInt(0, "NumberOfMakeDua");
            }
        }
        getString2("lastInsertedMineDuaDate","");

        isAllBoxClosed = settings.getBoolean("isAllBoxClosed",false);
        isRateUsDone = settings.getBoolean("isRateUsDone",false);
        // The all-closed flag overrides both prompts without reading their stored state.
        if (isAllBoxClosed) {
            showRateUs = false;
            showRemoveAdBox = false;
        }else {
            // Read the remove-ad and rate-us prompt state
            lastClosedDateOfRemoveAd = settings.getString("lastClosedDateOfRemoveAd","");
            lastClosedDateOfRateUs = settings.getString("lastClosedDateOfRateUs","");
            showRateUs = settings.getBoolean("showRateUs",true);

            if (isRateUsDone) {
                showRateUs = false;
            } else {
                // The rate-us prompt needs a week since install and at least 10 launches
                boolean reviewEligible = false;
                try {
                    if (appContext != null) {
                        android.content.pm.PackageInfo pInfo = appContext.getPackageManager()
                                .getPackageInfo(appContext.getPackageName(), 0);
                        // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, one week since first install.
                        if (System.currentTimeMillis() - pInfo.firstInstallTime >= 7 * 24 * 60 * 60 * 1000L) {
                            SharedPreferences preferences = ReviewPrompter.getPrefs(appContext);
                            if (preferences.getInt("review_launches", 0) >= 10)
                                reviewEligible = true;
                        }
                    }
                } catch (Throwable ignore) { }
                if (reviewEligible) {
                    // lastClosedDateOfRateUs holds epoch milliseconds as a string. toDays
                    // truncates, so days > 1 needs 48 hours: 47 hours gives 1 and keeps the prompt
                    // hidden, while 48 hours gives 2 and shows it.
                    if (!showRateUs && lastClosedDateOfRateUs.length()> 0) {
                        Calendar currentDate = Calendar.getInstance(); //Get the current date
                        long diff = currentDate.getTimeInMillis() - Long.parseLong(lastClosedDateOfRateUs);
                        long days = TimeUnit.MILLISECONDS.toDays(diff);
                        if (days > 1)
                        {
                            showRateUs = true;
                            settingsEditor.putBoolean("showRateUs", true);
                            settingsEditor.apply();
                        }
                    }
                } else {
                    showRateUs = false;
                }
            }

            showRemoveAdBox = settings.getBoolean("showRemoveAdBox",false);
            if (!lastClosedDateOfRemoveAd.isEmpty()) {
                Calendar currentDate = Calendar.getInstance(); //Get the current date
                long diff = currentDate.getTimeInMillis() - Long.parseLong(lastClosedDateOfRemoveAd);
                long days = TimeUnit.MILLISECONDS.toDays(diff);
                // days > 0 means at least 24 hours since closing; 23 hours gives 0 and keeps the
                // stored flag.
                if (days > 0)
                {
                    // Hide the box once a day has passed since it was closed
                    showRemoveAdBox = false;
                    settingsEditor.putBoolean("showRemoveAdBox", false);
                    settingsEditor.apply();
                }
            }
        }

        timeZoneId = settings.getString("timeZoneId", "");

        hadithMode=getIntPref("hadithmode", "0");

        // methodIds has 20 entries, so valid indexes are 0 to 19.
        try { calcMethod = getIntPref("calculationmethod", "11"); } catch (Exception e) { calcMethod = 11; }
        if (calcMethod < 0 || calcMethod >= methodIds.length) {

            Log.w("PrayerSettingValue", "calculation method index out of range: " + calcMethod);
            calcMethod = 11;
        }
        // E.g. the default index 11 reads "3", so methodCode becomes 3.
        methodCode = Integer.parseInt(methodIds[calcMethod]);

        getString2("todayverse", "");
        getString2("todayversetitle", "");

        fajrAdhan = getIntPref("fajrAdhan", "6");
        getIntPref("dhuhrAdhan", "2");
        getIntPref("asrAdhan", "2");
        getIntPref("maghribAdhan", "2");
        getIntPref("ishaAdhan", "2");
        asrMethod = getIntPref("PrayerasrMethod", "0");

        fajrTimeAdjust = getIntPref("fajrTimeAdjust", "0");
        dhuhrTimeAdjust = getIntPref("dhuhrTimeAdjust", "0");
        asrTimeAdjust = getIntPref("asrTimeAdjust", "0");
        maghribTimeAdjust = getIntPref("maghribTimeAdjust", "0");
        ishaTimeAdjust = getIntPref("ishaTimeAdjust", "0");
        try {
            dstAdjust = getIntPref("DSTAdjust", "0");
            getIntPref("DSTAdjust", "0");
        } catch (Exception e) {}
        saveDeviceLang = settings.getString("save_device_lang", "English");

        calendarType = getIntPref("PrayerCalenderType", "0");
        getString2("userTimeZone", "");
        languageType = getIntPref("LanguageType", "0");
        try { hijriCorrectionDay = getIntPref("HijriCorrectionday", "-1"); } catch (Exception e) { }

        // An empty stored string is replaced by "0.0" because parseDouble rejects "".
        latitude = Double.parseDouble(settings.getString("userLatitude", "0.0").isEmpty() ? "0.0" : settings.getString("userLatitude", "0.0"));
        longitude = Double.parseDouble(settings.getString("userLongitude", "0.0").isEmpty() ? "0.0" : settings.getString("userLongitude", "0.0"));
        String tzString = settings.getString("userTimeZone", "0");
        try {
            // Parsed as a decimal, e.g. "5.5" gives 5.5; an empty string gives 0.
            timeZoneOffset = Double.parseDouble(tzString.isEmpty() ? "0" : tzString);
        } catch (Exception ignore) {
            Log.w("PrayerSettingValue", "unreadable userTimeZone: " + tzString);
            timeZoneOffset = 0.0;
        }
        canceledCity = settings.getString("userCanceledCity", "");
        cityName = settings.getString("userCity", "");
        if (cityName.equals("")) cityName = appContext.getResources().getString(R.string.citytitle);
        country = settings.getString("usercountry", "");
        // The defaults are a single space, so only a stored empty string becomes "Manual
        // Selection".
        location = settings.getString("userLocation", " ");
        countryCode = settings.getString("countrycode", " ");
        if (location.equals("")) location = "Manual Selection";

        fajrAdhanPos = getIntPref("fajrAdhanpos", "6");
        dhuhrAdhanPos = getIntPref("dhuhrAdhanpos", "2");
        asrAdhanPos = getIntPref("asrAdhanpos", "2");
        maghribAdhanPos = getIntPref("maghribAdhanpos", "2");
        ishaAdhanPos = getIntPref("ishaAdhanpos", "2");
        getIntPref("strcpos", "0");
        // Must follow the reads of the five time adjusts and dstAdjust it derives from; e.g.
        // fajrTimeAdjust 2 and dstAdjust 1 give fajrAdjusted 62 and fajrBase 60.
        setAdjustments(dstAdjust);

        playFajr = settings.getBoolean("isplayfajr", true);
        playSunrise = settings.getBoolean("isplaysunrise", true);
        playQiyam = settings.getBoolean("isplayqiyam", false);
        playDhuhr = settings.getBoolean("isplaydhuhr", false);
        playAsr = settings.getBoolean("isplayasr", false);
        playMaghrib = settings.getBoolean("isplaymaghrib", true);
        playIsha = settings.getBoolean("isplayisha", true);

        preadhanFajr = validMinute(getIntPref("preadhanfajr", "0"));
        preadhanDhuhr = validMinute(getIntPref("preadhandhuhr", "0"));
        preadhanAsr = validMinute(getIntPref("preadhanasr", "0"));
        preadhanMaghrib = validMinute(getIntPref("preadhanmaghrib", "0"));
        preadhanIsha = validMinute(getIntPref("preadhanisha", "0"));
        preadhanSunrise = validMinute(getIntPref("preadhansunrise", "0"));
        preadhanQiyam = validMinute(getIntPref("preadhanqiyam", "0"));

        settings.getBoolean("isfireverse", true);
        settings.getBoolean("iseventchange", false);
        firstTime = settings.getBoolean("strFirstTime", true);
        welcomeShown = settings.getBoolean("striswelcomeshow", true);
        downloadIndoTable = settings.getBoolean("strisDownloadIndotable", true);
        copyLocationDb = settings.getBoolean("CopyLocationDb", false);
        locationPermission = settings.getInt("LocationPermission", 0);
        manualLocationFlag = settings.getBoolean("ismanuallocation", false);
        getString2("prayreDate", new SimpleDateFormat("MM/dd/yyyy").format(new Date().getTime()));
        getIntPref("fajrThemepos", "1");
        getIntPref("dhuhrThemepos", "1");
        getIntPref("asrThemepos", "1");
        getIntPref("maghribThemepos", "1");
        getIntPref("ishaThemepos", "1");
        getString2("strIsFromNotification", "no");
        themePos = getIntPref("Themepos", "0");
        suhoorAlarm = settings.getBoolean("suhooralarm", false);
        iftaarAlarm = settings.getBoolean("iftaaralarm", false);
        needBedtime = settings.getBoolean("needbedtime", true);

        String prayerDate = settings.getString("prayredate", "");
        String currentDate = PrayerTimeUtils.todayDateString(appContext);

        // When no date is stored or it is not today, today's date is stored and every fire flag is
        // cleared; on the same day the flags are left so each alert keeps its fired state.
        if (prayerDate.toString().equals("")){
            putString("prayredate", currentDate);
            settingsEditor.putBoolean("fjarfire", false); settingsEditor.apply();
            settingsEditor.putBoolean("dhurfire", false); settingsEditor.apply();
            settingsEditor.putBoolean("asrfire", false); settingsEditor.apply();
            settingsEditor.putBoolean("maghribfire", false); settingsEditor.apply();
            settingsEditor.putBoolean("ishafire", false); settingsEditor.apply();
            settingsEditor.putBoolean("jumualkahf", false); settingsEditor.apply();
            settingsEditor.putBoolean("suhoorfire", false); settingsEditor.apply();
            settingsEditor.putBoolean("bedtimefire", false); settingsEditor.apply();
            settingsEditor.putBoolean("iftaarfire", false); settingsEditor.apply();
            settingsEditor.putBoolean("sunrisefire", false); settingsEditor.apply();
        }else if (!prayerDate.equals(currentDate))  {
            putString("prayredate", currentDate);
            settingsEditor.putBoolean("fjarfire", false); settingsEditor.apply();
            settingsEditor.putBoolean("dhurfire", false); settingsEditor.apply();
            settingsEditor.putBoolean("asrfire", false); settingsEditor.apply();
            settingsEditor.putBoolean("maghribfire", false); settingsEditor.apply();
            settingsEditor.putBoolean("ishafire", false); settingsEditor.apply();
            settingsEditor.putBoolean("jumualkahf", false); settingsEditor.apply();
            settingsEditor.putBoolean("suhoorfire", false); settingsEditor.apply();
            settingsEditor.putBoolean("bedtimefire", false); settingsEditor.apply();
            settingsEditor.putBoolean("iftaarfire", false); settingsEditor.apply();
            settingsEditor.putBoolean("sunrisefire", false); settingsEditor.apply();
        }
        needAlkhaf = settings.getBoolean("needalkhaf", true);

        monthlyPayment = settings.getBoolean("strMonthlyPayment", false);
        yearlyPayment = settings.getBoolean("strYearlyPayment", false);
        yearlyV2Payment = settings.getBoolean("strYearlyV2Payment", false);
        purchased = settings.getBoolean("ispurchase", false);

        settings.getBoolean("isOneTimePurchaseDone", false);
        // Any recorded subscription also counts as a purchase
        if (!purchased) purchased = hasAnyPayment();

        isFirstTime = settings.getBoolean("isFirstTime", false);
        settings.getBoolean("isversealarmfirsttime", false);
        settings.getBoolean("ishadithalarmfirsttime", false);
        settings.getBoolean("isquotesalarmfirsttime", false);
        settings.getBoolean("isallahnamesalarmfirsttime", false);
        settings.getBoolean("isFlag", false);
        weekDayShow = settings.getBoolean("isWeekDayShow", false);
        showPrayerTime = settings.getBoolean("isshowprayertime", true);
        newLocationFound = settings.getBoolean("isnewlocationfound", true);
        autoDst = settings.getBoolean("isautomaticdst", true);
        showDownloadAlert = settings.getBoolean("isShowDownloadAlert", true);
        showHijri = settings.getBoolean("ShowHijri", true);
        hijriCalShow = settings.getBoolean("ishijricalshow", false);
        settings.getBoolean("prayerTimeinfoalertshow", true);
        getBool("keyIsStorageDeny");
        // Defaults to 5 when no value is stored.
        imsakMinutes = settings.getInt("imsak", 5);
    }

    /**
     * Not called by loadSettings; needs getInstance first, and the stored values must be numeric
     * strings such as "18.00".
     */
    public static void loadCustomAngles() {
        customFajrAngle = Double.parseDouble(settings.getString("Custommethodfajr", "18.00"));
        customIshaAngle = Double.parseDouble(settings.getString("Custommethodisha", "17.00"));
    }

    /**
     * Sets methodIsNinth to true only for method value 9.
     */
    public static void setMethodFlag(int methodValue) {
        if (methodValue == 9) methodIsNinth = true;
        else methodIsNinth = false;
    }

    /**
     * Turns the DST hour count into minutes and adds it to each prayer's user adjust; the base
     * fields hold only the DST minutes.
     */
    public static void setAdjustments(int DSTValue) {
        fajrAdjusted = fajrTimeAdjust + 60 * DSTValue;
        fajrBase = 60 * DSTValue;
        dhuhrAdjusted = dhuhrTimeAdjust + 60 * DSTValue;
        asrAdjusted = asrTimeAdjust + 60 * DSTValue;
        maghribAdjusted = maghribTimeAdjust + 60 * DSTValue;
        sunriseBase = 60 * DSTValue;
        ishaAdjusted = ishaTimeAdjust + 60 * DSTValue;
    }

    /**
     * Returns an int preference that is stored as a String. An unparsable value falls
     * back to the given default, then to 0.
     */
    public static int getIntPref(String key, String fallbackString) {
        // E.g. " 7 " gives 7; "abc" with fallback "6" gives 6; "abc" with fallback "x" gives 0.
        String raw = settings.getString(key, fallbackString);
        try {
            return Integer.parseInt(raw.trim());
        } catch (Exception parseError) {
            // Unparsable value: use the default, then 0 if even that is unparsable.
            try { return Integer.parseInt(fallbackString.trim()); }
            catch (Exception ignore) { return 0; }
        }
    }

    /**
     * Same as hasCoordinates().
     */
    public static boolean hasLocationFix() {
        return hasCoordinates();
    }

    /**
     * True when any active network is reported, whether or not it reaches the internet; needs
     * appContext to be set.
     */
    public static boolean isNetworkOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) appContext.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /** Shows the "you seem to be in another city" prompt when the located city changes. */
    public static boolean cityPromptEnabled = true;

    /** True when this install started fresh (recorded once by the Application at first start). */
    public static boolean freshInstall;

    /** The settings switch that shows the Hijri calendar. */
    public static boolean hijriCalShow;

    /** True unless the user picked the location by hand. */
    public static boolean isAutoLocation() {
        return !manualLocationFlag;
    }

    /** Writes the pending edits of the prayer settings. */
    public static void save() {
        // The writers above already apply their own edits, so this matters only for edits put
        // straight on settingsEditor.
        settingsEditor.apply();
    }

    public static boolean hasCoordinates() {
        // A location at exactly 0,0 counts as unset.
        return latitude != 0.0 || longitude != 0.0;
    }

    /**
     * Returns the user-facing location string for UI labels: the city when a real one
     * is set, else the localized R.string.str_set_loction text.
     */
    public static String getLocationName(android.content.Context ctx) {
        // Returns the raw city, or "" when it is null, if the check or the lookup fails.
        try {
            if (isCustomCity(ctx)) {
                return cityName;
            }
            // The placeholder is localized using the current languageType.
            return NetworkUtils.getLocalizedString(ctx, com.SydaTro.IslamicCalFree.R.string.str_set_loction, languageType);
        } catch (Exception e) {
            return (cityName == null) ? "" : cityName;
        }
    }

    /**
     * Reads the stored "ispurchase" flag directly and logs the payment flags; unlike the purchased
     * field set in loadSettings, it does not count subscriptions.
     */
    public static boolean isPurchased() {
        Log.e("INAPPLOG", "yearlyPayment=" + yearlyPayment); Log.e("INAPPLOG", "monthlyPayment=" + monthlyPayment);
        boolean purchased = settings.getBoolean("ispurchase", false);
        Log.e("INAPPLOG", "ispurchase=" + purchased);
        return purchased;
    }

    /**
     * True when any monthly, yearly or yearly V2 payment is recorded.
     */
    public static boolean hasAnyPayment() {
        // Uses the flags loaded by loadSettings, so it is false before that runs.
        return monthlyPayment || yearlyPayment || yearlyV2Payment;
    }

    /** The month of the hijri date last shown. */
    public static int hijriMonth;

    /**
     * False before appContext is set.
     */
    public static boolean isNightMode() { return appContext != null && ThemeHelper.isDarkTheme(appContext); }
    public static void setHijriMonth(int month) { hijriMonth = month; }
}
