/*
 * Holds app-wide settings as static fields and loads them from two private SharedPreferences
 * files: the main one opened by getInstance, and a second one opened by initFreePrefs that holds
 * only the last known coordinates. getInstance must run before loadSettings or any put or get
 * helper, because those use the static pref and editor it assigns. loadSettings copies stored
 * values into the fields and rolls or resets several per-day values by comparing stored date
 * strings with today. It ends by deriving per-prayer minute offsets through computeAdjustedTimes.
 * Writes go through the put helpers, and each of them commits at once.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * All state is static, so the single instance returned by getInstance carries no data of its own
 * and only marks that pref and editor are ready.
 */
@SuppressWarnings("SameParameterValue")
public final class AppSettings2 {

    public static AppSettings2 instance = null;
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    public static Context _context;
    public static int circleValue = -1;
    public static int circleMargin = -1;
    public static int locationDistance = 5000;
    public static Boolean isHanafiMethod = false;
    public static Boolean isAsrHanafi = false;
    public static int calcMethod;
    public static String timeZoneId = "";

    public static Boolean showDownloadAlert = true;
    public static Boolean autoDst = true;
    public static Boolean showHijri = true;
    public static int fajrAdhanPos = 6;
    public static int dhuhrAdhanPos = 2;
    public static int asrAdhanPos = 2;
    public static int maghribAdhanPos = 2;
    public static int ishaAdhanPos = 2;
    public static int strcPos = 0;
    public static int fajrTimeMinutes = 0;

    public static int dhuhrTimeMinutes = 0;
    public static int asrTimeMinutes = 0;
    public static int maghribTimeMinutes = 0;
    public static int ishaTimeMinutes = 0;
    public static int adjustedBaseMinutes = 0;

    public static String userCity = "", userCountry = "";
    public static String canceledCity = "";
    public static String countryCode = "";
    public static String userLocation = "";
    /**
     * Overwritten in loadSettings with the value from calcMethodIds at index calcMethod, so this
     * initializer only holds until settings are loaded.
     */
    public static int calcMethodId=11;
    public static int asrMethod=0;
    /**
     * These stay at zero until loadSettings reads stored values, and zero in either coordinate
     * makes hasValidLocation return false.
     */
    public static Double userLatitude = 0.0, userLongitude = 0.0, userTimeZoneOffset = 0.0;
    public static int fajrTimeAdjust = 0, dhuhrTimeAdjust = 0, asrTimeAdjust = 0, maghribTimeAdjust = 0, ishaTimeAdjust = 0;

    public static int fajrAdhan = 0, dhuhrAdhan = 0, asrAdhan = 0, maghribAdhan = 0, ishaAdhan = 0;
    public static int locationPermission = 0;

    public static Boolean playFajr = true, playSunrise = true, playDhuhr = false, playAsr = false, playMaghrib = true, playIsha = true;

    public static boolean monthlyPayment = false;
    public static boolean yearlyPayment = false;

    public static Boolean zalreLiaAlarmFirstTime = false;
    public static SharedPreferences appPreferences;
    public static SharedPreferences.Editor appEditor;

    /**
     * Opens the second preferences file and reassigns appPreferences and appEditor on every call,
     * so callers may invoke it repeatedly without harm.
     */
    public static void initFreePrefs(Context con)
    {
        appPreferences = con.getSharedPreferences("ISLAMICCALFREE", Context.MODE_PRIVATE);
        appEditor = appPreferences.edit();
    }

    /**
     * Only the first call's context is used, and later calls return the existing instance
     * unchanged. The application context is preferred so the stored context does not hold a
     * shorter-lived one, and the passed context is the fallback when it is null.
     */
    public static AppSettings2 getInstance(Context context) {
        if (instance == null) {
            _context = context.getApplicationContext();
            if (_context == null) {
                _context = context;
            }
            pref = _context.getSharedPreferences("IslamicProSettings", Context.MODE_PRIVATE);
            editor = pref.edit();
            instance = new AppSettings2();
        }
        return instance;
    }
    public static Location loadLastLocation(Context con) {
        // Both setup calls run here, so this works even if nothing else has initialised the class
        // yet.
        getInstance(con);
        initFreePrefs(con);
        Location lastLocation = new Location("");
        String temp1 = appPreferences.getString("SettingsLastLatitude", "0");
        String temp2 = appPreferences.getString("SettingsLastLongitude", "0");
        // Values are written by saveLastLocation as decimal strings. When no location was ever
        // saved, the "0" defaults give a Location at 0,0, and a non-numeric stored string would
        // throw NumberFormatException.
        lastLocation.setLatitude(Double.parseDouble(temp1));
        lastLocation.setLongitude(Double.parseDouble(temp2));
        return lastLocation;
    }

