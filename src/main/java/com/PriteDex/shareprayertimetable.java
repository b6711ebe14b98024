/*
 * Shows a weekly or monthly prayer timetable in landscape, with a Gregorian date, a Hijri date and
 * six prayer times per row, and shares a rendered image of it through PdfShareTask. onCreate picks
 * the layout by PrayerSettings.shareDays (7 means weekly, anything else monthly), binds the views,
 * fills the table through loadPrayerTimes and then colours it through applyTheme. loadPrayerTimes
 * builds one PrayerTimeRow per day, starting from today or from the 1st of the current month and
 * shifted by plusminusday, which the plus and minus buttons change before each reload. Row
 * building fills cHijri, and updateDateHeaders reads it afterwards, so the headers are complete
 * only once the rows exist. The UI locale is reapplied from PrayerSettings.languageType at
 * creation, on orientation changes and before closing.
 */
package com.PriteDex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.SydaTro.IslamicCalFree.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import base.BaseActivity;
import app.cards2.CardSettings;
import app.config.HijriOffset;
import app.format.CalendarText;
import app.format2.ReminderUtils;
import hijri.HijriConverter;
import hijri.HijriDate;
import app.prayer.ipc.TimeZoneUtils;
import app.prayer.result.PrayerSchedule;
import app.scheduling.LocaleUtils;
import app.settings3.LocaleHelper;
import app.settings.AppUtils;
import app.settings3.NetworkUtils;
import app.settings.PdfShareTask;
import app.settings3.PrayerSettings;
import app.settings3.ThemePresets;
import app.settings3.TimeFormatter;

/**
 * The activity is the click listener for all six buttons registered in onCreate, and onClick
 * dispatches on the clicked view's id.
 */
public class shareprayertimetable extends BaseActivity implements View.OnClickListener {

    /**
     * Each view field here is assigned by findViewById in onCreate and is null before that, so
     * methods that touch these views can only run after their lookups.
     */
    public TextView monthlyTableTitle;
    public TextView webAddressLabel;
    public ImageView masjidsImage;
    public TextView gregorianDateLabel;
    public TextView islamicDateLabel;
    public TextView cityLabel;
    public TextView countryLabel;
    public TextView yearCityLabel;
    public TextView notesLabel;
    public RelativeLayout subView;
    /**
     * loadPrayerTimes replaces this with a new PrayerSchedule for every row, so after a load it
     * holds the last row's schedule.
     */
    public PrayerSchedule prayerTimeCalculator;
    public ListView prayerTimeList;
    /**
     * Rebuilt from an empty list on every loadPrayerTimes call and handed to the new adapter as
     * its rows.
     */
    public ArrayList<PrayerTimeRow> dayRows;
    /**
     * Times array of the most recently calculated row; loadPrayerTimes reads indexes 0, 1, 2, 3, 5
     * and 6 from it.
     */
    public app.prayer.model.TimeFormatter[] prayerTimeEntries = null;
    /**
     * Null until the first loadPrayerTimes call, which is why applyTheme checks it before asking
     * the list to redraw.
     */
    public PrayerTableAdapter prayerTimeAdapter;
    public ScrollView mainScroll;
    public TextView dateLabel;
    public TextView hijriLabel;
    public TextView fajrLabel;
    public TextView sunriseLabel;
    public TextView dhuhrLabel;
    public TextView asrLabel;
    public TextView maghribLabel;
    public TextView ishaLabel;
    /**
     * Header strip above the table; applyTheme gives it a flat colour in the monthly layout and a
     * shape with rounded top corners in the weekly one.
     */
    public RelativeLayout titleLayout;

    public ImageView plusImage;
    public ImageView minusImage;
    public RelativeLayout shareButton;
    public RelativeLayout themeButton;
    public RelativeLayout closeButton;
    public ImageView barcodeImage;

    /**
     * Static, so it is shared by every instance of this activity; onCreate resets it to the
     * layout's default preset before applyTheme runs, and shareTimetable passes it to
     * PdfShareTask.
     */
    public static ThemePresets.ThemeColors themeType;
    /**
     * Values 1 to 4 select the plain presets in applyTheme and 5 to 8 their bordered variants;
     * onCreate sets 5 for the weekly layout, and the theme dialog subtracts 1 or 5 to get a list
     * position from 0 to 3.
     */
    public int themeIndex = 1;

    /**
     * Short Hijri month names of the shown rows joined with " - ", for example two names when the
     * rows cross a Hijri month boundary; reset at the start of each load and read by
     * updateDateHeaders.
     */
    public String cHijri = "";
    /**
     * Collects the localized short Gregorian month names of the shown rows; reset to empty at the
     * start of each load.
     */
    public String cGregorian = "";

    /**
     * Day offset from the table's starting day, which is today in the weekly view and the 1st of
     * the current month in the monthly view. Weekly paging moves it by 7, monthly paging by the
     * length of a month, and every load reads it.
     */
    public int plusminusday = 0;

    /**
     * Assigned in onCreate before the first load; loadPrayerTimes reloads it before each row and
     * passes it to the prayer time calculation.
     */
    public PrayerSettings settings;


