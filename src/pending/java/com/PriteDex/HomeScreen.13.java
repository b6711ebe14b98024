package com.PriteDex;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

import app.base.BaseActivity;
import app.home.HomeAdapter;
import app.home2.HomePagerAdapter;
import app.names.AdItem;
import app.names.NameRecord;
import app.quran.ui.LastRead;
import app.quran.ui.QuranDatabaseHelper;
import app.settings3.AppPrefs;
import app.settings3.AppSettings;
import app.settings3.LocationSaver;
import app.settings3.NetworkUtils;
import app.settings3.OwnPicksState;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.settings3.RecordInfo;
import app.settings3.VerseDatabase;
import app.zones.TimeZoneLookup;

public class HomeScreen extends BaseActivity implements View.OnClickListener {
    public HomeAdapter adLoader;
    public ArrayList<NameRecord> cardItems;
    public String[] labels;
    public HomePagerAdapter pagerAdapter;
    public QuranDatabaseHelper dailyContentSource;
    public QuranSettings dataStore;
    public AppSettings cacheStore;
    public AppPrefs dateHelper;
    public boolean isLoading = false;
    public Calendar calendar2;
    public NestedScrollView scrollView;
    public static PrayerSettings settings;
    public TextView calendarLabel;
    public RelativeLayout syveTiaLayout;
    public RelativeLayout quranLayout;
    public RelativeLayout duaLayout;
    public RelativeLayout ramadanLayout;
    public RelativeLayout cardLayoutX;
    public VerseDatabase adapterData;
    public ArrayList<AdItem> adItems;
    public Cursor cursor;

    public int currentMode;
    public TextView dailyQuotesCounter;


    public ProgressDialog progressDialog;


    public TimeZone timeZone;
    public ConnectionException cardHelper;

    public static RecordInfo adsHelper2;
    public RelativeLayout adLayout;
    public static String customHijriDate;
    public static DateEntry[] dateEntries;
    public String messageText;
    public ArrayList<Map<String, Object>> cityList;
    public RelativeLayout adBannerLayout;
    public androidx.appcompat.app.b_2 adLoadingDialog;
    public RelativeLayout upgradeLayout, badgeLayout;
    public Handler handler2;
    public Handler handler;
    public GPSTracker gpsTracker;
    public boolean isDownloading;