    // Maps the stored calculation method index to the method id used for prayer times
    public static final String[] calcMethodIds = new String[] {"7", "13", "14", "5", "15", "18", "16", "17", "2", "9", "8", "3", "10", "0", "12", "11", "4", "6", "1", "19"};
    public static Boolean suhoorAlarm = false, iftaarAlarm = false, firstTime = true, welcomeShown = true;
    public static Boolean downloadInTable = true;

    /**
     * Requires getInstance first. The order inside matters: the time adjustments and DstAdjust are
     * read before computeAdjustedTimes is called near the end, and calcMethod must be parsed
     * before it indexes calcMethodIds.
     */
    public static void loadSettings() {

        getStringPref("lastUpgradeAdDate", "0");
        locationDistance = getIntPref(5000, "locationDistance");
        circleValue = getIntPref(-1, "valOfCircle");
        circleMargin = getIntPref(-1, "valOfCircleMargin");

        getStringPref("lastupdatedVerse", "");
        getStringPref("lastupdatedHadith", "");
        getStringPref("lastupdatedQuote", "");

        lansalorId = getStringPref("tasbeehid", "");
        randomDua40 = getStringPref("randomDua40", "");
        randomDua100 = getStringPref("randomDua100", "");
        isRandom40Shown = getBooleanPref("isRandom40Shown", false);
        toDayAllahNameIndex = getIntPref(0, "toDayAllahNameIndex");
        // Set before the try block so the field still holds a non-null string if the block throws
        // before the stored value is read.
        lastAllahNameDate = "";
        try {
            lastAllahNameDate = getStringPref("lastAllahNameDate", "");
            String today = AppUtils.formatDate(new Date(), "dd/MM/yyyy");
            // The day's name index, random duas and lansalor id are rerolled or cleared only when
            // the stored day string differs from today, so they stay fixed for one calendar day.
            // An empty stored date always differs, so the first run rolls them.
            if (!lastAllahNameDate.equals(today)) {
                Random rand = new Random();
                // nextInt(98) yields an index from 0 to 97 inclusive.
                toDayAllahNameIndex = rand.nextInt(98);
                putIntPref(toDayAllahNameIndex, "toDayAllahNameIndex");
                putStringPref("lastAllahNameDate", today);
                putStringPref("randomDua40", "");
                putStringPref("randomDua100", "");
                randomDua40 = "";
                randomDua100 = "";
                putStringPref("tasbeehid", "");
                lansalorId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        lastMakeDate = getStringPref("lastMakeDate", "");
        numberOfMakeDua = getIntPref(0, "NumberOfMakeDua");
        try {
            String todayDate = AppUtils.formatDate(new Date(), "dd/MM/yyyy");
            // Only the counter is reset when the stored day differs from today; lastMakeDate
            // itself is left as stored here.
            if (!lastMakeDate.equals(todayDate)) {
                numberOfMakeDua = 0;
                putIntPref(numberOfMakeDua, "NumberOfMakeDua");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        lastInsertedMineDuaDate = getStringPref("lastInsertedMineDuaDate", "");
        isAllBoxClosed = getBooleanPref("isAllBoxClosed", false);
        isRateUsDone = getBooleanPref("isRateUsDone", false);
        isRemoveAdBoxDone = getBooleanPref("isRemoveAdBoxDone", false);

        // Closing all boxes overrides both individual flags, so none of the close dates or done
        // flags below are read in that case.
        if (isAllBoxClosed) {
            showRateUs = false;
            showRemoveAdBox = false;
        } else {
            lastClosedDateOfRemoveAd = getStringPref("lastClosedDateOfRemoveAd", "");
            lastClosedDateOfRateUs = getStringPref("lastClosedDateOfRateUs", "");

            showRateUs = getBooleanPref("showRateUs", true);
            if (isRateUsDone) {
                showRateUs = false;
            } else {
                if (!showRateUs) {
                    if (lastClosedDateOfRateUs.length() > 0) {
                        // The close date is stored as epoch milliseconds in string form. toDays
                        // truncates, so a gap of 7 days and 23 hours gives 7 and the box stays
                        // hidden; it returns only from 8 whole days on.
                        long diff = Calendar.getInstance().getTimeInMillis() - Long.parseLong(lastClosedDateOfRateUs);
                        long days = TimeUnit.MILLISECONDS.toDays(diff);
                        if (days > 7) {
                            showRateUs = true;
                            putBooleanPref("showRateUs", true);
                        }
                    }
                }
            }
            // Same rule as the rate-us box: a completed action hides it for good, otherwise it
            // reappears once more than 7 whole days have passed since it was closed.
            showRemoveAdBox = getBooleanPref("showRemoveAdBox", true);
            if (isRemoveAdBoxDone) {
                showRemoveAdBox = false;
            } else {
                if (!showRemoveAdBox) {
                    if (lastClosedDateOfRemoveAd.length() > 0) {
                        long diff = Calendar.getInstance().getTimeInMillis() - Long.parseLong(lastClosedDateOfRemoveAd);
                        long days = TimeUnit.MILLISECONDS.toDays(diff);
                        if (days > 7) {
                            showRemoveAdBox = true;
                            putBooleanPref("showRemoveAdBox", true);
                        }
                    }
                }
            }
        }

        timeZoneId = getStringPref("timeZoneId", "");
        hadithMode = Integer.parseInt(getStringPref("hadithmode", "0"));
        calcMethod = Integer.parseInt(getStringPref("calculationmethod", "11"));
        // Example: with the default stored "11", calcMethodIds[11] is "3", so calcMethodId becomes
        // 3. A stored index outside 0 to 19 would throw ArrayIndexOutOfBoundsException.
        calcMethodId = Integer.parseInt(calcMethodIds[calcMethod]);
        getStringPref("todayverse", "");
        getStringPref("todayversetitle", "");
        fajrAdhan = Integer.parseInt(getStringPref("fajrAdhan", "6"));
        dhuhrAdhan = Integer.parseInt(getStringPref("dhuhrAdhan", "2"));
        asrAdhan = Integer.parseInt(getStringPref("asrAdhan", "2"));
        maghribAdhan = Integer.parseInt(getStringPref("maghribAdhan", "2"));
        ishaAdhan = Integer.parseInt(getStringPref("ishaAdhan", "2"));
        asrMethod = Integer.parseInt(getStringPref("PrayerasrMethod", "0"));
        fajrTimeAdjust = Integer.parseInt(getStringPref("fajrTimeAdjust", "0"));
        dhuhrTimeAdjust = Integer.parseInt(getStringPref("dhuhrTimeAdjust", "0"));
        asrTimeAdjust = Integer.parseInt(getStringPref("asrTimeAdjust", "0"));
        maghribTimeAdjust = Integer.parseInt(getStringPref("maghribTimeAdjust", "0"));
        ishaTimeAdjust = Integer.parseInt(getStringPref("ishaTimeAdjust", "0"));
        try {
            // A non-numeric stored value is caught and leaves DstAdjust at its previous value,
            // which starts at 0.
            DstAdjust = Integer.parseInt(getStringPref("DSTAdjust", "0"));
            Integer.parseInt(getStringPref("DSTAdjust", "0"));
        } catch (Exception ignored) {
        }

        deviceLang = getStringPref("save_device_lang", "English");

        PrayerCalenderType = Integer.parseInt(getStringPref("PrayerCalenderType", "0"));
        getStringPref("userTimeZone", "");
        languageType = Integer.parseInt(getStringPref("LanguageType", "0"));
        try {
            // On a parse failure the field keeps its previous value, which starts at -1.
            HijriCorrectionDay = Integer.parseInt(getStringPref("HijriCorrectionday", "-1"));
        } catch (Exception ignored) {
        }
        // An empty stored string is mapped to "0.0" before parsing, so it yields zero rather than
        // throwing.
        userLatitude = Double.parseDouble(getStringPref("userLatitude", "0.0").isEmpty() ? "0.0" : getStringPref("userLatitude", "0.0"));
        userLongitude = Double.parseDouble(getStringPref("userLongitude", "0.0").isEmpty() ? "0.0" : getStringPref("userLongitude", "0.0"));
        userTimeZoneOffset = Double.parseDouble(getStringPref("userTimeZone", "0"));
        canceledCity = getStringPref("userCanceledCity", "");
        userCity = getStringPref("userCity", "");
        // Needs _context, which only getInstance sets, to load the placeholder city title from
        // resources.
        if (userCity.equals(""))
            userCity = _context.getResources().getString(R.string.citytitle);
        userCountry = getStringPref("usercountry", "");
        // The default here is a single space, so the "Manual Selection" substitution below applies
        // only when an empty string was explicitly stored.
        userLocation = getStringPref("userLocation", " ");
        countryCode = getStringPref("countrycode", " ");
        if (userLocation.equals(""))
            userLocation = "Manual Selection";


        String fajarTheme = getStringPref("fajrAdhanpos", "6");
        fajrAdhanPos = Integer.parseInt(fajarTheme);
        String zuhrTheme = getStringPref("dhuhrAdhanpos", "2");
        dhuhrAdhanPos = Integer.parseInt(zuhrTheme);
        String asrTheme = getStringPref("asrAdhanpos", "2");
        asrAdhanPos = Integer.parseInt(asrTheme);
        String maghribTheme = getStringPref("maghribAdhanpos", "2");
        maghribAdhanPos = Integer.parseInt(maghribTheme);
        String ishaTheme = getStringPref("ishaAdhanpos", "2");
        ishaAdhanPos = Integer.parseInt(ishaTheme);
        String srcTheme = getStringPref("strcpos", "0");
        strcPos = Integer.parseInt(srcTheme);
        // Example: with DstAdjust 1 and a stored fajrTimeAdjust of 3, fajrTimeMinutes becomes 63.
        computeAdjustedTimes(DstAdjust);
        playFajr = getBooleanPref("isplayfajr", true);
        playSunrise = getBooleanPref("isplaysunrise", true);
        playDhuhr = getBooleanPref("isplaydhuhr", false);
        playAsr = getBooleanPref("isplayasr", false);
        playMaghrib = getBooleanPref("isplaymaghrib", true);
        playIsha = getBooleanPref("isplayisha", true);
        getBooleanPref("isfireverse", true);
        getBooleanPref("iseventchange", false);
        firstTime = getBooleanPref("strFirstTime", true);
        welcomeShown = getBooleanPref("striswelcomeshow", true);
        downloadInTable = getBooleanPref("strisDownloadIndotable", true);
        copyLocationDb = getBooleanPref("CopyLocationDb", false);
        locationPermission =  getIntPref(0,"LocationPermission");
        manualLocation = getBooleanPref("ismanuallocation", false);
        getStringPref("prayreDate", new SimpleDateFormat("MM/dd/yyyy").format(new Date().getTime()));

        Integer.parseInt(getStringPref("fajrThemepos", "1"));
        Integer.parseInt(getStringPref("dhuhrThemepos", "1"));
        Integer.parseInt(getStringPref("asrThemepos", "1"));
        Integer.parseInt(getStringPref("maghribThemepos", "1"));
        Integer.parseInt(getStringPref("ishaThemepos", "1"));

        getStringPref("strIsFromNotification", "no");


        Themepos = Integer.parseInt(getStringPref("Themepos", "0"));
        suhoorAlarm = getBooleanPref("suhooralarm", false);
        iftaarAlarm = getBooleanPref("iftaaralarm", false);
        needBedtime = getBooleanPref("needbedtime", true);
        String getPreviousDaisData = getStringPref("prayredate", "");
        SimpleDateFormat simpTodayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String todaysDateIs = simpTodayDateFormat.format(new Date());
        // The stored day is kept as yyyy-MM-dd. When it is missing or differs from today, it is
        // replaced with today and the listed per-day boolean flags are all set back to false, so
        // each flag starts every new day cleared.
        if (getPreviousDaisData.toString().equals("")) {
            SimpleDateFormat simpTodayDateFormat1 = new SimpleDateFormat(
                    "yyyy-MM-dd");
            String todaysDateIs1 = simpTodayDateFormat1.format(new Date());
            putStringPref("prayredate", todaysDateIs1);

            putBooleanPref("fjarfire", false);
            putBooleanPref("dhurfire", false);
            putBooleanPref("asrfire", false);
            putBooleanPref("maghribfire", false);
            putBooleanPref("ishafire", false);
            putBooleanPref("jumualkahf", false);
            putBooleanPref("suhoorfire", false);
            putBooleanPref("bedtimefire", false);
            putBooleanPref("iftaarfire", false);
        } else {
            try {

                SimpleDateFormat readDate = new SimpleDateFormat("yyyy-MM-dd");
                Date prayDate = readDate.parse(getPreviousDaisData);
                Date toDayDate = readDate.parse(todaysDateIs);
                // Both strings are parsed with the same pattern, so equal calendar days compare
                // equal. A stored date that fails to parse is only logged and leaves the flags
                // untouched.
                if (!prayDate.equals(toDayDate))
                {

                    putStringPref("prayredate", todaysDateIs);

                    putBooleanPref("fjarfire", false);
                    putBooleanPref("dhurfire", false);
                    putBooleanPref("asrfire", false);
                    putBooleanPref("maghribfire", false);
                    putBooleanPref("ishafire", false);
                    putBooleanPref("jumualkahf", false);
                    putBooleanPref("suhoorfire", false);
                    putBooleanPref("bedtimefire", false);
                    putBooleanPref("iftaarfire", false);

                }
            } catch (ParseException e) {

                e.printStackTrace();
            }

        }

        needAlkhaf = getBooleanPref("needalkhaf", true);
        monthlyPayment = getBooleanPref("strMonthlyPayment", false);
        yearlyPayment = getBooleanPref("strYearlyPayment", false);

        isPurchased = getBooleanPref("ispurchase", false);
        getBooleanPref("isOneTimePurchaseDone", false);
        // The purchase flag counts as true when the stored flag is set or when either subscription
        // flag is set.
        if (!isPurchased) {
            isPurchased = monthlyPayment || yearlyPayment;
        }
        isFirstTimeFlag = getBooleanPref("isFirstTime", false);
        getBooleanPref("isversealarmfirsttime", false);
        getBooleanPref("ishadithalarmfirsttime", false);
        getBooleanPref("isquotesalarmfirsttime", false);
        zalreLiaAlarmFirstTime = getBooleanPref("isallahnamesalarmfirsttime", false);
        getBooleanPref("isFlag", false);
        weekDayShow = getBooleanPref("isWeekDayShow", false);

        showPrayerTime = getBooleanPref("isshowprayertime", true);
        newLocationFound = getBooleanPref("isnewlocationfound", true);
        autoDst = getBooleanPref("isautomaticdst", true);
        showDownloadAlert = getBooleanPref("isShowDownloadAlert", true);
        showHijri = getBooleanPref("ShowHijri", true);
        prayerInfoAlertShow = getBooleanPref("prayerTimeinfoalertshow", true);
        getBooleanPref("keyIsStorageDeny", false);
        // Defaults to 5 when nothing is stored, although the field initializer is 0.
        imsakMinutes = getIntPref(5, "imsak");
    }

    public static int baseOffsetMinutes=0;
    /**
     * Each prayer's offset is its stored per-prayer adjustment plus the DST shift in whole hours
     * converted to minutes. With dstAdjust 1, baseOffsetMinutes and adjustedBaseMinutes both
     * become 60, and an ishaTimeAdjust of -2 gives 58.
     */
    public static void computeAdjustedTimes(final int dstAdjust) {
        fajrTimeMinutes = fajrTimeAdjust + (dstAdjust * 60);
        baseOffsetMinutes = dstAdjust * 60 + 0;
        dhuhrTimeMinutes = dhuhrTimeAdjust + (dstAdjust * 60);
        asrTimeMinutes = asrTimeAdjust + (dstAdjust * 60);
        maghribTimeMinutes = maghribTimeAdjust + (dstAdjust * 60);
        adjustedBaseMinutes = baseOffsetMinutes;
        ishaTimeMinutes = ishaTimeAdjust + (dstAdjust * 60);
    }

    public static int PrayerCalenderType;
    public static int languageType;
    public static int HijriCorrectionDay = -1;
    public static int DstAdjust = 0;

    /**
     * A location counts as valid only when both coordinates are non-zero and the city is neither
     * empty nor the literal "Select City".
     */
    public static boolean hasValidLocation() {
        return userLatitude != 0 && userLongitude != 0 && !(userCity.equals("")) && !(userCity.equals("Select City"));
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports true whenever any active network is known, and it does not check whether that
        // network actually connects. It depends on _context having been set by getInstance.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Reads only the stored "ispurchase" key; the subscription fields are logged but do not affect
     * the result, unlike isPurchased computed in loadSettings.
     */
    public static boolean isPurchaseDone() {
        Log.e("INAPPLOG", "yearlyPayment=" + yearlyPayment);
        Log.e("INAPPLOG", "monthlyPayment=" + monthlyPayment);
        boolean purchased = pref.getBoolean("ispurchase", false);
        Log.e("INAPPLOG", "ispurchase=" + purchased);
        return purchased;
    }

    /**
     * Only method 9 turns the Hanafi flag on; every other value turns it off.
     */
    public static void updateHanafiMethod(int method) {
        if (method == 9) {
            isHanafiMethod = true;
        } else {
            isHanafiMethod = false;
        }
    }

    /**
     * Angles are stored as decimal strings, defaulting to 18.00 for fajr and 17.00 for isha, and a
     * non-numeric stored value would throw NumberFormatException.
     */
    public static void loadCalcParameters() {
        String custMethodFajr = getStringPref("Custommethodfajr", "18.00");

        fajrCustomAngle = Double.parseDouble(custMethodFajr);

        String custMethodIsha = getStringPref("Custommethodisha", "17.00");

        ishaCustomAngle = Double.parseDouble(custMethodIsha);

    }



    public static int selectedNumber = 0;
    public static Boolean themeChnage = false;
    public static String deviceLang = "";

    /**
     * Takes the value before the key, unlike the string and boolean setters, so callers must keep
     * that order. commit writes synchronously before returning.
     */
    public static void putIntPref(int value, String key) {

        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * A null value is ignored without writing, and any exception during the write is swallowed.
     */
    public static void putStringPref(String key, String value) {
        if (value != null) {
            try {
                editor.putString(key, value);
                editor.commit();
            } catch (Exception ignored) {
            }
        }
    }

    public static void putBooleanPref(String key, Boolean value) {

        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Also takes the default before the key, the reverse of the boolean and string getters.
     */
    public static int getIntPref(int defaultValue, String key) {
        return pref.getInt(key, defaultValue);

    }

    public static boolean getBooleanPref(String key, boolean defaultValue) {
        return pref.getBoolean(key, defaultValue);
    }

    public static String getStringPref(String key, String defaultValue) {
        return pref.getString(key, defaultValue);
    }

    public static int Themepos = 0;
    public static Boolean copyLocationDb = false;
    public static Boolean manualLocation = false;
    public static int hadithMode=0;
    public static Boolean needBedtime = true;
    public static Boolean needAlkhaf = true;
    public static Boolean showPrayerTime = true;
    public static Boolean newLocationFound = true;
    public static Boolean isPurchased = false;
    public static Boolean isFirstTimeFlag = false;
    public static Boolean weekDayShow = false;
    public static Boolean prayerInfoAlertShow = true;
    public static Double fajrCustomAngle = 18.00, ishaCustomAngle = 17.00;
    public static int imsakMinutes = 0;

    public static String getLanguageCode()
    {

        // Any languageType outside 0 to 9, including a negative value, falls back to "en".
        switch (languageType) {
            case 0:
                return "en";
            case 1:
                return "ar";
            case 2:
                return "ms";
            case 3:
                return "in";
            case 4:
                return "bn";
            case 5:
                return "tr";
            case 6:
                return "fr";
            case 7:
                return "ru";
            case 8:
                return "ur";
            case 9:
                return "fa";
            default:
                return "en";
        }
    }

    public static void saveAppOpenAd(String strResponse) {
        // Responses longer than 100,000 characters are not stored; only a warning is logged, so
        // any earlier stored value remains.
        if (strResponse.length() > 100_000) {
            Log.w("SharedPreferences", "Value too large to store in SharedPreferences. Key: strIsAppOpenAd");
            return;
        }
        editor.putString("strIsAppOpenAd", strResponse);
        editor.commit();
        editor.apply();
    }

    /**
     * Writes to the second preferences file that loadLastLocation reads. The coordinates are saved
     * as decimal strings, which Double.parseDouble reads back.
     */
    public static void saveLastLocation(Context con, Location lastLocation) {
        getInstance(con);
        initFreePrefs(con);
        appEditor.putString("SettingsLastLatitude", "" + lastLocation.getLatitude());
        appEditor.putString("SettingsLastLongitude", "" + lastLocation.getLongitude());

        appEditor.commit();
    }

    public static String lastMakeDate = "", lastInsertedMineDuaDate = "";
    public static int toDayAllahNameIndex, numberOfMakeDua;
    public static boolean isAllBoxClosed, showRateUs, isRateUsDone, showRemoveAdBox, isRemoveAdBoxDone, isRandom40Shown;
    public static String randomDua40 = "";
    public static String randomDua100 = "";
    public static String lansalorId = "";

    public static String lastClosedDateOfRateUs = "", lastClosedDateOfRemoveAd = "", lastAllahNameDate;
}