    /**
     * Replaces the locale in this activity's Resources configuration, so later getString calls
     * resolve in that language; text already placed on views stays as it was until it is set
     * again.
     */
    public final void setAppLocale(String languageCode) {
        Locale locale = LocaleHelper.localeFor(languageCode);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, dm);
    }

    /**
     * Reapplies the chosen language after an orientation change. languageType values 0 to 32 each
     * map to one language code, and any other value falls back to English; the same table appears
     * in onBackPressed, onClick and onCreate.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The landscape and portrait branches run the same table, so only other orientation values
        // leave the locale untouched.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (PrayerSettings.languageType == 0) {
                setAppLocale("en");
            } else if (PrayerSettings.languageType == 1) {
                setAppLocale("ar");
            } else if (PrayerSettings.languageType == 2) {
                setAppLocale("ms");
            } else if (PrayerSettings.languageType == 3) {
                // "in" is the legacy code that Java's Locale uses for Indonesian.
                setAppLocale("in");
            } else if (PrayerSettings.languageType == 4) {
                setAppLocale("bn");
            } else if (PrayerSettings.languageType == 5) {
                setAppLocale("tr");
            } else if (PrayerSettings.languageType == 6) {
                setAppLocale("fr");
            } else if (PrayerSettings.languageType == 7) {
                setAppLocale("ru");
            } else if (PrayerSettings.languageType == 8) {
                setAppLocale("ur");
            } else if (PrayerSettings.languageType == 9) {
                setAppLocale("fa");
            } else if (PrayerSettings.languageType == 10) {
                setAppLocale("de");
            } else if (PrayerSettings.languageType == 11) {
                setAppLocale("it");
            } else if (PrayerSettings.languageType == 12) {
                setAppLocale("es");
            } else if (PrayerSettings.languageType == 13) {
                setAppLocale("pt");
            } else if (PrayerSettings.languageType == 14) {
                setAppLocale("nl");
            } else if (PrayerSettings.languageType == 15) {
                setAppLocale("az");
            } else if (PrayerSettings.languageType == 16) {
                setAppLocale("bs");
            } else if (PrayerSettings.languageType == 24) {
                setAppLocale("ro");
            } else if (PrayerSettings.languageType == 25) {
                setAppLocale("pl");
            } else if (PrayerSettings.languageType == 26) {
                setAppLocale("hi");
            } else if (PrayerSettings.languageType == 27) {
                setAppLocale("ml");
            } else if (PrayerSettings.languageType == 28) {
                setAppLocale("ha");
            } else if (PrayerSettings.languageType == 29) {
                setAppLocale("sw");
            } else if (PrayerSettings.languageType == 30) {
                setAppLocale("ta");
            } else if (PrayerSettings.languageType == 31) {
                setAppLocale("te");
            } else if (PrayerSettings.languageType == 32) {
                setAppLocale("kn");
            } else if (PrayerSettings.languageType == 17) {
                setAppLocale("uz");
            } else if (PrayerSettings.languageType == 18) {
                setAppLocale("uk");
            } else if (PrayerSettings.languageType == 19) {
                setAppLocale("ja");
            } else if (PrayerSettings.languageType == 20) {
                setAppLocale("ko");
            } else if (PrayerSettings.languageType == 21) {
                setAppLocale("th");
            } else if (PrayerSettings.languageType == 22) {
                setAppLocale("fil");
            } else if (PrayerSettings.languageType == 23) {
                setAppLocale("zh");
            } else {
                setAppLocale("en");
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (PrayerSettings.languageType == 0) {
                setAppLocale("en");
            } else if (PrayerSettings.languageType == 1) {
                setAppLocale("ar");
            } else if (PrayerSettings.languageType == 2) {
                setAppLocale("ms");
            } else if (PrayerSettings.languageType == 3) {
                setAppLocale("in");
            } else if (PrayerSettings.languageType == 4) {
                setAppLocale("bn");
            } else if (PrayerSettings.languageType == 5) {
                setAppLocale("tr");
            } else if (PrayerSettings.languageType == 6) {
                setAppLocale("fr");
            } else if (PrayerSettings.languageType == 7) {
                setAppLocale("ru");
            } else if (PrayerSettings.languageType == 8) {
                setAppLocale("ur");
            } else if (PrayerSettings.languageType == 9) {
                setAppLocale("fa");
            } else if (PrayerSettings.languageType == 10) {
                setAppLocale("de");
            } else if (PrayerSettings.languageType == 11) {
                setAppLocale("it");
            } else if (PrayerSettings.languageType == 12) {
                setAppLocale("es");
            } else if (PrayerSettings.languageType == 13) {
                setAppLocale("pt");
            } else if (PrayerSettings.languageType == 14) {
                setAppLocale("nl");
            } else if (PrayerSettings.languageType == 15) {
                setAppLocale("az");
            } else if (PrayerSettings.languageType == 16) {
                setAppLocale("bs");
            } else if (PrayerSettings.languageType == 24) {
                setAppLocale("ro");
            } else if (PrayerSettings.languageType == 25) {
                setAppLocale("pl");
            } else if (PrayerSettings.languageType == 26) {
                setAppLocale("hi");
            } else if (PrayerSettings.languageType == 27) {
                setAppLocale("ml");
            } else if (PrayerSettings.languageType == 28) {
                setAppLocale("ha");
            } else if (PrayerSettings.languageType == 29) {
                setAppLocale("sw");
            } else if (PrayerSettings.languageType == 30) {
                setAppLocale("ta");
            } else if (PrayerSettings.languageType == 31) {
                setAppLocale("te");
            } else if (PrayerSettings.languageType == 32) {
                setAppLocale("kn");
            } else if (PrayerSettings.languageType == 17) {
                setAppLocale("uz");
            } else if (PrayerSettings.languageType == 18) {
                setAppLocale("uk");
            } else if (PrayerSettings.languageType == 19) {
                setAppLocale("ja");
            } else if (PrayerSettings.languageType == 20) {
                setAppLocale("ko");
            } else if (PrayerSettings.languageType == 21) {
                setAppLocale("th");
            } else if (PrayerSettings.languageType == 22) {
                setAppLocale("fil");
            } else if (PrayerSettings.languageType == 23) {
                setAppLocale("zh");
            } else {
                setAppLocale("en");
            }
        }
    }

    /**
     * Restores the chosen locale and then calls finish() directly instead of
     * super.onBackPressed().
     */
    @Override
    public final void onBackPressed() {

        if (PrayerSettings.languageType == 0) {
            setAppLocale("en");
        } else if (PrayerSettings.languageType == 1) {
            setAppLocale("ar");
        } else if (PrayerSettings.languageType == 2) {
            setAppLocale("ms");
        } else if (PrayerSettings.languageType == 3) {
            setAppLocale("in");
        } else if (PrayerSettings.languageType == 4) {
            setAppLocale("bn");
        } else if (PrayerSettings.languageType == 5) {
            setAppLocale("tr");
        } else if (PrayerSettings.languageType == 6) {
            setAppLocale("fr");
        } else if (PrayerSettings.languageType == 7) {
            setAppLocale("ru");
        } else if (PrayerSettings.languageType == 8) {
            setAppLocale("ur");
        }else if (PrayerSettings.languageType == 9) {
            setAppLocale("fa");
        } else if (PrayerSettings.languageType == 10) {
            setAppLocale("de");
        } else if (PrayerSettings.languageType == 11) {
            setAppLocale("it");
        } else if (PrayerSettings.languageType == 12) {
            setAppLocale("es");
        } else if (PrayerSettings.languageType == 13) {
            setAppLocale("pt");
        } else if (PrayerSettings.languageType == 14) {
            setAppLocale("nl");
        } else if (PrayerSettings.languageType == 15) {
            setAppLocale("az");
        } else if (PrayerSettings.languageType == 16) {
            setAppLocale("bs");
        } else if (PrayerSettings.languageType == 24) {
            setAppLocale("ro");
        } else if (PrayerSettings.languageType == 25) {
            setAppLocale("pl");
        } else if (PrayerSettings.languageType == 26) {
            setAppLocale("hi");
        } else if (PrayerSettings.languageType == 27) {
            setAppLocale("ml");
        } else if (PrayerSettings.languageType == 28) {
            setAppLocale("ha");
        } else if (PrayerSettings.languageType == 29) {
            setAppLocale("sw");
        } else if (PrayerSettings.languageType == 30) {
            setAppLocale("ta");
        } else if (PrayerSettings.languageType == 31) {
            setAppLocale("te");
        } else if (PrayerSettings.languageType == 32) {
            setAppLocale("kn");
        } else if (PrayerSettings.languageType == 17) {
            setAppLocale("uz");
        } else if (PrayerSettings.languageType == 18) {
            setAppLocale("uk");
        } else if (PrayerSettings.languageType == 19) {
            setAppLocale("ja");
        } else if (PrayerSettings.languageType == 20) {
            setAppLocale("ko");
        } else if (PrayerSettings.languageType == 21) {
            setAppLocale("th");
        } else if (PrayerSettings.languageType == 22) {
            setAppLocale("fil");
        } else if (PrayerSettings.languageType == 23) {
            setAppLocale("zh");
        } else {
            setAppLocale("en");
        }
        finish();
    }

    // Builds one table row per day of the shown week or month
    public final void loadPrayerTimes() {
        // A fresh list for every load, so the adapter built at the end never shares rows with the
        // previous page.
        dayRows = new ArrayList<PrayerTimeRow>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Starts from the 1st of the current month even in the weekly view; it is only used to
        // find the month length for lastDay, which the weekly case then overrides with 7.
        GregorianCalendar gcalendarold = new GregorianCalendar(year, month, 1);
        gcalendarold.add(Calendar.DAY_OF_MONTH, plusminusday);
        // The monthly view gets one row per day of the month that contains the 1st of this month
        // + plusminusday, which is the month of its first row.
        // shareDays 7 gives seven rows, and any other value is treated as monthly here.
        int lastDay = gcalendarold.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (PrayerSettings.shareDays == 7) {
            lastDay = PrayerSettings.shareDays;
        }
        // Both accumulators are appended to row by row below, so they must start empty or names
        // from the previous page would remain in the header.
        cHijri = "";
        cGregorian = "";

        for (int i = 0; i < lastDay; i++) {
            // d is 1 in the weekly view, making rows start at today's day of month, and 0 in the
            // monthly view, making them start at the 1st.
            int d = 0;

            if (PrayerSettings.shareDays == 7) {
                d = 1;
            }
            PrayerTimeRow myDayrow = new PrayerTimeRow();
            String dayName = "";

            calendar = Calendar.getInstance();

            GregorianCalendar gcalendarold1 = new GregorianCalendar();
            // Calendar is lenient, so a day value past the month's end rolls forward: with today
            // the 28th of a 31-day month, weekly, plusminusday 0 and i 5, day 33 becomes the 2nd
            // of the next month. Negative or zero values roll back into earlier months the same
            // way.
            gcalendarold1.set(Calendar.DAY_OF_MONTH, i + (d != 0 ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : 1) + plusminusday);

            Log.e("plusminusday", "----->" + plusminusday);

            int gregorianDay = gcalendarold1.get(Calendar.DAY_OF_MONTH);
            int monthid = gcalendarold1.get(Calendar.MONTH);
            // gregorianMonthName takes a 1-based month, while Calendar.MONTH is 0-based.
            monthid++;
            year = gcalendarold1.get(Calendar.YEAR);
            gcalendarold1.get(Calendar.DAY_OF_WEEK);
            // dayName holds the localized short month name, not a weekday; getLocalizedShortMonth
            // returns null for any name outside its twelve English month names.
            dayName = getLocalizedShortMonth(HijriDate.gregorianMonthName(monthid));
            if (cGregorian.equals("") && !cGregorian.contains(dayName)) {
                cGregorian = cGregorian + dayName + "";
            }
            else if (!cGregorian.equals(dayName)) {
                cGregorian = cGregorian + ", " + dayName;
            }



            //Hijri Part---------------------------
            if(CardSettings.prefs ==null)
            {
                CardSettings.loadSettings(this);
            }

            // offset stays 0 when either HijriOffset call throws, because the exception is
            // swallowed, so the row still gets a Hijri date from the correction alone. Both calls
            // run again for every row.
            int offset = 0;
            try {
                HijriOffset.saveHijriDate(this ,PrayerSettings.countryCode);
                offset = HijriOffset.getHijriDayOffset(this ,PrayerSettings.countryCode);
                Log.e("getApiHijit", "----->" + offset);
            } catch (Exception e) {
            }

            HijriConverter.getInstance();
            Calendar gcalendar = new GregorianCalendar();

            // Uses the same unresolved day value as the row's Gregorian date above, so the Hijri
            // date follows the same row.
            int dayhijri = (d != 0 ? calendar.get(Calendar.DAY_OF_MONTH) : 1) + i +plusminusday;

            // Shifts the row's day by the user's correction plus the country offset before
            // converting, and leniency again carries the sum across month boundaries.
            gcalendar.set(Calendar.DAY_OF_MONTH, PrayerSettings.hijriCorrectionDay + offset+ dayhijri);
            day = gcalendar.get(Calendar.DAY_OF_MONTH);
            monthid = gcalendar.get(Calendar.MONTH);
            year = gcalendar.get(Calendar.YEAR);
            gcalendar.get(Calendar.DAY_OF_WEEK);

            // Convert Gregorian date to Hijri date
            HijriConverter myHij = HijriConverter.getInstance();
            // One more day is added before conversion, so the converted day is the row's date plus
            // correction plus offset plus one; with correction 0 and offset -1 the row's own
            // Gregorian date is converted.
            GregorianCalendar gcalendarx = new GregorianCalendar(year, monthid, day+1);
            gcalendarx.add(Calendar.DAY_OF_YEAR, 0);
            // toHijri takes year, 1-based month and day, and returns day, month and year in
            // that order.
            int[] arrhijri = myHij.toHijri(gcalendarx.get(Calendar.YEAR), gcalendarx.get(Calendar.MONTH) + 1, gcalendarx.get(Calendar.DAY_OF_MONTH));
            int hijriDay = arrhijri[0];
            monthid = arrhijri[1];
            year = arrhijri[2];
            gcalendarx.get(Calendar.DAY_OF_WEEK);
            // Receives each row's Hijri month in turn, so the last call made is with the last
            // row's month.
            PrayerSettings.setMethodFlag(monthid);
            HijriDate.hijriMonthName(monthid);

            // The short form feeds both the row cell and the cHijri header text.
            String shortHijriMonth = getLocalizedHijriMonth(HijriDate.hijriMonthName(monthid), true);
            if (cHijri.equals("")) {
                cHijri = cHijri + shortHijriMonth + "";
            }
            else if (!cHijri.equals(shortHijriMonth) && (!cHijri.contains(shortHijriMonth))) {
                cHijri = cHijri + " - " + shortHijriMonth;
            }

            // --- Locale-aware date number formatting ---
            String gDay, hDay;
            // Day numbers use Arabic-Indic digits for languageType 1, the language's own script
            // for 8 and 9, Bengali digits for 4, and plain Western digits otherwise;
            // updateDateHeaders applies the same rules to the year.
            if (PrayerSettings.languageType == 1) {
                gDay = ReminderUtils.formatArabicIndic(gregorianDay);
                hDay = ReminderUtils.formatArabicIndic(hijriDay);
            } else if (PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9) {
                gDay = ReminderUtils.formatNumberInScript(gregorianDay, PrayerSettings.languageType);
                hDay = ReminderUtils.formatNumberInScript(hijriDay, PrayerSettings.languageType);
            } else if (PrayerSettings.languageType == 4) {
                gDay = ReminderUtils.toBengaliDigits(gregorianDay);
                hDay = ReminderUtils.toBengaliDigits(hijriDay);
            } else {
                gDay = String.valueOf(gregorianDay);
                hDay = String.valueOf(hijriDay);
            }

            // Each cell joins the formatted day number and the localized short month name with a
            // space.
            myDayrow.date = gDay + " " + dayName;
            myDayrow.hijri = hDay + " " + shortHijriMonth;
            Log.e("getDate", "--<>" + hDay + " " + shortHijriMonth);

            // Calculate prayers for the given day of month
            Calendar calendar1 = Calendar.getInstance();
            // Gets the same day value as the row's Gregorian date, so prayer times are computed
            // for the row's own date, without the Hijri shift.
            calendar1.set(Calendar.DAY_OF_MONTH, i + (d != 0 ? calendar1.get(Calendar.DAY_OF_MONTH) : 1)+ plusminusday);
            // Settings are reloaded before every row's calculation.
            settings.loadSettings();
            prayerTimeCalculator = new PrayerSchedule();
            // Fills prayerTimeCalculator.times for calendar1's date.
            TimeZoneUtils.calculatePrayerTimes(shareprayertimetable.this, prayerTimeCalculator, settings,  calendar1, false);
            prayerTimeEntries = prayerTimeCalculator.times;
            prayerTimeCalculator.getCurrentPrayer();
            // Get formatted prayer times and apply 12 hr format settings
            myDayrow.fajr=localizePrayerTime(prayerTimeEntries[0].getTime().toString());
            myDayrow.sunrise=localizePrayerTime(prayerTimeEntries[1].getTime().toString());
            myDayrow.dhuhr=localizePrayerTime(prayerTimeEntries[2].getTime().toString());
            myDayrow.asr=localizePrayerTime(prayerTimeEntries[3].getTime().toString());
            myDayrow.maghreb=localizePrayerTime(prayerTimeEntries[5].getTime().toString());
            myDayrow.isha=localizePrayerTime(prayerTimeEntries[6].getTime().toString());
            dayRows.add(myDayrow);
        }

        // Update the date labels
        updateDateHeaders(plusminusday);

        // Set up adapter
        PrayerTableAdapter adapter = new PrayerTableAdapter();
        adapter.tableActivity = this;
        adapter.rows = dayRows;
        adapter.appState = PrayerSettings.getInstance(this);
        adapter.appState.loadSettings();
        adapter.weekly = PrayerSettings.shareDays == 7;
        adapter.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prayerTimeAdapter = adapter;
        // A zero divider also keeps the divider term in fitListViewHeight at zero.
        prayerTimeList.setDividerHeight(0);
        prayerTimeList.setAdapter(prayerTimeAdapter);
        // The first fit can run before the list has a width, so rows are then measured without a
        // width limit; the posted fit runs after layout with the real width, so rows whose text
        // wraps get their true height.
        fitListViewHeight(prayerTimeList);
        prayerTimeList.post(() -> fitListViewHeight(prayerTimeList));
        // Scroll to top
        mainScroll.smoothScrollTo(0, 0);
    }

    /**
     * Sets the Gregorian header to the month and year of the first row: today + daysOffset in the
     * weekly view, the 1st of this month + daysOffset in the monthly view. The Hijri header shows
     * the months in cHijri plus the Hijri year of today + daysOffset after the country offset and
     * correction.
     */
    public final void updateDateHeaders(int daysOffset) {
        Calendar todayCalendar = Calendar.getInstance();
        GregorianCalendar adjustedCalendar = new GregorianCalendar();
        // Leniency rolls the day across months, giving the same starting date as the first row of
        // the table.
        adjustedCalendar.set(Calendar.DAY_OF_MONTH, (PrayerSettings.shareDays == 7 ? todayCalendar.get(Calendar.DAY_OF_MONTH) : 1) + daysOffset);

        Date monthDate = adjustedCalendar.getTime();
        // Asian locales get a localized version of the pattern; SimpleDateFormat built without a
        // locale formats in the default locale.
        String monthYearPattern = CalendarText.isAsianLocale() ? CalendarText.localizePattern("MMMM yyyy") : "MMMM yyyy";
        String monthNameYear = new SimpleDateFormat(monthYearPattern).format(monthDate);
        gregorianDateLabel.setText(monthNameYear);

        int gDay = adjustedCalendar.get(Calendar.DAY_OF_MONTH);
        int gMonthNumber = adjustedCalendar.get(Calendar.MONTH);
        int gMonthId = gMonthNumber + 1;
        int gYear = adjustedCalendar.get(Calendar.YEAR);
        adjustedCalendar.get(Calendar.DAY_OF_WEEK);
        getLocalizedShortMonth(HijriDate.gregorianMonthName(gMonthId));

        // Same lazy settings load as in loadPrayerTimes.
        if(CardSettings.prefs ==null) {
            CardSettings.loadSettings(this);
        }

        // Stays 0 when the offset lookup throws, as in loadPrayerTimes.
        int hijriOffset = 0;
        try {
            HijriOffset.saveHijriDate(this ,PrayerSettings.countryCode);
            hijriOffset = HijriOffset.getHijriDayOffset(this ,PrayerSettings.countryCode);
        } catch (Exception e) {
        }

        // Apply correction factor + offset + days
        int dayShift = PrayerSettings.hijriCorrectionDay + hijriOffset;
        // Restarts from today before shifting, so in the monthly view the Hijri year comes from
        // today plus the offsets rather than from the 1st of the month.
        adjustedCalendar.setTimeInMillis(todayCalendar.getTimeInMillis());
        adjustedCalendar.add(Calendar.DAY_OF_MONTH, dayShift + daysOffset);

        // Get final Gregorian day/month/year after shift
        gDay = adjustedCalendar.get(Calendar.DAY_OF_MONTH);
        gMonthNumber = adjustedCalendar.get(Calendar.MONTH);
        gYear = adjustedCalendar.get(Calendar.YEAR);
        adjustedCalendar.get(Calendar.DAY_OF_WEEK);
        HijriConverter hijriConverter = HijriConverter.getInstance();
        // The extra day matches the one in loadPrayerTimes, so the header year and the row dates
        // use the same shift.
        GregorianCalendar calendar = new GregorianCalendar(gYear, gMonthNumber, gDay+1);
        calendar.add(Calendar.DAY_OF_YEAR, 0);

        // Convert final date to Hijri
        int[] hijriDate = hijriConverter.toHijri(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH) );
        int hDay = hijriDate[0];
        int hMonth = hijriDate[1];
        int hYear = hijriDate[2];
        calendar.get(Calendar.DAY_OF_WEEK);

        adjustedCalendar.add(Calendar.DAY_OF_YEAR, todayCalendar.get(Calendar.DAY_OF_MONTH) + daysOffset);
        getLocalizedHijriMonth(HijriDate.hijriMonthName(hMonth), false);

        // --- Locale-aware date number formatting ---
        String hYearStr;
        if (PrayerSettings.languageType == 1) {
            hYearStr = ReminderUtils.formatArabicIndic(hYear);
        } else if (PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9) {
            hYearStr = ReminderUtils.formatNumberInScript(hYear, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 4) {
            hYearStr = ReminderUtils.toBengaliDigits(hYear);
        } else {
            hYearStr = String.valueOf(hYear);
        }

        // Update labels
        islamicDateLabel.setText(CalendarText.withYearPrefix(cHijri, hYearStr));
    }

    // Sizes the list to its full content height so the scroll view holds every row
    public final void fitListViewHeight(ListView listView) {
        // Without an adapter there is nothing to measure, and the list's height is left unchanged.
        Adapter adapter = listView.getAdapter();
        if (adapter == null) return;

        // Prefers the laid-out width, then the measured width; if both are 0 the rows are measured
        // with an unspecified width.
        int listViewWidth = (listView.getWidth() > 0) ? listView.getWidth() : listView.getMeasuredWidth();
        int desiredWidth = (listViewWidth > 0)
                ? View.MeasureSpec.makeMeasureSpec(listViewWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();

        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter create a new view for every row; each one is
            // only measured and then dropped.
            View itemView = adapter.getView(i, null, listView);
            if (itemView instanceof ViewGroup) {
                // Gives row views list-item layout params, so they are measured at full width with
                // a wrap-content height.
                itemView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            itemView.measure(desiredWidth, unspecified);
            totalHeight += itemView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // Adds 2dp of slack, which is 4px at density 2.0.
        totalHeight += Math.round(listView.getResources().getDisplayMetrics().density * 2.0f);
        int dividerHeight = listView.getDividerHeight();
        // With seven rows of 40px, no padding, density 2.0 and the zero divider set in
        // loadPrayerTimes, the height is 280 + 4 = 284px; the list then needs no scrolling of its
        // own inside the scroll view.
        lp.height = totalHeight + dividerHeight * (adapter.getCount() - 1);
        listView.setLayoutParams(lp);
        listView.requestLayout();
    }

    /**
     * Turns a raw time string into display text: a non-null result from TimeFormatter wins
     * outright; otherwise AM and PM markers are stripped, an am or pm label is chosen, spaces are
     * handled per language, the hour is padded to two characters, and the label, or italianHour
     * when present, is added through prependName.
     */
    public final String localizePrayerTime(String prayerTime){
        String result = prayerTime;
        // When this is non-null it replaces the am/pm label in the final step.
        String italianHour = CalendarText.parseHourPeriodAuto(prayerTime);
        String formatted = TimeFormatter.formatTimeForLocale(this, prayerTime);
        if (formatted != null) return formatted;
        Log.e("PRAYERTIME", prayerTime);
        String amPm;
        // A "PM" marker is removed and the localized pm label chosen.
        if(prayerTime.contains("PM")){
            amPm = getResources().getString(R.string.pm);
            result = prayerTime.replace("PM", "");
        } else {
            amPm = "";
        }
        // An "AM" marker overrides the label with the localized am text.
        if(result.contains("AM")){
            amPm = getResources().getString(R.string.am);
            result = result.replace("AM", "");
        } else {
            // Malay labels the period by hour: the 12-hour value is mapped to 13 to 24, values of
            // 18 or less and 24 (hours 1 to 6 and 12) get "PTG", and hours 7 to 11 get "MLM". For
            // example "7:15" maps to 19 and gets "MLM", while "5:40" maps to 17 and gets "PTG".
            if(PrayerSettings.languageType== 2) {
                String hourStr = (result.split(":")[0]).trim();
                // Integer.parseInt throws NumberFormatException when the text before ":" is not a
                // number, and nothing here catches it; a number outside 1 to 12 leaves hour at 0,
                // which gets "PTG".
                int result1 = Integer.parseInt(hourStr);
                int hour = 0;
                switch (result1) {
                    case 1:
                        hour = 13;
                        break;
                    case 2:
                        hour = 14;
                        break;
                    case 3:
                        hour = 15;
                        break;
                    case 4:
                        hour = 16;
                        break;
                    case 5:
                        hour = 17;
                        break;
                    case 6:
                        hour = 18;
                        break;
                    case 7:
                        hour = 19;
                        break;
                    case 8:
                        hour = 20;
                        break;
                    case 9:
                        hour = 21;
                        break;
                    case 10:
                        hour = 22;
                        break;
                    case 11:
                        hour = 23;
                        break;
                    case 12:
                        hour = 24;
                        break;
                }
                if (hour <= 18 || hour == 24) {
                    amPm = "PTG";
                } else if (result1 >= 7 && result1 <= 11) {
                    amPm = "MLM";
                }
            }
            else {
                // Any time without an "AM" marker gets the pm label in the other languages.
                amPm = getResources().getString(R.string.pm);
            }
            result = result.replace("PM", " ");
        }

        if(PrayerSettings.languageType==1){
            result = result.replace(" ", " ");
        }else if (PrayerSettings.languageType==8){
            result = result.replace(" ", " ");
        }else if (PrayerSettings.languageType == 9) {
            result = result.replace(" ", " ");
        }else if (PrayerSettings.languageType==4){
            // Bangla: replace space with nothing, pad with Bengali zero
            result = result.replace(" ", "");
            // Pads short times with a Bengali zero digit, so a four-character time gets a leading
            // zero like the other languages.
            if(result.length() < 5) result = "\u09E6" + result;
        }else {
            result = result.replace(" ", "");
            // "5:07" has length 4 and becomes "05:07", while "12:30" is left as it is.
            if(result.length() < 5) result = "0" + result;
        }

        if(italianHour != null){
            return CalendarText.prependName(result, italianHour);
        } else {
            return CalendarText.prependName(result, amPm);
        }
    }

    public final void applyTheme() {
        // Any themeIndex outside 1 to 8 leaves the previous themeType in place; onCreate sets
        // themeType before the first call.
        switch (themeIndex) {
            case 1:
                themeType = ThemePresets.theme1;
                break;
            case 5:
                themeType = ThemePresets.theme1Bordered;
                break;
            case 2:
                themeType = ThemePresets.theme2;
                break;
            case 6:
                themeType = ThemePresets.theme2Bordered;
                break;
            case 3:
                themeType = ThemePresets.theme3;
                break;
            case 7:
                themeType = ThemePresets.theme3Bordered;
                break;
            case 4:
                themeType = ThemePresets.theme4;
                break;
            case 8:
                themeType = ThemePresets.theme4Bordered;
                break;
        }

        // Themes 2 and 4 and their bordered variants get light gray note text, and all others get
        // the darker gray.
        if(themeType.equals(ThemePresets.theme2)||themeType.equals(ThemePresets.theme4)||themeType.equals(ThemePresets.theme2Bordered)||themeType.equals(ThemePresets.theme4Bordered))
        {
            notesLabel.setTextColor(getResources().getColor(R.color._lightGray));
        }else{
            notesLabel.setTextColor(getResources().getColor(R.color.colorGray));
        }

        monthlyTableTitle.setTextColor(getResources().getColor(themeType.backgroundColor));

        gregorianDateLabel.setTextColor(getResources().getColor(themeType.highlightColor));

        cityLabel.setTextColor(getResources().getColor(themeType.highlightColor));

        countryLabel.setTextColor(getResources().getColor(themeType.accentColor));

        islamicDateLabel.setTextColor(getResources().getColor(themeType.accentColor));
        // The monthly layout gets a flat colour; the weekly one gets 15px radii on the top-left
        // and top-right corners, with square bottom corners.
        if (PrayerSettings.shareDays != 7) {
            titleLayout.setBackgroundColor(getResources().getColor(themeType.iconColor));
        } else {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{15, 15, 15, 15, 0, 0, 0, 0}, null, null));
            shapeDrawable.getPaint().setColor(getResources().getColor(themeType.iconColor));
            titleLayout.setBackground(shapeDrawable);
        }
        webAddressLabel.setTextColor(getResources().getColor(themeType.backgroundColor));

        // The preset itself tints the mosque image and paints the content background.
        themeType.applyTint(masjidsImage, this);

        themeType.applyBackground(subView, this);

        // Redraws existing rows after a theme change; before the first load there is no adapter
        // yet.
        if (prayerTimeAdapter != null) {
            prayerTimeAdapter.notifyDataSetChanged();
        }
    }

    public final void shareTimetable() {
        // Hides the buttons and the title label so they do not appear in the exported image.
        AppUtils.setViewsVisible(false, shareButton, themeButton, closeButton, minusImage, plusImage,
                yearCityLabel);
        // The scroll view's child holds the whole table, not only the visible part. At twice its
        // size in ARGB_8888, content of 1000x2000 px becomes a 2000x4000 bitmap, which is
        // 32,000,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(mainScroll.getChildAt(0).getWidth() * 2, mainScroll.getChildAt(0).getHeight() * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling by 2 lets the view draw in its own layout coordinates while filling the doubled
        // bitmap.
        canvas.scale(2f, 2f);
        mainScroll.getChildAt(0).draw(canvas);
        Calendar calendar = Calendar.getInstance();
        // Rebuilds the first row's date, today or the 1st of the month, plus plusminusday, for the
        // file name.
        GregorianCalendar gcalendarold = new GregorianCalendar(calendar.get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), PrayerSettings.shareDays == 7 ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : 1);
        gcalendarold.add(Calendar.DAY_OF_MONTH, plusminusday);
        // The file name is the period, then "-", then the city label text. Weekly names use day,
        // full month name and year; monthly names use month and year. Both are taken from the
        // first row: today + plusminusday, or the 1st of this month + plusminusday.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PrayerSettings.shareDays == 7 ? "ddMMMMyyyy" : "MMMMyyyy");
        String fileName = simpleDateFormat.format(gcalendarold.getTimeInMillis()) + "-";
        fileName = fileName + cityLabel.getText();
        PdfShareTask task = new PdfShareTask(shareprayertimetable.this, fileName, themeType);
        // Drawing is already finished at this point, so restoring the controls right after
        // starting the task does not change the image.
        task.execute(bitmap);
        AppUtils.setViewsVisible(true, shareButton, themeButton, closeButton, minusImage, plusImage,
                yearCityLabel);
    }

    /**
     * Maps an English full Gregorian month name to its localized short form; the comparison is
     * exact and case-sensitive, and any other string returns null.
     */
    public final String getLocalizedShortMonth(String month) {

        if (month.toString().equals("January")) {
            month = getResources().getString(R.string.short_january);
        } else if (month.toString().equals("February")) {
            month = getResources().getString(R.string.short_february);
        } else if (month.toString().equals("March")) {
            month = getResources().getString(R.string.short_march);
        } else if (month.toString().equals("April")) {
            month = getResources().getString(R.string.short_april);
        } else if (month.toString().equals("May")) {
            month = getResources().getString(R.string.short_may);
        } else if (month.toString().equals("June")) {
            month = getResources().getString(R.string.short_june);
        } else if (month.toString().equals("July")) {
            month = getResources().getString(R.string.short_july);
        } else if (month.toString().equals("August")) {
            month = getResources().getString(R.string.short_august);
        } else if (month.toString().equals("September")) {
            month = getResources().getString(R.string.short_september);
        } else if (month.toString().equals("October")) {
            month = getResources().getString(R.string.short_october);
        } else if (month.toString().equals("November")) {
            month = getResources().getString(R.string.short_november);
        } else if (month.toString().equals("December")) {
            month = getResources().getString(R.string.short_december);
        } else
            month = null;
        return month;
    }

    /**
     * Maps an English Hijri month name, spelled exactly as in the checks (such as "Dhul-Qada"), to
     * its localized short or full form chosen by shortForm; any other string returns null.
     */
    public final String getLocalizedHijriMonth(String month, boolean shortForm) {
        if (month.toString().equals("Muharram")) {
            month = shortForm ? getResources().getString(R.string.short_muharram) : getResources().getString(R.string.muharram);
        } else if (month.toString().equals("Safar")) {
            month = shortForm ? getResources().getString(R.string.short_safar) : getResources().getString(R.string.safar);
        } else if (month.toString().equals("Rabi Al-Awwal")) {
            month = shortForm ? getResources().getString(R.string.short_rabi_al_awwal) : getResources().getString(R.string.rabi_al_awwal);
        } else if (month.toString().equals("Rabi Al-Akhar")) {
            month = shortForm ? getResources().getString(R.string.short_rabi_al_akhar) : getResources().getString(R.string.rabi_al_akhar);
        } else if (month.toString().equals("Jumada Al-Awwal")) {
            month = shortForm ? getResources().getString(R.string.short_jumada_al_awwal) : getResources().getString(R.string.jumada_al_awwal);
        } else if (month.toString().equals("Jumada Al-Akhar")) {
            month = shortForm ? getResources().getString(R.string.short_jumada_al_akhar) : getResources().getString(R.string.jumada_al_akhar);
        } else if (month.toString().equals("Rajab")) {
            month = shortForm ? getResources().getString(R.string.short_rajab) : getResources().getString(R.string.rajab);
        } else if (month.toString().equals("Shaban")) {
            month = shortForm ? getResources().getString(R.string.short_shaban) : getResources().getString(R.string.shaban);
        } else if (month.toString().equals("Ramadhan")) {
            month = shortForm ? getResources().getString(R.string.short_ramadhan) : getResources().getString(R.string.ramadhan);
        } else if (month.toString().equals("Shawwal")) {
            month = shortForm ? getResources().getString(R.string.short_shawwal) : getResources().getString(R.string.shawwal);
        } else if (month.toString().equals("Dhul-Qada")) {
            month = shortForm ? getResources().getString(R.string.short_dhul_qada) : getResources().getString(R.string.dhul_qada);
        } else if (month.toString().equals("Dhul-Hijjah")) {
            month = shortForm ? getResources().getString(R.string.short_dhul_hijjah) : getResources().getString(R.string.dhul_hijjah);
        } else
            month = null;

        return month;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlclose:
                if (PrayerSettings.languageType == 0) {
                    setAppLocale("en");
                } else if (PrayerSettings.languageType == 1) {
                    setAppLocale("ar");
                } else if (PrayerSettings.languageType == 2) {
                    setAppLocale("ms");
                } else if (PrayerSettings.languageType == 3) {
                    setAppLocale("in");
                } else if (PrayerSettings.languageType == 4) {
                    setAppLocale("bn");
                } else if (PrayerSettings.languageType == 5) {
                    setAppLocale("tr");
                } else if (PrayerSettings.languageType == 6) {
                    setAppLocale("fr");
                } else if (PrayerSettings.languageType == 7) {
                    setAppLocale("ru");
                } else if (PrayerSettings.languageType == 8) {
                    setAppLocale("ur");
                }else if (PrayerSettings.languageType == 9) {
                    setAppLocale("fa");
                } else if (PrayerSettings.languageType == 10) {
                    setAppLocale("de");
                } else if (PrayerSettings.languageType == 11) {
                    setAppLocale("it");
                } else if (PrayerSettings.languageType == 12) {
                    setAppLocale("es");
                } else if (PrayerSettings.languageType == 13) {
                    setAppLocale("pt");
                } else if (PrayerSettings.languageType == 14) {
                    setAppLocale("nl");
                } else if (PrayerSettings.languageType == 15) {
                    setAppLocale("az");
                } else if (PrayerSettings.languageType == 16) {
                    setAppLocale("bs");
                } else if (PrayerSettings.languageType == 24) {
                    setAppLocale("ro");
                } else if (PrayerSettings.languageType == 25) {
                    setAppLocale("pl");
                } else if (PrayerSettings.languageType == 26) {
                    setAppLocale("hi");
                } else if (PrayerSettings.languageType == 27) {
                    setAppLocale("ml");
                } else if (PrayerSettings.languageType == 28) {
                    setAppLocale("ha");
                } else if (PrayerSettings.languageType == 29) {
                    setAppLocale("sw");
                } else if (PrayerSettings.languageType == 30) {
                    setAppLocale("ta");
                } else if (PrayerSettings.languageType == 31) {
                    setAppLocale("te");
                } else if (PrayerSettings.languageType == 32) {
                    setAppLocale("kn");
                } else if (PrayerSettings.languageType == 17) {
                    setAppLocale("uz");
                } else if (PrayerSettings.languageType == 18) {
                    setAppLocale("uk");
                } else if (PrayerSettings.languageType == 19) {
                    setAppLocale("ja");
                } else if (PrayerSettings.languageType == 20) {
                    setAppLocale("ko");
                } else if (PrayerSettings.languageType == 21) {
                    setAppLocale("th");
                } else if (PrayerSettings.languageType == 22) {
                    setAppLocale("fil");
                } else if (PrayerSettings.languageType == 23) {
                    setAppLocale("zh");
                } else {
                    setAppLocale("en");
                }
                // Sets the locale here and onBackPressed sets it again before finishing the
                // activity.
                onBackPressed();
                break;
            case R.id.imgbarcode:
                // Opens a fixed web page through a view intent.
                Intent wcintent = new Intent(Intent. ACTION_VIEW, Uri.parse("http://share.example/sharefriend"));
                startActivity(wcintent);
                break;
            case R.id.imgViewShare:
                shareTimetable();
                break;
            case R.id.imgplus:
                Log.e("Click", "OnClick Plus");
                // Only shareDays 7 and 30 change the offset. Any other value leaves it as is but
                // still reloads the table.
                if (PrayerSettings.shareDays == 7) {
                    plusminusday = plusminusday+7;
                }
                else if(PrayerSettings.shareDays==30)
                {
                    // Adds the length of the month being shown: with plusminusday 0 in January,
                    // day 0 rolls back to 31 December and adding a month gives 31 January, so 31
                    // is added and the next load starts on 1 February. From 31, day 31 is 31
                    // January, and adding a month clamps to the end of February, so 28 is added in
                    // a non-leap year.
                    GregorianCalendar gcalendarold = new GregorianCalendar();
                    gcalendarold.set((Calendar.DAY_OF_MONTH),  plusminusday);
                    gcalendarold.add((Calendar.MONTH),  1);
                    int lastDay = gcalendarold.getActualMaximum(Calendar.DAY_OF_MONTH);
                    plusminusday = plusminusday+lastDay;
                }

                loadPrayerTimes();
                break;
            case R.id.imgViewTheme:
                String[] drawerArray = new String[]{getString(R.string.pt_time_table_theme_black), getString(R.string.pt_time_table_theme_blue), getString(R.string.pt_time_table_theme_white), getString(R.string.pt_time_table_theme_green)};
                AlertDialog.Builder builder = new AlertDialog.Builder(shareprayertimetable.this, R.style.DialogTheme);
                builder.setTitle(getString(R.string.selecttheme));
                int savedSelection;
                // Converts themeIndex to a dialog position from 0 to 3: the monthly layout uses
                // indexes 1 to 4 and the weekly one 5 to 8.
                if (PrayerSettings.shareDays != 7) {
                    savedSelection = (themeIndex) - 1;
                } else {
                    savedSelection = (themeIndex) - 5;
                }
                // The choice is handled by TimetableTypeClick, which is given this activity.
                builder.setSingleChoiceItems(drawerArray, savedSelection, new app.settings2.TimetableTypeClick(shareprayertimetable.this));
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.show();


                break;
            case R.id.imgminus:
                Log.e("Click", "OnClick Plus");
                // Weekly paging moves back exactly seven days.
                if (PrayerSettings.shareDays == 7) {
                    plusminusday = plusminusday-7;
                }
                else if(PrayerSettings.shareDays==30)
                {
                    // Subtracts the length of the month before the one shown: from 0, day 0 is the
                    // last day of the previous month, so plusminusday becomes minus that month's
                    // length and the load starts on its 1st. From 31, with February shown, day 31
                    // is 31 January, so 31 is subtracted and January is shown again.
                    GregorianCalendar gcalendarold = new GregorianCalendar();
                    gcalendarold.set((Calendar.DAY_OF_MONTH),  plusminusday);
                    gcalendarold.add((Calendar.MONTH), 0);
                    int lastDay = gcalendarold.getActualMaximum(Calendar.DAY_OF_MONTH);
                    plusminusday = plusminusday-lastDay;
                }
                loadPrayerTimes();
                break;
            default:
                break;

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView; Android throws if content has already
        // been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "shareprayertimetable");
        mFirebaseAnalytics.logEvent("AND_shareprayertimetable", bundle);
        // The screen is locked to landscape in either sensor direction.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // The layout and default theme depend on shareDays; the monthly view keeps themeIndex at
        // its field value 1.
        if (PrayerSettings.shareDays != 7) {
            setContentView(R.layout.theme_based_shareprayertable);
            LocaleUtils.applyLocaleLayout(findViewById(android.R.id.content));
            themeType = ThemePresets.theme1;
        } else {
            setContentView(R.layout.theme_based_shareprayertable_weekly);
            LocaleUtils.applyLocaleLayout(findViewById(android.R.id.content));
            themeIndex = 5;
            themeType = ThemePresets.theme1Bordered;
        }

        titleLayout = (RelativeLayout) findViewById(R.id.lvtimetitle);
        monthlyTableTitle = (TextView) findViewById(R.id.lblMonthlyTimeTable);
        webAddressLabel = (TextView) findViewById(R.id.lblBottomWebAddress);
        masjidsImage = (ImageView) findViewById(R.id.imgViewMasjids);

        // Text views in table title
        gregorianDateLabel = (TextView) findViewById(R.id.lblGregorianDate);
        islamicDateLabel = (TextView) findViewById(R.id.lblIslamicDate);
        // Runs before the rows exist, so cHijri is still empty; loadPrayerTimes sets both headers
        // again once the rows are built.
        updateDateHeaders(0);

        cityLabel = (TextView) findViewById(R.id.lblCity);
        countryLabel = (TextView) findViewById(R.id.lblCountry);
        // Typefaces must be loaded before the setTypeface calls that follow.
        NetworkUtils.loadTypefaces(getResources());
        monthlyTableTitle.setTypeface(NetworkUtils.headingFont);
        gregorianDateLabel.setTypeface(NetworkUtils.bodyFont);
        islamicDateLabel.setTypeface(NetworkUtils.dateFont);
        cityLabel.setTypeface(NetworkUtils.bodyFont);
        countryLabel.setTypeface(NetworkUtils.dateFont);

        LocaleUtils.applyLocaleText(monthlyTableTitle);
        LocaleUtils.applyLocaleText(gregorianDateLabel);
        LocaleUtils.applyLocaleText(islamicDateLabel);
        LocaleUtils.applyLocaleText(cityLabel);
        LocaleUtils.applyLocaleText(countryLabel);

        cityLabel.setText(PrayerSettings.cityName);
        countryLabel.setText(PrayerSettings.country);
        // loadPrayerTimes needs settings, so it is assigned well before the first load.
        settings = PrayerSettings.getInstance(getApplicationContext());
        settings.loadSettings();
        // The locale is set before the getString calls below, so the note and the column headers
        // come out in the chosen language.
        if (PrayerSettings.languageType == 0) {
            setAppLocale("en");
        } else if (PrayerSettings.languageType == 1) {
            setAppLocale("ar");
        } else if (PrayerSettings.languageType == 2) {
            setAppLocale("ms");
        } else if (PrayerSettings.languageType == 3) {
            setAppLocale("in");
        } else if (PrayerSettings.languageType == 4) {
            setAppLocale("bn");
        } else if (PrayerSettings.languageType == 5) {
            setAppLocale("tr");
        } else if (PrayerSettings.languageType == 6) {
            setAppLocale("fr");
        } else if (PrayerSettings.languageType == 7) {
            setAppLocale("ru");
        } else if (PrayerSettings.languageType == 8) {
            setAppLocale("ur");
        }else if (PrayerSettings.languageType == 9) {
            setAppLocale("fa");
        } else if (PrayerSettings.languageType == 10) {
            setAppLocale("de");
        } else if (PrayerSettings.languageType == 11) {
            setAppLocale("it");
        } else if (PrayerSettings.languageType == 12) {
            setAppLocale("es");
        } else if (PrayerSettings.languageType == 13) {
            setAppLocale("pt");
        } else if (PrayerSettings.languageType == 14) {
            setAppLocale("nl");
        } else if (PrayerSettings.languageType == 15) {
            setAppLocale("az");
        } else if (PrayerSettings.languageType == 16) {
            setAppLocale("bs");
        } else if (PrayerSettings.languageType == 24) {
            setAppLocale("ro");
        } else if (PrayerSettings.languageType == 25) {
            setAppLocale("pl");
        } else if (PrayerSettings.languageType == 26) {
            setAppLocale("hi");
        } else if (PrayerSettings.languageType == 27) {
            setAppLocale("ml");
        } else if (PrayerSettings.languageType == 28) {
            setAppLocale("ha");
        } else if (PrayerSettings.languageType == 29) {
            setAppLocale("sw");
        } else if (PrayerSettings.languageType == 30) {
            setAppLocale("ta");
        } else if (PrayerSettings.languageType == 31) {
            setAppLocale("te");
        } else if (PrayerSettings.languageType == 32) {
            setAppLocale("kn");
        } else if (PrayerSettings.languageType == 17) {
            setAppLocale("uz");
        } else if (PrayerSettings.languageType == 18) {
            setAppLocale("uk");
        } else if (PrayerSettings.languageType == 19) {
            setAppLocale("ja");
        } else if (PrayerSettings.languageType == 20) {
            setAppLocale("ko");
        } else if (PrayerSettings.languageType == 21) {
            setAppLocale("th");
        } else if (PrayerSettings.languageType == 22) {
            setAppLocale("fil");
        } else if (PrayerSettings.languageType == 23) {
            setAppLocale("zh");
        } else {
            setAppLocale("en");
        }

        yearCityLabel = (TextView) findViewById(R.id.lblyearcity);
        notesLabel = (TextView) findViewById(R.id.lblnotes);
        String noteText = getString(R.string.note);
        SpannableStringBuilder wordToSpan;
        // The bold-style prefix passed to styleNote depends on the language: English, Arabic,
        // Indonesian, and "Nota:" for all others.
        if (PrayerSettings.languageType == 0) {
            wordToSpan = NetworkUtils.styleNote(noteText, "Note:");
        } else if (PrayerSettings.languageType == 1) {
            wordToSpan = NetworkUtils.styleNote(noteText, "تنبيه:");
        } else if (PrayerSettings.languageType == 3) {
            wordToSpan = NetworkUtils.styleNote(noteText, "Catatan :");
        } else {
            wordToSpan = NetworkUtils.styleNote(noteText, "Nota:");
        }
        notesLabel.setText(wordToSpan);
        dateLabel = (TextView) findViewById(R.id.lbldate);
        hijriLabel = (TextView) findViewById(R.id.lblhijri);
        fajrLabel = (TextView) findViewById(R.id.lblfajr);
        sunriseLabel = (TextView) findViewById(R.id.lblsunrise);
        dhuhrLabel = (TextView) findViewById(R.id.lbldhuhr);
        asrLabel = (TextView) findViewById(R.id.lblasr);
        maghribLabel = (TextView) findViewById(R.id.lblmaghrib);
        ishaLabel = (TextView) findViewById(R.id.lblisha);

        LocaleUtils.applyLocaleText(dateLabel);
        LocaleUtils.applyLocaleText(hijriLabel);
        LocaleUtils.applyLocaleText(fajrLabel);
        LocaleUtils.applyLocaleText(sunriseLabel);
        LocaleUtils.applyLocaleText(dhuhrLabel);
        LocaleUtils.applyLocaleText(asrLabel);
        LocaleUtils.applyLocaleText(maghribLabel);
        LocaleUtils.applyLocaleText(ishaLabel);
        final RelativeLayout prayerTimeTitle = (RelativeLayout) findViewById(R.id.rlprayertimelist);
        prayerTimeList = (ListView) findViewById(R.id.prayertimelist);
        mainScroll = (ScrollView) findViewById(R.id.mainscroll);

        plusImage = (ImageView) findViewById(R.id.imgplus);
        minusImage = (ImageView) findViewById(R.id.imgminus);
        subView = (RelativeLayout) findViewById(R.id.rlsubview);
        shareButton = (RelativeLayout) findViewById(R.id.imgViewShare);
        themeButton = (RelativeLayout) findViewById(R.id.imgViewTheme);
        closeButton = (RelativeLayout) findViewById(R.id.rlclose);
        barcodeImage = (ImageView) findViewById(R.id.imgbarcode);
        dateLabel.setText(getResources().getString(R.string.date));
        hijriLabel.setText(getResources().getString(R.string.hijri));
        fajrLabel.setText(getResources().getString(R.string.fajr));
        sunriseLabel.setText(getResources().getString(R.string.sunrise));
        dhuhrLabel.setText(getResources().getString(R.string.dhur));
        asrLabel.setText(getResources().getString(R.string.asr));
        maghribLabel.setText(getResources().getString(R.string.maghrib));
        ishaLabel.setText(getResources().getString(R.string.isha));

        if (PrayerSettings.shareDays != 7) {
            dateLabel.setTypeface(NetworkUtils.labelFont);
            hijriLabel.setTypeface(NetworkUtils.labelFont);
            fajrLabel.setTypeface(NetworkUtils.labelFont);
            sunriseLabel.setTypeface(NetworkUtils.labelFont);
            dhuhrLabel.setTypeface(NetworkUtils.labelFont);
            asrLabel.setTypeface(NetworkUtils.labelFont);
            maghribLabel.setTypeface(NetworkUtils.labelFont);
            ishaLabel.setTypeface(NetworkUtils.labelFont);
        } else {
            dateLabel.setTypeface(NetworkUtils.headingFont);
            hijriLabel.setTypeface(NetworkUtils.headingFont);
            fajrLabel.setTypeface(NetworkUtils.headingFont);
            sunriseLabel.setTypeface(NetworkUtils.headingFont);
            dhuhrLabel.setTypeface(NetworkUtils.headingFont);
            asrLabel.setTypeface(NetworkUtils.headingFont);
            maghribLabel.setTypeface(NetworkUtils.headingFont);
            ishaLabel.setTypeface(NetworkUtils.headingFont);
        }

        String cityString = "";
        // A blank city name leaves cityString empty, so the title keeps only its first line and an
        // empty second line.
        if (!PrayerSettings.cityName.equals(null) && !PrayerSettings.cityName.equals("")) {
            cityString = getResources().getString(R.string.strfor) + " " + PrayerSettings.cityName;
        }
        if (PrayerSettings.shareDays == 7) {
            yearCityLabel.setText(getResources().getString(R.string.weeklyprayer) + "\n" + cityString);
        } else {
            yearCityLabel.setText(getResources().getString(R.string.monthlyprayer) + "\n" + cityString);
        }


        // Builds the table only after prayerTimeList, mainScroll, settings and the header labels
        // are all assigned.
        loadPrayerTimes();

        plusImage.setOnClickListener(this);

        minusImage.setOnClickListener(this);

        shareButton.setOnClickListener(this);

        themeButton.setOnClickListener(this);

        closeButton.setOnClickListener(this);

        barcodeImage.setOnClickListener(this);

        // Runs last because it styles the title, the notes and the sub view, and refreshes the
        // adapter created by loadPrayerTimes.
        applyTheme();
    }

    /**
     * Only request code 5000 is handled; any other code falls through with no action after the
     * super call.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 5000: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // On a grant, sharing starts at once without another tap.
                    shareTimetable();

                } else {
                    // Remember that storage access was denied
                    PrayerSettings.settingsEditor.putBoolean("keyIsStorageDeny", true);
                    PrayerSettings.settingsEditor.apply();
                }
                return;
            }
        }
    }

}