    /**
     * Repairs and syncs verse language data, then, only when online, may set the default verse
     * table ids and fetch a missing language table.
     */
    public final void refreshVerseSettings() {
        try {
            if (dailyContentSource != null) {
                dailyContentSource.repairTurkishTableIds();
                dailyContentSource.syncVerseLanguage();
                // Reloads the cached settings after the repair and sync, so later reads see their
                // result.
                cacheStore.loadSettings();
            }
        } catch (Exception e) {
        }
        try {
            // With no active network, or when the connectivity check throws, the method ends here,
            // before any id is written or download started.
            NetworkInfo networkInfo = ((ConnectivityManager) HomeScreen.this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo == null)
                return;
            if (!networkInfo.isConnected())
                return;
        } catch (Throwable th) {
            return;
        }

        try {
            OwnPicksState picksState = OwnPicksState.capture(HomeScreen.this);
            String verseLanguageName = NetworkUtils.getLanguageName(PrayerSettings.languageType);
            String deviceLanguage = Locale.getDefault().getLanguage();
            // Verse table ids are only set when the app language matches
            // the device language.
            boolean autoSelect = deviceLanguage.equals(verseLanguageName);

            if (autoSelect) {
                // Map the selected language type to its default verse table id.
                int languageType = PrayerSettings.languageType;
                String verseIndex;
                // Unlisted language types fall through to the default id.
                switch (languageType) {
                    case 1: verseIndex = "51"; break;
                    case 2: verseIndex = "29"; break;
                    case 3: verseIndex = "22"; break;
                    case 4: verseIndex = "3"; break;
                    case 5: verseIndex = "56"; break;
                    case 6: verseIndex = "18"; break;
                    case 7: verseIndex = "35"; break;
                    case 8: verseIndex = "47"; break;
                    case 9: verseIndex = "17"; break;
                    case 10: verseIndex = "59"; break;
                    case 11: verseIndex = "23"; break;
                    case 12: verseIndex = "64"; break;
                    case 13: verseIndex = "80"; break;
                    case 14: verseIndex = "90"; break;
                    case 15: verseIndex = "100"; break;
                    case 16: verseIndex = "4"; break;
                    case 17: verseIndex = "110"; break;
                    case 18: verseIndex = "120"; break;
                    case 19: verseIndex = "130"; break;
                    case 20: verseIndex = "25"; break;
                    case 21: verseIndex = "140"; break;
                    case 22: verseIndex = "150"; break;
                    case 23: verseIndex = "160"; break;
                    case 24: verseIndex = "170"; break;
                    case 25: verseIndex = "32"; break;
                    case 26: verseIndex = "180"; break;
                    case 27: verseIndex = "190"; break;
                    case 28: verseIndex = "19"; break;
                    case 29: verseIndex = "40"; break;
                    case 30: verseIndex = "200"; break;
                    case 31: verseIndex = "210"; break;
                    case 32: verseIndex = "220"; break;
                    default: verseIndex = "54"; break;
                }
                // The reload must follow the save, because the availability check below reads the
                // static AppSettings.verseIndex.
                cacheStore.saveString("varseindex", verseIndex);
                cacheStore.loadSettings();
                dataStore.putString("searchlanguageid", verseIndex);
                // Language type 9 keeps its current first-language id.
                if (languageType != 9) {
                    dataStore.putString("languagefirstid", verseIndex);
                }
            }

            // Puts back the state captured before the ids were written; autoSelect tells it
            // whether ids changed.
            picksState.restore(HomeScreen.this, autoSelect);

            // Starts a download of the table for the current verse index when that language is not
            // available locally.
            if (dailyContentSource == null || !dailyContentSource.isLanguageAvailable(AppSettings.verseIndex)) {
                messageText = AppSettings.verseIndex;
                Log.e("TABLE_ID==", messageText);
                System.out.println("SJKDNSAJND>>>> " + dailyContentSource.getTableName(messageText));
                downloadLanguageDatabase(dailyContentSource.getTableName(messageText));
            }
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }
    }

    /**
     * Keeps at most one "209" card in cardItems, present only while the saved last-read position
     * is valid.
     */
    public final void updateLastReadCard() {
        try {
            if (cardItems == null) return;
            // Reading the executor initializes LastRead before it is used.
            ExecutorService lastReadExecutor = LastRead.executor;
            boolean valid = false;
            try {
                SharedPreferences lastReadPrefs = getSharedPreferences("quran_last_read", 0);
                // Missing keys read as sura 0 and aya 0. If reading fails, valid stays false and
                // an existing card is removed.
                valid = LastRead.isValid(lastReadPrefs.getInt("sura", 0), lastReadPrefs.getInt("aya", 0));
            } catch (Exception e) {
            }
            int cardIndex = -1;
            for (int i = 0; i < cardItems.size(); i++) {
                if ("209".equals(cardItems.get(i).text)) {
                    cardIndex = i;
                    break;
                }
            }
            // If there is no card and the position is invalid, nothing changes.
            if (valid && cardIndex == -1) {
                // Insert just below the first card.
                int insertAt = Math.min(1, cardItems.size());
                cardItems.add(insertAt, new NameRecord("209"));
                if (adLoader != null) adLoader.notifyDataSetChanged();
            } else if (!valid && cardIndex != -1) {
                cardItems.remove(cardIndex);
                if (adLoader != null) adLoader.notifyDataSetChanged();
            } else if (valid && adLoader != null) {
                // Uses the adapter's own index, since it can differ from the list index. A
                // negative result means the card is not shown, so nothing is refreshed.
                int vi = adLoader.indexOfCard(cardItems.get(cardIndex));
                if (vi >= 0) adLoader.notifyItemChanged(vi);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the progress dialog before and dismisses it after an empty background step. Failures
     * in showing or dismissing are ignored.
     */
    public final class ProgressDialogTask extends AsyncTask<String, Void, String> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        public final String doInBackground(String... strings) {

            return "";
        }

        @Override
        public final void onPostExecute(String result) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }


    public final class TimeZoneTask extends AsyncTask<View, View, String> {
        @Override
        public final void onPreExecute() {
        }

        /**
         * Stores the zone's raw offset as text and its daylight-saving shift in whole hours. The
         * shift is nonzero only while the zone is in daylight time now. Integer division drops
         * fractions: 3,600,000 ms gives 1, while 1,800,000 ms gives 0.
         */
        public final void applyTimeZone(String zoneId, float offsetHours) {
            timeZone = TimeZone.getTimeZone(zoneId);
            int dstOffset = 0;
            if (timeZone.inDaylightTime(new Date())) {
                dstOffset = timeZone.getDSTSavings() / (60 * 60 * 1000);
            }
            Log.e("NATIVE_API", "ts==> " + offsetHours);
            // A float offset is stored as its decimal text, so 5.5 hours becomes "5.5".
            final String zoneString = offsetHours + "";
            Log.e("NATIVE_API", "dstvalue==> " + dstOffset);
            settings.putString("userTimeZone", "" + zoneString);
            // DSTAdjust is written only under automatic settings or auto-DST; the zone offset and
            // id are always written.
            if (AppSettings.autoSetting || Boolean.TRUE.equals(PrayerSettings.autoDst)) {
                settings.putString("DSTAdjust", "" + dstOffset);
            }
            settings.putString("timeZoneId", zoneId);
        }

        @Override
        public final String doInBackground(View... urls) {
            try {
                double lat = PrayerSettings.latitude;
                double lon = PrayerSettings.longitude;

                // Coordinates are narrowed to float before the zone index is looked up.
                int zoneIndex = TimeZoneLookup.findZoneIndex((float) lat, (float) lon);
                String tzId = TimeZoneLookup.zoneIds[zoneIndex];
                TimeZone.getTimeZone(tzId);
                new Date();
                float offsetHours = (float) NetworkUtils.getTimeZoneOffset(tzId);
                applyTimeZone(tzId, offsetHours);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return "";
        }

        @Override
        public final void onPostExecute(String result) {
            // Reloads settings first, so autoSetting reflects values just written by
            // applyTimeZone.
            String countryCode = PrayerSettings.countryCode;
            try {
                AppSettings.getInstance(HomeScreen.this).loadSettings();
                if (AppSettings.autoSetting) {
                    String path = "/data/data/" + "com.SydaTro.IslamicCalFree" + "/databases/" + "ManualAdjustment.sqlite";
                    try {
                        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, 0);
                        String query = "select * from ManualTime where " + "ISOCode" + " LIKE ?";
                        // The country code is matched as a substring of ISOCode, so several rows
                        // can match. Each row overwrites the same keys, and the last row wins.
                        cursor = db.rawQuery(query, new String[]{"%" + countryCode + "%"});

                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                String customAngle = cursor.getString(cursor.getColumnIndex("CustomAngle"));
                                String calculationMethod = cursor.getString(cursor.getColumnIndex("CalculationMethod"));
                                String countryID = cursor.getString(cursor.getColumnIndex("CountryID"));
                                String countryName = cursor.getString(cursor.getColumnIndex("CountryName"));
                                String isoCode = cursor.getString(cursor.getColumnIndex("ISOCode"));
                                String adjustTime = cursor.getString(cursor.getColumnIndex("AdjustTime"));
                                String androidCalendarMethod = cursor.getString(cursor.getColumnIndex("androidcalmethod"));

                                // Log the retrieved values for debugging
                                Log.e("Setting1", "CustomAngle ==> " + customAngle);
                                Log.e("Setting1", "CalculationMethod ==> " + calculationMethod);
                                Log.e("Setting1", "CountryID ==> " + countryID);
                                Log.e("Setting1", "CountryName ==> " + countryName);
                                Log.e("Setting1", "ISOCode ==> " + isoCode);
                                Log.e("Setting1", "AdjustTime ==> " + adjustTime);
                                Log.e("Setting1", "androidcalmethod ==> " + androidCalendarMethod);

                                settings.putString("calculationmethod", androidCalendarMethod);

                                // AdjustTime holds five comma-separated values in the order fajr,
                                // dhuhr, asr, maghrib, isha. For example "2,0,0,0,3" sets fajr to
                                // 2 and isha to 3. With fewer than five parts, the outer catch
                                // ends the loop, and keys already written stay written.
                                String[] adjustments = adjustTime.split(",");
                                settings.putString("fajrTimeAdjust", "" + adjustments[0]);
                                settings.putString("dhuhrTimeAdjust", "" + adjustments[1]);
                                settings.putString("asrTimeAdjust", "" + adjustments[2]);
                                settings.putString("maghribTimeAdjust", "" + adjustments[3]);
                                settings.putString("ishaTimeAdjust", "" + adjustments[4]);
                                settings.putString("PrayerCalenderType", "0");
                                settings.putInt(5, "imsak");
                                settings.loadSettings();
                            } while (cursor.moveToNext());
                        }
                        db.close();
                    } catch (SQLiteCantOpenDatabaseException ignored) {
                    }
                }
            } catch (Exception e) {
            }
            // The refresh is posted even when no adjustment was applied.
            if (handler != null) {
                handler.post(new HomeScreenRefreshRunnable(this));
            }
        }
    }


    public final class LocationTask extends AsyncTask<Context, Void, Void> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Context... values) {
            // Only reads the last known location; onPostExecute reads it again on the main thread.
            gpsTracker.getLastKnownLocation();
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            try {
                // A latitude or longitude of exactly 0.0 is treated as no fix.
                if (gpsTracker.getLastKnownLocation() != null && gpsTracker.getLatitude() != 0.0 && gpsTracker.getLongitude() != 0.0) {
                    if (gpsTracker.networkEnabled || gpsTracker.gpsEnabled) {
                        if (gpsTracker.getLastKnownLocation() != null) {
                            // Place names are resolved only when online with GPS enabled; a
                            // network-only fix saves nothing.
                            if (settings.isNetworkOnline() && gpsTracker.gpsEnabled) {
                                boolean saved = false;
                                String city = gpsTracker.getPlaceName(HomeScreen.this);
                                String countryName = gpsTracker.getCountryName(HomeScreen.this);
                                customHijriDate = new CountryCodeResolver().resolveCountryCode(countryName, gpsTracker.countryCode);
                                // A blank city or country leaves saved false, so neither the pager
                                // nor the time zone is refreshed.
                                if (city != null && !city.trim().isEmpty() && !countryName.trim().isEmpty()) {
                                    saved = LocationSaver.saveAutoLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude(), HomeScreen.this, city, countryName, customHijriDate);
                                }
                                if (saved) {
                                    if (pagerAdapter != null) {
                                        pagerAdapter.refresh();
                                    }
                                    // The time zone is recomputed only after a new location has
                                    // been saved.
                                    new TimeZoneTask().execute();
                                }
                            }
                        }
                    } else {
                        // Shown only when neither the network nor the GPS provider is enabled.
                        gpsTracker.showSettingsAlert();
                    }
                    settings.loadSettings();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The constructor stores month in day, day in minute and year in dayCount; read the fields
     * with that mapping.
     */
    public static final class DateEntry {

        public DateEntry(String event, int month, int day, int year) {
            this.eventName = event;
            this.day = month;
            this.minute = day;
            this.dayCount = year;
        }

        public final String eventName;
        public final int day;
        public final int minute;
        public final int dayCount;
    }

    public final class RefreshReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context appContext, Intent i) {
            // Reloads settings before the tasks start, so they see current values.
            cacheStore.loadSettings();
            submitLoadTask();
            loadDataInBackground();
        }
    }
}
