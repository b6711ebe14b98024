/*
 * Shows one day of prayer times in an Android activity, lets the user step through days, and
 * toggles adhan sound, qiyam, suhoor and iftaar flags kept in PrayerSettings. onCreate applies the
 * chosen language, inflates the v2 or the older layout, wires click listeners and builds extra
 * icon, arrow and badge views into seven rows through PrayerRowController, then lays the rows out
 * by hand for left-to-right or right-to-left. onResume starts PrayerSettingsLoader, which saves a
 * zone derived from the stored coordinates and, under auto calculation, copies per-country
 * adjustments from a local SQLite table before calling updateDay again. updateDay is the central
 * refresh: it computes the schedule, writes times, dates, adjustment text and highlighting, and
 * pushes the same data to PrayerTimesScreen and PrayerRowController. Most state lives in static
 * PrayerSettings fields, so writes through settingsEditor are followed by loadSettings before they
 * are read back.
 */
package com.PriteDex;

import dramerex.StringJoin;
import dramerex.SineAndJoin;
import dramerex.LayoutRules;
import dramerex.PrefixJoin;
import dramerex.ZeroPadAndBuilder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alarm.PreAdhanReminder;
import app.alarm.QiyamReminder;
import app.prayer.ipc.TimeZoneUtils;
import app.cards2.CardSettings;
import com.SydaTro.IslamicCalFree.R;
import com.PriviTec.ExactAlarmPermissionReceiver;
import com.PriviTec.PTService;
import com.Obritra.RamadanView;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;
import app.config.RemoteConfig;
import app.analytics.PrayerTrackerHelper;
import app.format.CalendarText;
import app.zones.TimeZoneLookup;
import app.settings3.AdhanAlertMessages;
import app.settings3.AdhanHelper;
import app.settings3.AlertDialogStyler;
import app.settings3.AppSettings;
import app.settings3.BannerAdHelper;
import app.settings3.DeferredViewTask;
import app.settings3.LocaleHelper;
import app.settings3.NetworkUtils;
import app.settings3.PrayerAlertsHelper;
import helpers.PrayerRowsLayoutListener;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.settings3.ThemeHelper;
import hijri.HijriConverter;
import hijri.HijriDate;
import app.listeners.FeatureClickListener;
import dramerex.ErrorLogger;
import app.prayer.model.TimeFormatter;
import app.prayer.result.PrayerSchedule;
import app.format2.ReminderUtils;
import app.quran.ui.ThemeUtils;
import ui.FormatTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The activity is registered as the click listener for most of its views in onCreate. onClick
 * tells them apart by comparing ids in a fixed order, so the first matching branch handles the
 * click.
 */
public class PrayersTime extends Activity implements android.view.View.OnClickListener {

    /**
     * Both date strings are built by updateDay and cached here, so a tap on todayDateLabel can
     * swap between them without recomputing either date.
     */
    public String gregorianDateText;
    public String hijriDateText;
    /**
     * Reassigned several times inside updateDay. After it returns, it holds today's local calendar
     * without the day offset.
     */
    public Calendar currentDate;
    /**
     * Number of days away from today that is on screen. The previous and next buttons change it by
     * one and pass it to updateDay. A value of 0 enables the next-prayer card and is passed as
     * true to calculatePrayerTimes.
     */
    public int dayOffset = 0;
    /**
     * Filled by updateDay. The rows read times by index: 0 Fajr, 1 Sunrise, 2 Dhuhr, 3 Asr, 5
     * Maghrib (also used for iftaar) and 6 Isha. Index 4 has no row on this screen.
     */
    public PrayerSchedule calcResult;
    public TimeFormatter prayerTimes[];
    /**
     * Its enabledFlag is an index into prayerTimes that updateDay uses to pick which row is drawn
     * bold.
     */
    public TimeFormatter nextPrayer;
    public GregorianCalendar hijriCalendar;
    public GregorianCalendar gregorianDate;
    public HijriDate hijriCalendarInfo;
    public HijriDate gregorianDateInfo;
    public HijriDate hijriDateInfo;
    /**
     * Taken from the intent extra "isFromRamadhanScreen". When true, the Ramadan button and
     * openRamadanView go back instead of starting a new RamadanView.
     */
    public boolean fromRamadhan = false;

    public Typeface customTypeface;

    public TimeZone timeZone;
    public PrayerSettings settings;
    /**
     * Both are opened in PrayerSettingsLoader.onPostExecute and closed and set back to null in its
     * finally block, so they are only non-null while that method runs.
     */
    public static SQLiteDatabase prayerDb;
    public static Cursor prayerCursor;
    public TextView maghribLabel;
    public TextView calcMethodLabel;
    public RelativeLayout prayerTimesButton;
    public RelativeLayout prayerCalButton;
    public RelativeLayout settingsButton;
    public TextView dstAdjustLabel;
    public TextView manualAdjustLabel;
    public RelativeLayout previousButton;
    public RelativeLayout nextButton;
    public TextView todayDateLabel;
    /**
     * Only created when the v2 layout is used. Every use in updateDay, onClick and onResume is
     * guarded by a null check.
     */
    public PrayerTimesScreen prayerWidget;

    public TextView cityNameLabel;
    public TextView fajrLabel, sunriseLabel, dhuhrLabel, asrLabel,
            ishaLabel;
    public TextView fajrTimeLabel, sunriseTimeLabel, dhuhrTimeLabel,
            asrTimeLabel, maghribTimeLabel, ishaTimeLabel;
    public TextView suhoorTimeLabel, iftaarTimeLabel;
    public TextView arabicFajrLabel, arabicSunriseLabel, arabicDhuhrLabel,
            arabicAsrLabel, arabicMaghribLabel, arabicIshaLabel;
    public ImageView fajrSoundIcon, sunriseSoundIcon, dhuhrSoundIcon,
            asrSoundIcon, maghribSoundIcon, ishaSoundIcon, qiyamSoundIcon;
    public RelativeLayout fajrSoundRow, sunriseSoundRow, dhuhrSoundRow,
            asrSoundRow, maghribSoundRow, ishaSoundRow, qiyamSoundRow;
    public RelativeLayout locationRow;
    public LinearLayout nativeContainer;
    public ImageView suhoorAlarmIcon, iftaarAlarmIcon;
    public RelativeLayout suhoorAlarmRow, iftaarAlarmRow;
    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds. onClick drops any click
     * that comes less than 2000 ms after it.
     */
    public long lastClickTime = 0;

    /**
     * Row containers in Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha, Qiyam order. The position in
     * this array is the index into the PrayerRowController arrays. layoutPrayerRow finds a row's
     * index by searching it, and the layout listener and deferred task receive it too.
     */
    public static final int[] prayerRowIds = {
            R.id.relativeLayout18, R.id.relativeLayout20, R.id.relativeLayout22,
            R.id.relativeLayout24, R.id.relativeLayout26, R.id.relativeLayout29,
            R.id.relativeLayout30,
    };

    /**
     * Holds per-row views that onCreate builds (cells, icons, badges) and that layoutPrayerRow and
     * updateDay use by prayer index.
     */
    public PrayerRowController prayerRowsHelper;

    public TextView qiyamLabel;
    public TextView qiyamTimeLabel;
    public RelativeLayout fajrContentRow;
    public RelativeLayout dhuhrContentRow;
    public RelativeLayout asrContentRow;
    public RelativeLayout maghribContentRow;
    public RelativeLayout ishaContentRow;
    public RelativeLayout sunriseContentRow;
    public RelativeLayout qiyamContentRow;
    public View actionBarView;
    public AdView adView;

    public PrayersTime() {
        new SimpleDateFormat("dd / MMM / yyyy");
    }

    @Override
    public final void onDestroy() {
        // adView stays null when the banner was never loaded (purchased users), so the check
        // avoids a null call before the base class tears down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Sets activity.timeZone from a zone id and stores the id and the float offset as strings
     * under "timeZoneId" and "userTimeZone". For example, an offset of 5.5f is stored as "5.5".
     * PrayerSettingsLoader calls it from its background thread.
     */
    public static void saveTimeZone(PrayersTime activity, String str, float f) {
        activity.timeZone = TimeZone.getTimeZone(str);
        // Whole DST hours, used only in the log line. A saving of 3600000 ms gives 1, 1800000 ms
        // gives 0 through integer division, and outside daylight time the value is 0.
        int dStSavings = activity.timeZone.inDaylightTime(new Date()) ? activity.timeZone.getDSTSavings() / 3600000 : 0;
        Log.e("NATIVE_API", "ts==> " + f);
        String f2 = String.valueOf(f);
        Log.e("NATIVE_API", "dstvalue==> " + dStSavings);
        activity.settings.putString("userTimeZone", "" + f2);
        activity.settings.putString("timeZoneId", str);
    }

    /**
     * Passes both the start/end and the left/right rule groups to LayoutRules.removeRules. layoutPrayerRow applies
     * it before setting the side rules of each view.
     */
    public static void applyDefaultRules(RelativeLayout.LayoutParams lp) {
        // Rules added to RelativeLayout.LayoutParams stay until removed. layoutPrayerRow runs
        // again from onResume and picks LEFT or RIGHT rules by language, so clearing both families
        // first stops rules from an earlier pass from combining with the new ones.
        LayoutRules.removeRules(lp, RelativeLayout.ALIGN_PARENT_START, RelativeLayout.ALIGN_PARENT_END,
                RelativeLayout.START_OF, RelativeLayout.END_OF);
        LayoutRules.removeRules(lp, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF);
    }

    /**
     * Rounds to the nearest pixel. For example, 45 dp at density 2.75 is 123.75, which gives 124
     * px.
     */
    public final int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Changes the locale on the app's Resources configuration. onCreate calls it before
     * setContentView, so the layout and strings inflated afterwards resolve in that language.
     */
    public final void setAppLocale(String languageCode) {
        Locale myLocale = LocaleHelper.localeFor(languageCode);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        config.setLocale(myLocale);

        resources.updateConfiguration(config, dm);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PrayerSettings.getInstance(this);
        settings.loadSettings();
        // Maps the stored language number to a locale code. Values 24 to 32 are tested before 17
        // to 23, but each number maps to exactly one code, and any unmatched number falls back to
        // English.
        int languageType = PrayerSettings.languageType;
        if (languageType == 0) {
            setAppLocale("en");
            Log.e("isSetEn==)", "YES");
        } else if (languageType == 1) {
            setAppLocale("ar");
            Log.e("isSetEn==)", "AR");
        } else if (languageType == 2) {
            setAppLocale("ms");
        } else if (languageType == 3) {
            setAppLocale("in");
        } else if (languageType == 4) {
            setAppLocale("bn");
        } else if (languageType == 5) {
            setAppLocale("tr");
        } else if (languageType == 6) {
            setAppLocale("fr");
        } else if (languageType == 7) {
            setAppLocale("ru");
        } else if (languageType == 8) {
            setAppLocale("ur");
        } else if (languageType == 9) {
            setAppLocale("fa");
        } else if (languageType == 10) {
            setAppLocale("de");
        } else if (languageType == 11) {
            setAppLocale("it");
        } else if (languageType == 12) {
            setAppLocale("es");
        } else if (languageType == 13) {
            setAppLocale("pt");
        } else if (languageType == 14) {
            setAppLocale("nl");
        } else if (languageType == 15) {
            setAppLocale("az");
        } else if (languageType == 16) {
            setAppLocale("bs");
        } else if (languageType == 24) {
            setAppLocale("ro");
        } else if (languageType == 25) {
            setAppLocale("pl");
        } else if (languageType == 26) {
            setAppLocale("hi");
        } else if (languageType == 27) {
            setAppLocale("ml");
        } else if (languageType == 28) {
            setAppLocale("ha");
        } else if (languageType == 29) {
            setAppLocale("sw");
        } else if (languageType == 30) {
            setAppLocale("ta");
        } else if (languageType == 31) {
            setAppLocale("te");
        } else if (languageType == 32) {
            setAppLocale("kn");
        } else if (languageType == 17) {
            setAppLocale("uz");
        } else if (languageType == 18) {
            setAppLocale("uk");
        } else if (languageType == 19) {
            setAppLocale("ja");
        } else if (languageType == 20) {
            setAppLocale("ko");
        } else if (languageType == 21) {
            setAppLocale("th");
        } else if (languageType == 22) {
            setAppLocale("fil");
        } else if (languageType == 23) {
            setAppLocale("zh");
        } else {
            setAppLocale("en");
        }

        // Defaults to true, so if RemoteConfig throws the v2 layout is still used.
        boolean useV2 = true;
        try {
            useV2 = RemoteConfig.isPrayerEnabled();
        } catch (Throwable t) {
        }
        if (useV2) {
            setContentView(R.layout.prayertime_v2);
            // Created after setContentView so that PrayerTimesScreen can find its views in the
            // inflated v2 layout.
            prayerWidget = new PrayerTimesScreen(this);
        } else {
            setContentView(R.layout.prayertime);
        }
        // Keeps the field's default of false when the extra is absent.
        fromRamadhan = getIntent().getBooleanExtra("isFromRamadhanScreen", fromRamadhan);
        settings = PrayerSettings.getInstance(this);
        settings.loadSettings();

        Typeface.createFromAsset(getAssets(),
                "card_fonts/Inter-ExtraLight.ttf");

        // The font applied to prayer labels and times here and again after each updateDay.
        customTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/Saira-SemiCondensed-ExtraLight.ttf");

        // Custom Actionbar
        ActionBar actionBar = getActionBar();
        // Without an action bar, actionBarView stays null. applyActionBarLayout returns at once
        // for null, so the call from onResume is harmless.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);

            actionBarView = LayoutInflater.from(this).inflate(
                    R.layout.actionbarview, null);
            TextView title = actionBarView.findViewById(R.id.lbltitle);

            // Each action bar button is only made visible and wired when its view exists in the
            // inflated bar.
            prayerCalButton = actionBarView.findViewById(R.id.rlprayercal);
            if (prayerCalButton != null) {
                prayerCalButton.setVisibility(View.VISIBLE);
                prayerCalButton
                        .setOnClickListener(new PrayerTimetableClickListener(this));
            }

            settingsButton = actionBarView
                    .findViewById(R.id.rlsettingview);
            if (settingsButton != null) {
                settingsButton.setVisibility(View.VISIBLE);
                settingsButton
                        .setOnClickListener(new AdClickListener(this));
            }

            if (title != null) {
                title.setText(getResources().getString(R.string.PrayerTimeTitle));
                title.setGravity(android.view.Gravity.CENTER);
                title.setTextAlignment(android.view.View.TEXT_ALIGNMENT_CENTER);
            }

            RelativeLayout backButton = actionBarView
                    .findViewById(R.id.rlbackview);
            if (backButton != null) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(new PrayersTimeBackListener(this));
            }

            // Arranges the bar's three slots for the app language before the view is handed to the
            // action bar.
            applyActionBarLayout(actionBarView);
            actionBar.setCustomView(actionBarView,
                    new android.app.ActionBar.LayoutParams(
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.Gravity.CENTER));
            actionBar.setDisplayShowCustomEnabled(true);
        }

        // On a right-to-left device, moves the prayer calendar slot so it sits right after the
        // settings slot inside endActionsContainer. These are looked up through the activity, and
        // nothing moves unless all three are found.
        if (getResources().getConfiguration().getLayoutDirection() == android.util.LayoutDirection.RTL) {
            LinearLayout endActions = findViewById(
                    R.id.endActionsContainer);
            View prayerCalSlot = findViewById(R.id.rlprayercal);
            View settingsSlot = findViewById(
                    R.id.rlsettingview);
            if (endActions != null && prayerCalSlot != null
                    && settingsSlot != null) {
                endActions.removeView(prayerCalSlot);
                int settingsIndex = endActions.indexOfChild(settingsSlot);
                if (settingsIndex >= 0) {
                    endActions.addView(prayerCalSlot, settingsIndex + 1);
                }
            }
        }

        View settingsView = findViewById(
                R.id.rlsettingview);
        if (settingsView
                != null) {
            android.view.ViewGroup.MarginLayoutParams settingsLp =
                    (android.view.ViewGroup.MarginLayoutParams) settingsView.getLayoutParams();
            // A 5 dp gap in pixels, for example 15 px at density 3. Only the right-to-left case
            // changes the margins, putting the gap on the left; otherwise the params are reapplied
            // unchanged.
            int gap = Math.round(getResources().getDisplayMetrics().density * 5f);
            boolean isRtl = getResources().getConfiguration().getLayoutDirection()
                    == android.util.LayoutDirection.RTL;
            if (isRtl) {
                settingsLp.leftMargin = gap;
                settingsLp.rightMargin = 0;
            }
            settingsView.setLayoutParams(settingsLp);
        }

        ImageView imgViewTimes = findViewById(
                R.id.imgViewTimes);
        imgViewTimes.setImageResource(R.drawable.ramadan);

        prayerTimesButton = (RelativeLayout) findViewById(
                R.id.rlPrayerTimes);
        // The Ramadan button is always shown; onClick decides whether it opens RamadanView or goes
        // back.
        prayerTimesButton.setOnClickListener(this);
        prayerTimesButton.setVisibility(View.VISIBLE);

        getResources().getStringArray(
                R.array.calculationmethodarr);

        fajrLabel = (TextView) findViewById(
                R.id.lblfajr);
        sunriseLabel = (TextView) findViewById(
                R.id.lblsunrise);
        dhuhrLabel = (TextView) findViewById(
                R.id.lblduhr);
        asrLabel = (TextView) findViewById(
                R.id.lblasr);
        maghribLabel = (TextView) findViewById(
                R.id.lblmaghrib);
        ishaLabel = (TextView) findViewById(
                R.id.lblisha);
        suhoorTimeLabel = findViewById(R.id.lblsuhoortime);
        iftaarTimeLabel = findViewById(R.id.lbliftaartime);

        calcMethodLabel = (TextView) findViewById(
                R.id.lblcalmethod);
        // calcMethodLabel is wired here, but onResume turns its clickability off whenever auto
        // calculation is on.
        calcMethodLabel.setOnClickListener(this);
        todayDateLabel = (TextView) findViewById(
                R.id.lbltodaydate);
        // A tap on the date flips between the Gregorian and Hijri texts cached by updateDay.
        todayDateLabel.setOnClickListener(this);

        cityNameLabel = (TextView) findViewById(
                R.id.lblcityname);
        fajrTimeLabel = (TextView) findViewById(
                R.id.lblfajrtime);
        sunriseTimeLabel = (TextView) findViewById(
                R.id.lblsunrisetime);
        dhuhrTimeLabel = (TextView) findViewById(
                R.id.lblduhrtime);
        asrTimeLabel = (TextView) findViewById(
                R.id.lblasrtime);
        maghribTimeLabel = (TextView) findViewById(
                R.id.lblmaghribtime);
        ishaTimeLabel = (TextView) findViewById(
                R.id.lblishatime);

        arabicFajrLabel = (TextView) findViewById(
                R.id.arlblfajr);
        arabicSunriseLabel = (TextView) findViewById(
                R.id.arlblsunrise);
        arabicDhuhrLabel = (TextView) findViewById(
                R.id.arlbldhuhr);
        arabicAsrLabel = (TextView) findViewById(
                R.id.arlblasr);
        arabicMaghribLabel = (TextView) findViewById(
                R.id.arlblmaghrib);
        arabicIshaLabel = (TextView) findViewById(
                R.id.arlblIsha);

        previousButton = (RelativeLayout) findViewById(
                R.id.rlprevious);
        nextButton = (RelativeLayout) findViewById(
                R.id.rlnext);

        fajrSoundIcon = (ImageView) findViewById(
                R.id.imgsound1);
        sunriseSoundIcon = (ImageView) findViewById(
                R.id.imgsound2);
        dhuhrSoundIcon = (ImageView) findViewById(
                R.id.imgsound3);
        asrSoundIcon = (ImageView) findViewById(
                R.id.imgsound4);
        maghribSoundIcon = (ImageView) findViewById(
                R.id.imgsound5);
        ishaSoundIcon = (ImageView) findViewById(
                R.id.imgsound6);

        fajrSoundRow = (RelativeLayout) findViewById(
                R.id.rlfajrsound);
        sunriseSoundRow = (RelativeLayout) findViewById(
                R.id.rlsunrisesound);
        dhuhrSoundRow = (RelativeLayout) findViewById(
                R.id.rldhuhrsound);
        asrSoundRow = (RelativeLayout) findViewById(
                R.id.rlasrsound);
        maghribSoundRow = (RelativeLayout) findViewById(
                R.id.rlmaghribsound);
        ishaSoundRow = (RelativeLayout) findViewById(
                R.id.rlishasound);

        qiyamSoundRow = (RelativeLayout) findViewById(
                R.id.rlqiyamsound);
        qiyamSoundIcon = (ImageView) findViewById(
                R.id.imgsound7);
        qiyamLabel = (TextView) findViewById(
                R.id.lblqiyam);
        qiyamTimeLabel = (TextView) findViewById(
                R.id.lblqiyamtime);
        TextView arabicQiyamLabel = (TextView) findViewById(
                R.id.arlblqiyam);

        fajrContentRow = (RelativeLayout) findViewById(
                R.id.rlFajrContent);
        dhuhrContentRow = (RelativeLayout) findViewById(
                R.id.rlDhuhrContent);
        asrContentRow = (RelativeLayout) findViewById(
                R.id.rlAsrContent);
        maghribContentRow = (RelativeLayout) findViewById(
                R.id.rlMaghribContent);
        ishaContentRow = (RelativeLayout) findViewById(
                R.id.rlIshaContent);

        sunriseContentRow = (RelativeLayout) findViewById(
                R.id.rlSunriseContent);
        qiyamContentRow = (RelativeLayout) findViewById(
                R.id.rlQiyamContent);

        locationRow = (RelativeLayout) findViewById(
                R.id.rllocation);
        nativeContainer = (LinearLayout) findViewById(R.id.llForNative);

        suhoorAlarmIcon = (ImageView) findViewById(
                R.id.imgsuhooralarm);
        iftaarAlarmIcon = (ImageView) findViewById(
                R.id.imgiftaaralarm);
        suhoorAlarmRow = (RelativeLayout) findViewById(R.id.rlsuhooralarm);
        iftaarAlarmRow = (RelativeLayout) findViewById(
                R.id.rliftaaralarm);

        dstAdjustLabel = (TextView) findViewById(
                R.id.lbldstadjust);
        manualAdjustLabel = (TextView) findViewById(
                R.id.lblmanualadjust);

        fajrLabel.setTypeface(customTypeface);
        sunriseLabel.setTypeface(customTypeface);
        dhuhrLabel.setTypeface(customTypeface);
        asrLabel.setTypeface(customTypeface);
        maghribLabel.setTypeface(customTypeface);
        ishaLabel.setTypeface(customTypeface);
        qiyamLabel.setTypeface(customTypeface);
        qiyamTimeLabel.setTypeface(customTypeface);

        fajrTimeLabel.setTypeface(customTypeface);
        sunriseTimeLabel.setTypeface(customTypeface);
        dhuhrTimeLabel.setTypeface(customTypeface);
        asrTimeLabel.setTypeface(customTypeface);
        maghribTimeLabel.setTypeface(customTypeface);
        ishaTimeLabel.setTypeface(customTypeface);

        // Language 1 hides the Latin labels. The row loop below uses the Arabic labels for that
        // language instead.
        if (PrayerSettings.languageType == 1) {
            fajrLabel.setVisibility(View.GONE);
            sunriseLabel.setVisibility(View.GONE);
            dhuhrLabel.setVisibility(View.GONE);
            asrLabel.setVisibility(View.GONE);
            maghribLabel.setVisibility(View.GONE);
            ishaLabel.setVisibility(View.GONE);
            qiyamLabel.setVisibility(View.GONE);
        } else {
            fajrLabel.setVisibility(View.VISIBLE);
            sunriseLabel.setVisibility(View.VISIBLE);
            dhuhrLabel.setVisibility(View.VISIBLE);
            asrLabel.setVisibility(View.VISIBLE);
            maghribLabel.setVisibility(View.VISIBLE);
            ishaLabel.setVisibility(View.VISIBLE);
            qiyamLabel.setVisibility(View.VISIBLE);
        }

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        fajrSoundRow.setOnClickListener(this);

        sunriseSoundRow.setOnClickListener(this);

        // From API 26, the sunrise sound row is hidden but still takes up space (INVISIBLE). It is
        // not clickable and is skipped by accessibility, even though its listener is set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sunriseSoundRow.setVisibility(android.view.View.INVISIBLE);
            sunriseSoundRow.setClickable(false);
            sunriseSoundRow.setImportantForAccessibility(
                    android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        dhuhrSoundRow.setOnClickListener(this);
        asrSoundRow.setOnClickListener(this);
        maghribSoundRow.setOnClickListener(this);
        ishaSoundRow.setOnClickListener(this);
        qiyamSoundRow.setOnClickListener(this);

        fajrContentRow.setOnClickListener(this);
        dhuhrContentRow.setOnClickListener(this);
        asrContentRow.setOnClickListener(this);
        maghribContentRow.setOnClickListener(this);
        ishaContentRow.setOnClickListener(this);
        sunriseContentRow.setOnClickListener(this);
        qiyamContentRow.setOnClickListener(this);

        locationRow.setOnClickListener(this);
        suhoorAlarmRow.setOnClickListener(this);
        iftaarAlarmRow.setOnClickListener(this);

        // Built before the row loop because the loop fills its arrays slot by slot.
        prayerRowsHelper = new PrayerRowController(this);

        // Per row, in prayerRowIds order: row container, content block, Arabic label, Latin label,
        // time label.
        final int[][] rowViewIds = {
                {R.id.relativeLayout18, R.id.rlFajrContent,
                        R.id.arlblfajr, R.id.lblfajr, R.id.lblfajrtime},
                {R.id.relativeLayout20, R.id.rlSunriseContent,
                        R.id.arlblsunrise, R.id.lblsunrise, R.id.lblsunrisetime},
                {R.id.relativeLayout22, R.id.rlDhuhrContent,
                        R.id.arlbldhuhr, R.id.lblduhr, R.id.lblduhrtime},
                {R.id.relativeLayout24, R.id.rlAsrContent,
                        R.id.arlblasr, R.id.lblasr, R.id.lblasrtime},
                {R.id.relativeLayout26, R.id.rlMaghribContent,
                        R.id.arlblmaghrib, R.id.lblmaghrib, R.id.lblmaghribtime},
                {R.id.relativeLayout29, R.id.rlIshaContent,
                        R.id.arlblIsha, R.id.lblisha, R.id.lblishatime},
                {R.id.relativeLayout30, R.id.rlQiyamContent,
                        R.id.arlblqiyam, R.id.lblqiyam, R.id.lblqiyamtime},
        };
        boolean isArabic = PrayerSettings.languageType == 1;
        // A row missing any of the four views is skipped, and its controller slots stay null.
        // layoutPrayerRow checks cells[i] and skips such rows.
        for (int i = 0; i < 7; i++) {
            RelativeLayout rowLayout =
                    findViewById(rowViewIds[i][0]);
            RelativeLayout contentLayout =
                    findViewById(rowViewIds[i][1]);
            TextView labelView =
                    findViewById(isArabic ? rowViewIds[i][2] : rowViewIds[i][3]);
            TextView timeView =
                    findViewById(rowViewIds[i][4]);
            if (rowLayout == null || contentLayout == null
                    || labelView == null || timeView == null) {
                continue;
            }
            PrayerRowController helper = prayerRowsHelper;
            helper.rows[i] = rowLayout;
            helper.nameViews[i] = labelView;
            helper.noteViews[i] = timeView;
            // The content block's description is cleared. Spoken text comes from the accessibility
            // delegate set on the sound row further down.
            contentLayout.setContentDescription(null);
            helper.highlights[i] = contentLayout;
            Context ctx = helper.prayersTime;
            FrameLayout iconWrap =
                    new FrameLayout(ctx);
            iconWrap.setId(android.view.View.generateViewId());
            ImageView icon =
                    new ImageView(ctx);
            // The icon is 26 dp square, centred in a 45 dp wide, full-height wrapper. At density 2
            // that is 52 px inside 90 px.
            int iconPx = helper.dpToPx(26);
            FrameLayout.LayoutParams iconLp =
                    new FrameLayout.LayoutParams(iconPx, iconPx,
                            android.view.Gravity.CENTER);
            iconWrap.addView(icon, iconLp);
            int wrapPx = helper.dpToPx(45);
            RelativeLayout.LayoutParams wrapRlp =
                    new RelativeLayout.LayoutParams(
                            wrapPx, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The wrapper gets a generated id so that layoutPrayerRow can anchor the text block
            // and arrow label to it with RIGHT_OF or LEFT_OF rules.
            rowLayout.addView(iconWrap, wrapRlp);
            helper.cells[i] = iconWrap;
            helper.tickIcons[i] = icon;
            // Rows without an alarm action keep an empty, non-clickable slot
            if (PrayerRowController.tickSlots[i] < 0) {
                icon.setVisibility(android.view.View.INVISIBLE);
            } else {
                // Rows with an action get the theme's borderless ripple as background,
                // FeatureClickListener with the row index and 1 for taps, and
                // PrayerLongClickListener for long presses.
                TypedValue ripple = new TypedValue();
                ctx.getTheme().resolveAttribute(
                        android.R.attr.selectableItemBackgroundBorderless, ripple, true);
                iconWrap.setBackgroundResource(ripple.resourceId);
                iconWrap.setOnClickListener(
                        new FeatureClickListener(helper, i, 1));
                iconWrap.setOnLongClickListener(
                        new PrayerLongClickListener(helper, i));
            }
            ImageView arrow =
                    new ImageView(ctx);
            arrow.setId(android.view.View.generateViewId());
            // The row's leading image comes from PrayerRowController.iconIds by index and is
            // hidden from accessibility. layoutPrayerRow pins it to the start edge of the content
            // block.
            arrow.setImageResource(PrayerRowController.iconIds[i]);
            arrow.setContentDescription(null);
            arrow.setImportantForAccessibility(
                    android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            RelativeLayout.LayoutParams aRelp =
                    new RelativeLayout.LayoutParams(
                            helper.dpToPx(22), helper.dpToPx(22));
            contentLayout.addView(arrow, aRelp);
            helper.iconViews[i] = arrow;
            // A 12 sp bold, single-line badge that starts GONE. layoutPrayerRow places it just
            // before the time label, and PrayerRowController controls when it shows.
            TextView badge =
                    new TextView(ctx);
            badge.setId(android.view.View.generateViewId());
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            badge.setTypeface(null, Typeface.BOLD);
            badge.setMaxLines(1);
            badge.setGravity(android.view.Gravity.CENTER);
            badge.setPadding(
                    helper.dpToPx(8), helper.dpToPx(2), helper.dpToPx(8), helper.dpToPx(2));
            badge.setVisibility(android.view.View.GONE);
            RelativeLayout.LayoutParams bRelp =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentLayout.addView(badge, bRelp);
            helper.timeViews[i] = badge;
        }
        // These arrays use the same row order as prayerRowIds, so index i in both refers to the
        // same prayer.
        android.view.View[] soundRows = {
                fajrSoundRow, sunriseSoundRow, dhuhrSoundRow, asrSoundRow,
                maghribSoundRow, ishaSoundRow, qiyamSoundRow,
        };
        ImageView[] soundIcons = {
                fajrSoundIcon, sunriseSoundIcon, dhuhrSoundIcon, asrSoundIcon,
                maghribSoundIcon, ishaSoundIcon, qiyamSoundIcon,
        };
        for (int i = 0; i < 7; i++) {
            PrayerRowController helper = prayerRowsHelper;
            android.view.View row = soundRows[i];
            ImageView icon = soundIcons[i];
            if (row == null || icon == null) {
                continue;
            }
            // The icon is hidden from accessibility, so the row is announced only through a
            // PrayerRowAccessibilityDelegate that knows its index.
            icon.setContentDescription(null);
            icon.setImportantForAccessibility(
                    android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            row.setAccessibilityDelegate(
                    new PrayerRowAccessibilityDelegate(helper, i));
        }

        // Must run after the row loop above. layoutPrayerRow reads prayerRowsHelper.cells,
        // iconViews and timeViews, and it silently skips any row whose cells slot is still null.
        refreshHeaderLayouts();

        // Registers a layout-change listener on the parent of rlMainContent and also posts a
        // one-off DeferredViewTask with the same row ids and dimension. The rows are then handled
        // once from the parent's message queue and again on every later layout change.
        final android.view.View mainContent =
                findViewById(R.id.rlMainContent);
        if (mainContent != null && (mainContent.getParent() instanceof android.view.View)) {
            final android.view.View parent =
                    (android.view.View) mainContent.getParent();
            if (parent != null) {
                parent.addOnLayoutChangeListener(
                        new PrayerRowsLayoutListener(
                                this, parent, prayerRowIds,
                                R.dimen.nd45dp));
                parent.post(
                        new DeferredViewTask(
                                this, parent,
                                prayerRowIds, R.dimen.nd45dp, 0));
            }
        }
        // The controller's listener is set to the widget before updateRows and refreshTicks, so
        // that their first run already reports to it.
        if (prayerWidget != null) {
            prayerWidget.bindViews();
            if (prayerRowsHelper != null) {
                prayerRowsHelper.listener = prayerWidget;
                prayerRowsHelper.updateRows();
                prayerRowsHelper.refreshTicks();
            }
        }

        // Only users who have not purchased get the banner. adView is kept so onDestroy can
        // release it.
        if (!PrayerSettings.purchased) {
            nativeContainer.setVisibility(View.VISIBLE);
            FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
            adView = BannerAdHelper.loadBanner(this, fl_adplaceholder, false, false, null);

        } else {
            nativeContainer.setVisibility(View.GONE);
        }

        // Runs last, after all views are set up.
        PrayerAlertsHelper.checkPendingAlert(this);
    }

    @Override
    public void onClick(View v) {
        // Debounce: with the last accepted click at 10000 ms, a click at 11500 ms is dropped and
        // one at 12000 ms is accepted. Dropped clicks do not move lastClickTime.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - lastClickTime < 2000) {
            return;
        }
        lastClickTime = elapsedRealtime;

        int clickedId = v.getId();

        // The previous and next buttons change dayOffset by one and redraw the whole screen for
        // that day.
        if (clickedId == previousButton.getId()) {
            dayOffset--;
            updateDay(dayOffset);
        } else if (clickedId == prayerTimesButton.getId()) {
            if (fromRamadhan) {
                onBackPressed();
            } else {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(PrayersTime.this,
                                RamadanView.class);
                        intent.putExtra("isFromPrayerTime", true);
                        startActivity(intent);
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                    Intent intent = new Intent(this,
                            RamadanView.class);
                    intent.putExtra("isFromPrayerTime", true);
                    startActivity(intent);
                }
            }
        } else if (clickedId == todayDateLabel.getId()) {

            // The stored string is the new type, computed from the old static value, so going from
            // 0 saves "1". The static field is then flipped, and the label uses the text cached by
            // the last updateDay.
            String calenderType = (PrayerSettings.calendarType == 0 ? "1" : "0");
            settings.putString("PrayerCalenderType", calenderType);
            PrayerSettings.calendarType = (PrayerSettings.calendarType == 0 ? 1 : 0);
            if (PrayerSettings.calendarType == 0)
                todayDateLabel
                        .setText(ReminderUtils.wrapRtl(
                                gregorianDateText));

            if (PrayerSettings.calendarType == 1)
                todayDateLabel.setText(ReminderUtils.wrapRtl(
                        hijriDateText));

        } else if (clickedId == nextButton.getId()) {
            dayOffset++;
            updateDay(dayOffset);
        } else if (clickedId == fajrSoundRow.getId()) {
            // When AdhanHelper.isAdhanSilent reports false, the row is drawn off and "isplayfajr" saved
            // false. Otherwise AdhanHelper.setPrayerAdhanEnabled runs first and then the flag is saved true. The
            // other four branches repeat this for indices 1–4.
            if (!AdhanHelper.isAdhanSilent(0)) {
                updateSoundIcons(
                        false,
                        PrayerSettings.playDhuhr,
                        PrayerSettings.playAsr,
                        PrayerSettings.playMaghrib,
                        PrayerSettings.playIsha, PrayerSettings.playSunrise);
            } else {
                AdhanHelper.setPrayerAdhanEnabled(
                        0, this, true);

                updateSoundIcons(
                        true,
                        PrayerSettings.playDhuhr,
                        PrayerSettings.playAsr,
                        PrayerSettings.playMaghrib,
                        PrayerSettings.playIsha, PrayerSettings.playSunrise);
            }
        } else if (clickedId == qiyamSoundRow.getId()) {
            toggleQiyamSound();
        } else if (clickedId == sunriseSoundRow.getId()) {
            // Sunrise toggles on its own flag only, without any AdhanHelper call. updateSoundIcons
            // saves the new value along with the unchanged flags of the other prayers.
            if (PrayerSettings.playSunrise) {
                updateSoundIcons(PrayerSettings.playFajr,
                        PrayerSettings.playDhuhr, PrayerSettings.playAsr,
                        PrayerSettings.playMaghrib, PrayerSettings.playIsha,
                        false);
            } else {
                updateSoundIcons(PrayerSettings.playFajr,
                        PrayerSettings.playDhuhr, PrayerSettings.playAsr,
                        PrayerSettings.playMaghrib, PrayerSettings.playIsha,
                        true);
            }
        } else if (clickedId == dhuhrSoundRow.getId()) {
            if (!AdhanHelper.isAdhanSilent(1)) {
                updateSoundIcons(PrayerSettings.playFajr,
                        false, PrayerSettings.playAsr,
                        PrayerSettings.playMaghrib, PrayerSettings.playIsha,
                        PrayerSettings.playSunrise);
            } else {
                AdhanHelper.setPrayerAdhanEnabled(
                        1, this, true);

                updateSoundIcons(PrayerSettings.playFajr,
                        true, PrayerSettings.playAsr,
                        PrayerSettings.playMaghrib, PrayerSettings.playIsha,
                        PrayerSettings.playSunrise);
            }
        } else if (clickedId == asrSoundRow.getId()) {
            if (!AdhanHelper.isAdhanSilent(2)) {
                updateSoundIcons(PrayerSettings.playFajr,
                        PrayerSettings.playDhuhr, false,
                        PrayerSettings.playMaghrib, PrayerSettings.playIsha,
                        PrayerSettings.playSunrise);
            } else {
                AdhanHelper.setPrayerAdhanEnabled(
                        2, this, true);

                updateSoundIcons(PrayerSettings.playFajr,
                        PrayerSettings.playDhuhr, true,
                        PrayerSettings.playMaghrib, PrayerSettings.playIsha,
                        PrayerSettings.playSunrise);
            }
        } else if (clickedId == maghribSoundRow.getId()) {
            if (!AdhanHelper.isAdhanSilent(3)) {
                updateSoundIcons(PrayerSettings.playFajr,
                        PrayerSettings.playDhuhr, PrayerSettings.playAsr,
                        false, PrayerSettings.playIsha,
                        PrayerSettings.playSunrise);
            } else {
                AdhanHelper.setPrayerAdhanEnabled(
                        3, this, true);

                updateSoundIcons(PrayerSettings.playFajr,
                        PrayerSettings.playDhuhr, PrayerSettings.playAsr,
                        true, PrayerSettings.playIsha, PrayerSettings.playSunrise);
            }
        } else if (clickedId == ishaSoundRow.getId()) {

            if (!AdhanHelper.isAdhanSilent(4)) {
                updateSoundIcons(PrayerSettings.playFajr,
                        PrayerSettings.playDhuhr, PrayerSettings.playAsr,
                        PrayerSettings.playMaghrib, false,
                        PrayerSettings.playSunrise);
            } else {
                AdhanHelper.setPrayerAdhanEnabled(
                        4, this, true);

                updateSoundIcons(PrayerSettings.playFajr,
                        PrayerSettings.playDhuhr, PrayerSettings.playAsr,
                        PrayerSettings.playMaghrib, true,
                        PrayerSettings.playSunrise);
            }
        } else if (clickedId == fajrContentRow.getId()) {
            // Each prayer passes its adhan key, title, index into the schedule and a reminder
            // message string. Sunrise (5) and qiyam (6) pass null for both the key and the
            // message.
            showAdhanDialog("fajrAdhan", R.string.fajr, 0, "1");
        } else if (clickedId == dhuhrContentRow.getId()) {
            showAdhanDialog("dhuhrAdhan", R.string.dhur, 1, "2");
        } else if (clickedId == asrContentRow.getId()) {
            showAdhanDialog("asrAdhan", R.string.asr, 2, "3");
        } else if (clickedId == maghribContentRow.getId()) {
            showAdhanDialog("maghribAdhan", R.string.maghrib, 3, "4");
        } else if (clickedId == ishaContentRow.getId()) {
            showAdhanDialog("ishaAdhan", R.string.isha, 4, "5");
        } else if (clickedId == sunriseContentRow.getId()) {
            showAdhanDialog(null, R.string.sunrise, 5, null);
        } else if (clickedId == qiyamContentRow.getId()) {
            showAdhanDialog(null, R.string.qiyam, 6, null);
        } else if (clickedId == calcMethodLabel.getId()) {
            // If AppSettings cannot be read, auto-calculation is assumed and the calculation method
            // screen is not opened.
            boolean autoCalculation = true;
            try {
                AppSettings.getInstance(this);
                AppSettings.loadSettings();
                autoCalculation = AppSettings.autoSetting;
            } catch (Exception e) {
            }
            // The calculation method screen opens after an interstitial closes, or at once if none
            // is shown.
            if (!autoCalculation) {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(getApplicationContext(),
                                PrayerCalMethod.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                    startActivity(new Intent(getApplicationContext(),
                            PrayerCalMethod.class));
                }
            }
        } else if (clickedId == locationRow.getId()
                && prayerWidget != null) {
            prayerWidget.pickCity();
        } else if (clickedId == locationRow.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(getApplicationContext(),
                            Settingview.class));
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                startActivity(new Intent(getApplicationContext(),
                        Settingview.class));
            }
        } else if (clickedId == suhoorAlarmRow.getId()) {
            // Toggles the suhoor flag and its icon. Only switching it on shows a dialog, which
            // cannot be cancelled and whose web addresses become tappable links.
            if (PrayerSettings.suhoorAlarm) {

                PrayerSettings.settingsEditor.putBoolean("suhooralarm", false);
                PrayerSettings.settingsEditor.apply();
                NetworkUtils.setAlarmIcon(suhoorAlarmIcon, false);
            } else {

                PrayerSettings.settingsEditor.putBoolean("suhooralarm", true);
                PrayerSettings.settingsEditor.apply();
                NetworkUtils.setAlarmIcon(suhoorAlarmIcon, true);

                TextView tv = new TextView(this);
                // Padding is in raw pixels, not dp.
                tv.setPadding(15, 10, 15, 10);
                String alertsMsg = AdhanAlertMessages.localizedAlertText(this);

                final SpannableString s =
                        new SpannableString(alertsMsg);
                Linkify.addLinks(s, Linkify.WEB_URLS);
                tv.setText(s);
                tv.setMovementMethod(LinkMovementMethod.getInstance());

                AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.V2AlertLegacyLight);
                alert.setCancelable(false);
                alert.setTitle(
                        "" + getResources().getString(R.string.strsuhoor));
                alert.setView(tv);

                alert.setPositiveButton(getString(R.string.ok),
                        new CancelDialogListener());
                alert.show();

            }
            // Reloads the statics so PrayerSettings.suhoorAlarm reflects the value just written.
            settings.loadSettings();
        } else if (clickedId == iftaarAlarmRow.getId()) {
            // The same toggle for iftaar, without a dialog.
            if (PrayerSettings.iftaarAlarm) {

                PrayerSettings.settingsEditor.putBoolean("iftaaralarm", false);
                PrayerSettings.settingsEditor.apply();
                NetworkUtils.setAlarmIcon(iftaarAlarmIcon, false);

            } else {

                PrayerSettings.settingsEditor.putBoolean("iftaaralarm", true);
                PrayerSettings.settingsEditor.apply();
                NetworkUtils.setAlarmIcon(iftaarAlarmIcon, true);

            }
            settings.loadSettings();
        }
    }

    /**
     * Reads the old flag before writing its inverse. loadSettings then refreshes
     * PrayerSettings.playQiyam, so the icon below shows the new state.
     */
    public final void toggleQiyamSound() {
        boolean wasOn = PrayerSettings.playQiyam;
        PrayerSettings.settingsEditor.putBoolean("isplayqiyam", !wasOn);
        PrayerSettings.settingsEditor.apply();
        settings.loadSettings();
        if (qiyamSoundIcon != null) {
            qiyamSoundIcon.setBackgroundResource(PrayerSettings.playQiyam
                    ? R.drawable.ic_prayer_sound_short
                    : R.drawable.ic_prayer_sound_off);
        }
        try {
            // appContext is set before the broadcast. The intent names PTService directly and
            // carries the start action, and any failure to send is ignored.
            PTService.appContext = getApplicationContext();
            Intent intent = new Intent(this, PTService.class);
            intent.setAction("com.PriviTec.StartService");
            sendBroadcast(intent);
        } catch (Exception e) {
        }
        // The notification check only runs when qiyam is being turned on and notifications are
        // disabled.
        if (!wasOn && !PrayerAlertsHelper.areNotificationsEnabled(this)) {
            PrayerAlertsHelper.checkPendingAlert(this);
        }
    }

    /**
     * Started from every onResume. The background step stores the zone for the saved coordinates,
     * and the UI-thread step may overwrite the calculation method and adjustments from a bundled
     * table and redraw the day.
     */
    public final class PrayerSettingsLoader extends
            AsyncTask<View, Integer, String> {

        @Override
        public final String doInBackground(View... v) {
            try {
                // Uses the static coordinates loaded by the last loadSettings.
                double latitude = PrayerSettings.latitude;
                double longitude = PrayerSettings.longitude;
                // The zone comes from the stored coordinates via TimeZoneLookup.findZoneIndex, not
                // from the device's zone. It is saved as an id plus an hour offset. Any exception
                // is only printed, and the previously saved zone stays.
                String zoneId = TimeZoneLookup.zoneIds[TimeZoneLookup.findZoneIndex((float) latitude, (float) longitude)];
                TimeZone zone = TimeZone.getTimeZone(zoneId);
                Date date = new Date();
                Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(zoneId));
                calendar.setTime(date);
                int rawOffset = calendar.getTimeZone().getRawOffset();
                TimeUnit unit = TimeUnit.MILLISECONDS;
                long offsetMillis = rawOffset;
                long hours = unit.toHours(offsetMillis);
                unit.toMinutes(offsetMillis - TimeUnit.HOURS.toMillis(hours));
                String id = zone.getID();
                new Date();
                // The hour offset passed on to saveTimeZone is the one
                // NetworkUtils.getTimeZoneOffset returns for the zone id.
                double offsetHours = NetworkUtils.getTimeZoneOffset(id);
                PrayersTime.saveTimeZone(PrayersTime.this, zoneId, (float) offsetHours);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is not used by onPostExecute.
            return "";
        }

        @Override
        public final void onPostExecute(String result) {
            PrayersTime activity = PrayersTime.this;
            // The country code read here is the only query parameter.
            String countryCode = PrayerSettings.countryCode;
            try {
                AppSettings.getInstance(activity);
                AppSettings.loadSettings();

                // Table adjustments are only applied when AppSettings reports auto calculation.
                if (AppSettings.autoSetting) {
                    // Opens the ManualAdjustment.sqlite database read-write. If opening or
                    // querying throws, the empty catch absorbs it and the finally block closes
                    // whatever was opened.
                    prayerDb = SQLiteDatabase
                            .openDatabase(
                                    "/data/data/com.SydaTro.IslamicCalFree/databases/ManualAdjustment.sqlite",
                                    null, SQLiteDatabase.OPEN_READWRITE);

                    String query = "select * from ManualTime where ISOCode LIKE ?";

                    // LIKE without wildcards matches only an ISOCode equal to the country code,
                    // ignoring case.
                    prayerCursor = prayerDb.rawQuery(query, new String[]{countryCode});
                    // Every matching row writes the same keys, so the last row's values are the
                    // ones that remain. updateDay runs once per row.
                    if (prayerCursor != null && prayerCursor.getCount() > 0) {
                        for (prayerCursor.moveToFirst(); !prayerCursor
                                .isAfterLast(); prayerCursor.moveToNext()) {
                            String customAngle = prayerCursor.getString(prayerCursor
                                    .getColumnIndex("CustomAngle"));
                            String calcMethod = prayerCursor.getString(prayerCursor
                                    .getColumnIndex("CalculationMethod"));
                            String countryID = prayerCursor.getString(prayerCursor
                                    .getColumnIndex("CountryID"));
                            String countryName = prayerCursor.getString(prayerCursor
                                    .getColumnIndex("CountryName"));
                            String isoCode = prayerCursor.getString(prayerCursor
                                    .getColumnIndex("ISOCode"));
                            String adjustTime = prayerCursor.getString(prayerCursor
                                    .getColumnIndex("AdjustTime"));
                            String androidCalMethod = prayerCursor.getString(prayerCursor
                                    .getColumnIndex("androidcalmethod"));

                            Log.e("Setting", "CustomAngle ==> " + customAngle);
                            Log.e("Setting", "CalculationMethod ==> " + calcMethod);
                            Log.e("Setting", "CountryID ==> " + countryID);
                            Log.e("Setting", "CountryName ==> " + countryName);
                            Log.e("Setting", "ISOCode ==> " + isoCode);
                            Log.e("Setting", "AdjustTime ==> " + adjustTime);
                            Log.e("Setting", "AdjustTime ==> " + androidCalMethod);
                            activity.settings.putString("calculationmethod", androidCalMethod);

                            // AdjustTime holds five comma-separated values for Fajr, Dhuhr, Asr,
                            // Maghrib and Isha. For example, "2,0,-1,0,3" stores "2", "0", "-1",
                            // "0" and "3". With fewer than five parts the indexing throws, which
                            // the catch absorbs, leaving any earlier writes in place.
                            String[] adjustTimes = adjustTime.split(",");
                            activity.settings.putString("fajrTimeAdjust", "" + adjustTimes[0]);
                            activity.settings.putString("dhuhrTimeAdjust", "" + adjustTimes[1]);
                            activity.settings.putString("asrTimeAdjust", "" + adjustTimes[2]);
                            activity.settings.putString("maghribTimeAdjust", "" + adjustTimes[3]);
                            activity.settings.putString("ishaTimeAdjust", "" + adjustTimes[4]);
                            // Resets the date display to Gregorian.
                            activity.settings.putString("PrayerCalenderType", "0");
                            activity.settings.putInt(5, "imsak");
                            // The statics are reloaded before updateDay so the redraw uses the
                            // values just written.
                            activity.settings.loadSettings();

                            activity.updateDay(activity.dayOffset);
                        }
                    }
                }
            } catch (Exception ex) {
            } finally {
                // Closes the cursor before its database and sets both statics to null, so nothing
                // stays open across resumes.
                if (prayerCursor != null) {
                    prayerCursor.close();
                    prayerCursor = null;
                }
                if (prayerDb != null) {
                    prayerDb.close();
                    prayerDb = null;
                }
            }
        }

        @Override
        public final void onPreExecute() {
        }
    }

    /**
     * Clears any pending ad callback so it cannot fire after the screen closes. A launch marked
     * "Firebase" first starts HomeScreen in a fresh task; every path then finishes this activity.
     */
    public final void finishToHome() {
        InterstitialAdManager.pendingCloseCallback = null;
        String comesFrom = getIntent().getStringExtra("FROM_ACTIVITY");
        // Only a non-null, non-empty extra is compared.
        if (comesFrom != null && !comesFrom.equals("") && !comesFrom.isEmpty()) {
            if (comesFrom.equals("Firebase")) {
                Intent i = new Intent(getApplicationContext(),
                        HomeScreen.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        }
        finish();
    }

    @Override
    public final void onBackPressed() {
        PrayerSettings.getInstance(this);
        // Users who have not purchased may see an ad on back press; the screen finishes when the
        // ad closes, or at once if none is shown. Purchased users finish directly.
        if (!PrayerSettings.purchased) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    finishToHome();
                }
            };
            if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
                finishToHome();
            }
        } else {
            finishToHome();
        }
    }

    /**
     * Arranges the action bar as start, centre and end slots with equal side widths, so the title
     * stays centred whichever side holds more buttons.
     */
    public final void applyActionBarLayout(android.view.View view) {
        if (view == null) {
            return;
        }
        LinearLayout mainRow =
                view.findViewById(R.id.actionBarMainRow);
        LinearLayout startSlot =
                view.findViewById(R.id.startActionsContainer);
        android.view.View centreSlot =
                view.findViewById(R.id.actionBarCenterContainer);
        LinearLayout endSlot =
                view.findViewById(R.id.endActionsContainer);
        TextView title =
                view.findViewById(R.id.lbltitle);
        RelativeLayout backRow =
                view.findViewById(R.id.rlQuranText);
        if (mainRow == null || startSlot == null || centreSlot == null
                || endSlot == null) {
            return;
        }
        int languageType = PrayerSettings.languageType;
        // Right-to-left is decided by the app language (1, 8 or 9), not by the device direction.
        boolean isRtl = languageType == 1
                || languageType == 8
                || languageType == 9;
        int slotDirection = isRtl
                ? android.view.View.LAYOUT_DIRECTION_RTL
                : android.view.View.LAYOUT_DIRECTION_LTR;
        // The containers are forced left-to-right so the children appear exactly in the order
        // added below, while the slots and title take the language's direction for their own
        // contents.
        view.setLayoutDirection(android.view.View.LAYOUT_DIRECTION_LTR);
        mainRow.setLayoutDirection(android.view.View.LAYOUT_DIRECTION_LTR);
        endSlot.setLayoutDirection(android.view.View.LAYOUT_DIRECTION_LTR);
        startSlot.setLayoutDirection(slotDirection);
        centreSlot.setLayoutDirection(slotDirection);
        if (title != null) {
            title.setLayoutDirection(slotDirection);
            title.setTextAlignment(android.view.View.TEXT_ALIGNMENT_CENTER);
        }
        if (backRow != null) {
            backRow.setLayoutDirection(slotDirection);
        }
        LinearLayout.LayoutParams startLp =
                (LinearLayout.LayoutParams) startSlot.getLayoutParams();
        LinearLayout.LayoutParams centreLp =
                (LinearLayout.LayoutParams) centreSlot.getLayoutParams();
        LinearLayout.LayoutParams endLp =
                (LinearLayout.LayoutParams) endSlot.getLayoutParams();
        int startMeasured = measureChildrenWidth(startSlot);
        int endMeasured = measureChildrenWidth(endSlot);
        // Both sides get the wider measured width. For example, start 48 px and end 96 px make
        // both 96 px; if both are 0, the 65 dp default is used.
        int sideWidth =
                Math.max(startMeasured, endMeasured);
        if (sideWidth <= 0) {
            sideWidth = dpToPx(65);
        }
        startLp.width = sideWidth;
        startLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        startLp.weight = 0f;
        endLp.width = sideWidth;
        endLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        endLp.weight = 0f;
        centreLp.width = 0;
        centreLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        centreLp.weight = 1f;
        // The row is rebuilt from scratch. Right-to-left languages add the end slot first, so it
        // lands on the left.
        mainRow.removeAllViews();
        if (isRtl) {
            mainRow.addView(endSlot, endLp);
            mainRow.addView(centreSlot, centreLp);
            mainRow.addView(startSlot, startLp);
        } else {
            mainRow.addView(startSlot, startLp);
            mainRow.addView(centreSlot, centreLp);
            mainRow.addView(endSlot, endLp);
        }
        if (title != null) {
            title.setGravity(android.view.Gravity.CENTER);
            // Sets 4 dp of horizontal padding and keeps the existing vertical padding.
            title.setPadding(
                    dpToPx(4), title.getPaddingTop(),
                    dpToPx(4), title.getPaddingBottom());
        }
        mainRow.requestLayout();
        view.requestLayout();
    }

    /**
     * Adds up declared widths rather than measuring. GONE children and children without params are
     * skipped, and WRAP_CONTENT or MATCH_PARENT widths count as 0.
     */
    public static int measureChildrenWidth(
            LinearLayout group) {
        int total = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child == null || child.getVisibility() == android.view.View.GONE) {
                continue;
            }
            android.view.ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                continue;
            }
            int width = lp.width > 0 ? lp.width : 0;
            if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams llp =
                        (LinearLayout.LayoutParams) lp;
                // Takes the larger of the two margin pairs, so margins set either as left/right or
                // as start/end count. For example, a 40 px child with an 8 px start margin adds
                // 48.
                width += Math.max(
                        llp.leftMargin + llp.rightMargin,
                        llp.getMarginStart() + llp.getMarginEnd());
            }
            total += width;
        }
        return total;
    }

    /**
     * Returns early if settings is not loaded. Otherwise it reorders the date header and location
     * row, aligns the adjustment texts, and lays out all seven prayer rows for the language's
     * direction.
     */
    public final void refreshHeaderLayouts() {
        if (settings == null) {
            return;
        }
        int languageType = PrayerSettings.languageType;
        boolean isRtl = languageType == 1
                || languageType == 8
                || languageType == 9;

        LinearLayout headerRow =
                findViewById(R.id.llPrayerHeader);
        RelativeLayout suhoorSlot =
                findViewById(R.id.rlsuhooralarm);
        RelativeLayout previousSlot =
                findViewById(R.id.rlprevious);
        RelativeLayout headerCenter =
                findViewById(R.id.rlPrayerHeaderCenter);
        RelativeLayout nextSlot =
                findViewById(R.id.rlnext);
        RelativeLayout iftaarSlot =
                findViewById(R.id.rliftaaralarm);
        if (headerRow != null
                && suhoorSlot != null
                && previousSlot != null
                && headerCenter != null
                && nextSlot != null
                && iftaarSlot != null) {
            // Forced left-to-right so the hand-picked order is what appears. Right-to-left
            // languages get the order reversed, with iftaar on the left and suhoor on the right.
            headerRow.setLayoutDirection(
                    android.view.View.LAYOUT_DIRECTION_LTR);
            headerRow.removeAllViews();
            if (isRtl) {
                headerRow.addView(iftaarSlot);
                headerRow.addView(nextSlot);
                headerRow.addView(headerCenter);
                headerRow.addView(previousSlot);
                headerRow.addView(suhoorSlot);
            } else {
                headerRow.addView(suhoorSlot);
                headerRow.addView(previousSlot);
                headerRow.addView(headerCenter);
                headerRow.addView(nextSlot);
                headerRow.addView(iftaarSlot);
            }
            headerRow.requestLayout();
        }

        LinearLayout locationContent =
                findViewById(R.id.llLocationContent);
        TextView locationNameView =
                findViewById(R.id.lblcityname);
        ImageView locationIconView =
                findViewById(R.id.imgLocationIcon);
        // In right-to-left, the icon comes first and the name gets an 8 dp left margin; otherwise
        // the name comes first with an 8 dp right margin, so the gap always faces the icon.
        if (locationContent != null
                && locationNameView != null
                && locationIconView != null) {
            locationContent.setLayoutDirection(
                    android.view.View.LAYOUT_DIRECTION_LTR);
            locationContent.removeAllViews();
            LinearLayout.LayoutParams textLp =
                    (LinearLayout.LayoutParams)
                            locationNameView.getLayoutParams();
            if (isRtl) {
                textLp.leftMargin = dpToPx(8);
                textLp.rightMargin = 0;
                locationContent.addView(locationIconView);
                locationContent.addView(locationNameView);
            } else {
                textLp.leftMargin = 0;
                textLp.rightMargin = dpToPx(8);
                locationContent.addView(locationNameView);
                locationContent.addView(locationIconView);
            }
            locationNameView.setLayoutParams(textLp);
            locationNameView.setGravity(android.view.Gravity.CENTER);
            locationNameView.setTextAlignment(
                    android.view.View.TEXT_ALIGNMENT_CENTER);
            int direction = isRtl
                    ? android.view.View.LAYOUT_DIRECTION_RTL
                    : android.view.View.LAYOUT_DIRECTION_LTR;
            locationNameView.setLayoutDirection(direction);
            locationContent.requestLayout();
        }

        RelativeLayout adjustmentInfo =
                findViewById(R.id.rlAdjustmentInfo);
        TextView dstAdjust =
                findViewById(R.id.lbldstadjust);
        TextView manualAdjust =
                findViewById(R.id.lblmanualadjust);
        if (adjustmentInfo != null
                && dstAdjust != null
                && manualAdjust != null) {
            adjustmentInfo.setLayoutDirection(
                    android.view.View.LAYOUT_DIRECTION_LTR);
            // Both adjustment texts are aligned to the reading start edge: right for right-to-left
            // languages, left otherwise, and vertically centred.
            int gravity = (isRtl
                    ? android.view.Gravity.RIGHT
                    : android.view.Gravity.LEFT)
                    | android.view.Gravity.CENTER_VERTICAL;
            dstAdjust.setGravity(gravity);
            manualAdjust.setGravity(gravity);
            int direction = isRtl
                    ? android.view.View.LAYOUT_DIRECTION_RTL
                    : android.view.View.LAYOUT_DIRECTION_LTR;
            dstAdjust.setLayoutDirection(direction);
            manualAdjust.setLayoutDirection(direction);
            dstAdjust.setTextAlignment(
                    android.view.View.TEXT_ALIGNMENT_GRAVITY);
            manualAdjust.setTextAlignment(
                    android.view.View.TEXT_ALIGNMENT_GRAVITY);
        }

        // One call per row in prayerRowIds order. Any row whose views are missing is skipped
        // inside layoutPrayerRow.
        layoutPrayerRow(R.id.relativeLayout18, R.id.rlfajrsound,
                R.id.imageView44, R.id.rlFajrContent,
                R.id.arlblfajr, R.id.lblfajr, R.id.lblfajrtime, R.id.imageView45, R.id.imgFajrArrow,
                isRtl);
        layoutPrayerRow(R.id.relativeLayout20, R.id.rlsunrisesound,
                R.id.imageView47, R.id.rlSunriseContent,
                R.id.arlblsunrise, R.id.lblsunrise, R.id.lblsunrisetime, R.id.imageView48, R.id.imgSunriseArrow,
                isRtl);
        layoutPrayerRow(R.id.relativeLayout22, R.id.rldhuhrsound,
                R.id.imageView50, R.id.rlDhuhrContent,
                R.id.arlbldhuhr, R.id.lblduhr, R.id.lblduhrtime, R.id.imageView51, R.id.imgDhuhrArrow,
                isRtl);
        layoutPrayerRow(R.id.relativeLayout24, R.id.rlasrsound,
                R.id.imageView53, R.id.rlAsrContent,
                R.id.arlblasr, R.id.lblasr, R.id.lblasrtime, R.id.imageView54, R.id.imgAsrArrow,
                isRtl);
        layoutPrayerRow(R.id.relativeLayout26, R.id.rlmaghribsound,
                R.id.imageView57, R.id.rlMaghribContent,
                R.id.arlblmaghrib, R.id.lblmaghrib, R.id.lblmaghribtime, R.id.imageView58, R.id.imgMaghribArrow,
                isRtl);
        layoutPrayerRow(R.id.relativeLayout29, R.id.rlishasound,
                R.id.imageView60, R.id.rlIshaContent,
                R.id.arlblIsha, R.id.lblisha, R.id.lblishatime, R.id.imageView61, R.id.imgIshaArrow,
                isRtl);
        layoutPrayerRow(R.id.relativeLayout30, R.id.rlqiyamsound,
                R.id.imageView62, R.id.rlQiyamContent,
                R.id.arlblqiyam, R.id.lblqiyam, R.id.lblqiyamtime, R.id.imageView63, R.id.imgQiyamArrow,
                isRtl);
    }

    /**
     * Positions one row's views with explicit RelativeLayout rules inside a container forced
     * left-to-right. It relies on the icon cell, arrow icon and badge that onCreate stored in
     * prayerRowsHelper for this row.
     */
    public final void layoutPrayerRow(
            int rowId,
            int soundRowId,
            int soundIconId,
            int contentRowId,
            int arabicLabelId,
            int englishLabelId,
            int timeId,
            int arrowId,
            int arrowImageId,
            boolean isRtl) {
        RelativeLayout row = findViewById(rowId);
        RelativeLayout soundRow =
                findViewById(soundRowId);
        android.view.View soundIcon = findViewById(soundIconId);
        RelativeLayout textBlock =
                findViewById(contentRowId);
        TextView arabicLabel = findViewById(arabicLabelId);
        TextView englishLabel = findViewById(englishLabelId);
        TextView timeLabel = findViewById(timeId);
        android.view.View arrowLabel = findViewById(arrowId);
        android.view.View arrowImage = arrowImageId != 0
                ? findViewById(arrowImageId) : null;
        // Finds the row's position in prayerRowIds. A row id not in that array leaves -1, and the
        // method returns below.
        int prayerIndex = -1;
        for (int i = 0; i < 7; i++) {
            if (prayerRowIds[i] == rowId) {
                prayerIndex = i;
            }
        }
        // Any missing view, a missing controller or an empty cell slot means the row was not built
        // in onCreate, and nothing is changed.
        if (row == null
                || soundRow == null
                || soundIcon == null
                || textBlock == null
                || arabicLabel == null
                || englishLabel == null
                || timeLabel == null
                || arrowLabel == null
                || prayerRowsHelper == null
                || prayerIndex < 0
                || prayerRowsHelper.cells[prayerIndex] == null) {
            return;
        }
        PrayerRowController helper = prayerRowsHelper;
        android.view.View rowExtra = helper.cells[prayerIndex];
        android.view.View arrowIcon = helper.iconViews[prayerIndex];
        android.view.View timeBadge = helper.timeViews[prayerIndex];
        int direction = isRtl
                ? android.view.View.LAYOUT_DIRECTION_RTL
                : android.view.View.LAYOUT_DIRECTION_LTR;
        // Because the row is forced left-to-right, right-to-left is done by swapping the rules by
        // hand. leftSide is the reading start edge, opposite is the far edge, and toRightOf and
        // toLeftOf mean after and before in reading order. In Arabic, the icon cell aligns to the
        // parent's right and the text block sits LEFT_OF it.
        int leftSide = isRtl
                ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT;
        int opposite = isRtl
                ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT;
        int toRightOf = isRtl
                ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF;
        int toLeftOf = isRtl
                ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF;
        row.setLayoutDirection(android.view.View.LAYOUT_DIRECTION_LTR);
        textBlock.setLayoutDirection(android.view.View.LAYOUT_DIRECTION_LTR);
        RelativeLayout.LayoutParams rowExLp =
                (RelativeLayout.LayoutParams)
                        rowExtra.getLayoutParams();
        // The icon cell is pinned to the reading start edge of the row.
        applyDefaultRules(rowExLp);
        rowExLp.addRule(leftSide, RelativeLayout.TRUE);
        rowExtra.setLayoutParams(rowExLp);
        // The layout's own sound icon is hidden; the controller's icon cell stands in that place.
        soundIcon.setVisibility(android.view.View.GONE);
        RelativeLayout.LayoutParams textLp =
                (RelativeLayout.LayoutParams)
                        textBlock.getLayoutParams();
        applyDefaultRules(textLp);
        // The text block spans from just after the icon cell to the far edge.
        textLp.addRule(toRightOf, rowExtra.getId());
        textLp.addRule(opposite, RelativeLayout.TRUE);
        textBlock.setLayoutParams(textLp);
        // 12 dp of padding on the far side and 2 dp next to the icon cell, mirrored for
        // right-to-left.
        textBlock.setPadding(
                isRtl ? dpToPx(12) : dpToPx(2),
                0,
                isRtl ? dpToPx(2) : dpToPx(12),
                0);
        RelativeLayout.LayoutParams iconLp =
                (RelativeLayout.LayoutParams)
                        arrowIcon.getLayoutParams();
        applyDefaultRules(iconLp);
        // The leading image sits at the reading start of the text block, vertically centred.
        iconLp.addRule(leftSide, RelativeLayout.TRUE);
        iconLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        arrowIcon.setLayoutParams(iconLp);
        if (arrowImage != null) {
            RelativeLayout.LayoutParams arrowImageLp =
                    (RelativeLayout.LayoutParams)
                            arrowImage.getLayoutParams();
            applyDefaultRules(arrowImageLp);
            arrowImageLp.addRule(opposite, RelativeLayout.TRUE);
            arrowImageLp.leftMargin = 0;
            arrowImageLp.rightMargin = 0;
            arrowImage.setLayoutParams(arrowImageLp);
            boolean deviceRtl = getResources().getConfiguration().getLayoutDirection()
                    == android.util.LayoutDirection.RTL;
            // The arrow image is mirrored when the app direction differs from the device
            // direction. For example, Arabic on a left-to-right device gives -1, and English on a
            // left-to-right device gives 1.
            arrowImage.setScaleX(isRtl == deviceRtl ? 1f : -1f);
        }
        // With an arrow image the time is placed just before it; otherwise it is pinned to the far
        // edge. Either way it keeps 53 dp of margin on the far side.
        int timeInset = dpToPx(53);
        RelativeLayout.LayoutParams timeLp =
                (RelativeLayout.LayoutParams)
                        timeLabel.getLayoutParams();
        applyDefaultRules(timeLp);
        if (arrowImage != null) {
            timeLp.addRule(toLeftOf, arrowImageId);
        } else {
            timeLp.addRule(opposite, RelativeLayout.TRUE);
        }
        timeLp.leftMargin = isRtl ? timeInset : 0;
        timeLp.rightMargin = isRtl ? 0 : timeInset;
        timeLabel.setLayoutParams(timeLp);
        RelativeLayout.LayoutParams timeSlotLp =
                (RelativeLayout.LayoutParams)
                        timeBadge.getLayoutParams();
        applyDefaultRules(timeSlotLp);
        // The badge sits just before the time label with a 6 dp gap. Its text direction follows
        // the language.
        timeSlotLp.addRule(toLeftOf, timeId);
        timeSlotLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        timeSlotLp.leftMargin = isRtl ? dpToPx(6) : 0;
        timeSlotLp.rightMargin = isRtl ? 0 : dpToPx(6);
        timeBadge.setLayoutParams(timeSlotLp);
        timeBadge.setTextDirection(
                isRtl ? android.view.View.TEXT_DIRECTION_RTL
                        : android.view.View.TEXT_DIRECTION_LTR);
        // Only language 1 shows the Arabic label; languages 8 and 9 are laid out right-to-left but
        // keep the Latin label.
        boolean arabicLocale = PrayerSettings.languageType == 1;
        TextView visibleLabel = arabicLocale
                ? arabicLabel : englishLabel;
        TextView hiddenLabel = arabicLocale
                ? englishLabel : arabicLabel;
        hiddenLabel.setVisibility(android.view.View.GONE);
        visibleLabel.setVisibility(android.view.View.VISIBLE);
        RelativeLayout.LayoutParams labelLp =
                (RelativeLayout.LayoutParams)
                        visibleLabel.getLayoutParams();
        applyDefaultRules(labelLp);
        // MATCH_PARENT combined with the two rules makes the label fill the space between the
        // leading image and the badge.
        labelLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        labelLp.addRule(toRightOf, arrowIcon.getId());
        labelLp.addRule(toLeftOf, timeBadge.getId());
        labelLp.leftMargin = isRtl ? dpToPx(6) : dpToPx(10);
        labelLp.rightMargin = isRtl ? dpToPx(10) : dpToPx(6);
        visibleLabel.setLayoutParams(labelLp);
        visibleLabel.setGravity((isRtl
                ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT)
                | android.view.Gravity.CENTER_VERTICAL);
        // The time text hugs the far edge. LTR text direction keeps the digits and separator in
        // the same order in every language.
        timeLabel.setGravity((isRtl
                ? android.view.Gravity.LEFT : android.view.Gravity.RIGHT)
                | android.view.Gravity.CENTER_VERTICAL);
        visibleLabel.setLayoutDirection(direction);
        visibleLabel.setTextAlignment(
                android.view.View.TEXT_ALIGNMENT_GRAVITY);
        timeLabel.setTextAlignment(
                android.view.View.TEXT_ALIGNMENT_GRAVITY);
        timeLabel.setTextDirection(android.view.View.TEXT_DIRECTION_LTR);
        RelativeLayout.LayoutParams soundLp =
                (RelativeLayout.LayoutParams)
                        soundRow.getLayoutParams();
        applyDefaultRules(soundLp);
        // The sound row is pinned to the far edge with a 24 dp inset. bringToFront makes it the
        // last child, so it draws above the text block that overlaps it.
        soundLp.addRule(opposite, RelativeLayout.TRUE);
        soundLp.leftMargin = isRtl ? dpToPx(24) : 0;
        soundLp.rightMargin = isRtl ? 0 : dpToPx(24);
        soundRow.setLayoutParams(soundLp);
        soundRow.bringToFront();
        RelativeLayout.LayoutParams arrowLp =
                (RelativeLayout.LayoutParams)
                        arrowLabel.getLayoutParams();
        applyDefaultRules(arrowLp);
        // The arrow label spans from the icon cell to the far edge, without margins.
        arrowLp.addRule(opposite, RelativeLayout.TRUE);
        arrowLp.addRule(toRightOf, rowExtra.getId());
        arrowLp.leftMargin = 0;
        arrowLp.rightMargin = 0;
        arrowLabel.setLayoutParams(arrowLp);
        row.requestLayout();
        textBlock.requestLayout();
    }

    /**
     * Rebuilds the whole screen for the day that is offset days from today. Without saved
     * coordinates it still computes a schedule, so nextPrayer is never null for the highlight
     * step, but every time text shows the no-time placeholder.
     */
    public final void updateDay(int offset) {
        boolean isSet = PrayerSettings.hasCoordinates();

        if (!isSet) {
            currentDate = PrayerTimeUtils.getLocalCalendar(this);
            // The calendar is lenient, so day + offset rolls over month ends. For example, the
            // 31st plus 1 becomes the 1st of the next month.
            currentDate.set(Calendar.DAY_OF_MONTH,
                    currentDate.get(Calendar.DAY_OF_MONTH) + offset);

            settings.loadSettings();
            calcResult = new PrayerSchedule();
            TimeZoneUtils.calculatePrayerTimes(this, calcResult,
                    settings, currentDate, offset == 0);

            prayerTimes = calcResult.times;
            nextPrayer = calcResult.getCurrentPrayer();

            String message = getString(R.string.str_set_loction);
            cityNameLabel.setText(message);
            fajrTimeLabel.setTypeface(Typeface.DEFAULT);
            sunriseTimeLabel.setTypeface(Typeface.DEFAULT);
            dhuhrTimeLabel.setTypeface(Typeface.DEFAULT);
            asrTimeLabel.setTypeface(Typeface.DEFAULT);
            maghribTimeLabel.setTypeface(Typeface.DEFAULT);
            ishaTimeLabel.setTypeface(Typeface.DEFAULT);

            fajrTimeLabel.setText(getString(R.string.no_time_text));
            sunriseTimeLabel.setText(getString(R.string.no_time_text));
            dhuhrTimeLabel.setText(getString(R.string.no_time_text));
            asrTimeLabel.setText(getString(R.string.no_time_text));
            maghribTimeLabel.setText(getString(R.string.no_time_text));
            ishaTimeLabel.setText(getString(R.string.no_time_text));
            qiyamTimeLabel.setText(getString(R.string.no_time_text));
            suhoorTimeLabel.setText(getString(R.string.no_time_text));
            iftaarTimeLabel.setText(getString(R.string.no_time_text));

            dstAdjustLabel.setText(getString(R.string.no_time_text));
            manualAdjustLabel.setText(getString(R.string.no_time_text));

        } else {

            currentDate = PrayerTimeUtils.getLocalCalendar(this);
            currentDate.set(Calendar.DAY_OF_MONTH,
                    currentDate.get(Calendar.DAY_OF_MONTH) + offset);
            settings.loadSettings();
            calcResult = new PrayerSchedule();

            // The returned value is what the DST adjustment label shows further down.
            int timeZoneValue = TimeZoneUtils.calculatePrayerTimes(this, calcResult, settings,
                    currentDate, offset == 0);

            prayerTimes = calcResult.times;
            nextPrayer = calcResult.getCurrentPrayer();

            // Suhoor ends imsakMinutes before Fajr
            int imkaValue = PrayerSettings.imsakMinutes;
            String timeString5 = prayerTimes[0].formatTimeDefault();

            // formatTimeDefault may hold spaces around the time and marker, for example "5:10 AM". They
            // are stripped first so the "PM"/"AM" checks and the ":" split see "5:10AM" and then
            // "5:10".
            if (timeString5.contains(" ")) {
                timeString5 = timeString5.replace(" ", "");
            }

            String EnglishVal;
            if (timeString5.contains("PM")) {
                timeString5 = timeString5.replace("PM", "");
                EnglishVal = "PM";
            } else if (timeString5.contains("AM")) {
                timeString5 = timeString5.replace("AM", "");
                EnglishVal = "AM";
            } else {
                EnglishVal = "";
            }
            String[] Findtime = timeString5.split(":");

            String TimeHour = String.valueOf(Findtime[0]).trim();
            String TimeMinute = String.valueOf(Findtime[1]).trim();
            int ita_hour = Integer.parseInt(TimeHour);
            int ita_mint = Integer.parseInt(TimeMinute);


            // Converts to a 24-hour clock: "1:15PM" gives 13, "12:30PM" stays 12, and "12:05AM"
            // gives 0.
            if (EnglishVal.equals("PM")) {

                if (ita_hour < 12) {
                    ita_hour += 12;
                }
            } else if (EnglishVal.equals("AM")) {
                if (ita_hour == 12) {
                    ita_hour = 0;
                }
            }

            // floorMod keeps the subtraction inside one day. Fajr 5:10 with 10 minutes gives 300,
            // which is 5:00. Fajr 0:05 with 10 minutes gives -5, which wraps to 1435, which is
            // 23:55.
            int total = Math.floorMod(ita_hour * 60 + ita_mint - imkaValue, 24 * 60);
            ita_hour = total / 60;
            // Converts to a 12-hour display: 23 shows as 11, 0 as 12, and 12 stays 12. ita_hour
            // keeps the 24-hour value for the period label.
            int displayValueHH = ita_hour > 12 ? ita_hour - 12 : ita_hour == 0 ? 12 : ita_hour;
            ita_mint = (total - (ita_hour * 60));

            String displayValue;
            // The 24-hour path uses total directly. For example, 1435 is formatted as hour 23 and
            // minute 55.
            if (app.settings3.TimeFormatter.is24HourFormat(this)) {
                displayValue = app.settings3.TimeFormatter.formatHourMinute(
                        Math.floorDiv(total, 60), Math.floorMod(total, 60));
            } else {

                // Pads minutes to two digits: 0 gives "00", 5 gives "05", and 42 stays "42".
                String displayValueMM = ita_mint == 0 ? "00"
                        : ita_mint < 10
                        ? PrefixJoin.prefixed(ita_mint, "0") : PrefixJoin.prefixed(ita_mint, "");

                // Languages 1, 8, 9 and 4 convert both numbers to their own digits and pad single
                // digits. Languages 1 and 9 put the minute value first in the join or
                // concatenation, while 8 and 4 put the hour first.
                int languageType = PrayerSettings.languageType;
                if (languageType == 1) {
                    String HH = ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(displayValueHH)));
                    String MM = ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(ita_mint)));
                    MM = MM.length() < 2 ? "\u0660" + MM : MM;
                    HH = HH.length() < 2 ? "\u0660" + HH : HH;
                    displayValue = SineAndJoin.join(MM, " : ", HH);
                } else if (languageType == 8) {
                    String HH = ReminderUtils.formatNumberInScript(displayValueHH, languageType);
                    String MM = ReminderUtils.formatNumberInScript(ita_mint, PrayerSettings.languageType);

                    MM = MM.length() < 2 ? ZeroPadAndBuilder.padZero(MM, new StringBuilder()) : MM;
                    HH = HH.length() < 2 ? ZeroPadAndBuilder.padZero(HH, new StringBuilder()) : HH;
                    displayValue = SineAndJoin.join(HH, ":", MM);
                } else if (languageType == 9) {
                    String HH = ReminderUtils.formatNumberInScript(displayValueHH, languageType);
                    String MM = ReminderUtils.formatNumberInScript(ita_mint, PrayerSettings.languageType);
                    MM = MM.length() < 2 ? ZeroPadAndBuilder.padZero(MM, new StringBuilder()) : MM;
                    HH = HH.length() < 2 ? ZeroPadAndBuilder.padZero(HH, new StringBuilder()) : HH;
                    displayValue = MM + " : " + HH;
                    Log.e("displayValue1----", displayValue);
                } else if (languageType == 4) {
                    String HH = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(displayValueHH)));
                    String MM = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(ita_mint)));
                    MM = MM.length() < 2 ? "\u09e6" + MM : MM;
                    HH = HH.length() < 2 ? "\u09e6" + HH : HH;
                    displayValue = SineAndJoin.join(HH, ":", MM);
                } else {
                    displayValue = displayValueHH + ":" + displayValueMM;
                }

                // The period word comes from the 24-hour value, so 23:55 and 11:55 get different
                // labels even though both show 11.
                displayValue = CalendarText.prependName(displayValue, CalendarText.hourPeriodLabel(this, ita_hour));
                Log.e("displayValue----", displayValue);

            }

            // Suhoor shows the placeholder when Fajr's is24Hour flag is set, the same flag
            // formatPrayerTime treats as "no time".
            suhoorTimeLabel.setText(prayerTimes[0].is24Hour ? getString(R.string.no_time_text) : ReminderUtils.wrapRtl(displayValue));
            fajrTimeLabel.setText(formatPrayerTime(prayerTimes[0]));
            sunriseTimeLabel.setText(formatPrayerTime(prayerTimes[1]));
            dhuhrTimeLabel.setText(formatPrayerTime(prayerTimes[2]));
            asrTimeLabel.setText(formatPrayerTime(prayerTimes[3]));
            // Maghrib and iftaar both show schedule index 5.
            maghribTimeLabel.setText(formatPrayerTime(prayerTimes[5]));
            iftaarTimeLabel.setText(formatPrayerTime(prayerTimes[5]));
            ishaTimeLabel.setText(formatPrayerTime(prayerTimes[6]));
            // Qiyam is derived from the whole array; a null result shows the placeholder.
            TimeFormatter qiyam = QiyamReminder.buildQiyamPrayer(prayerTimes);
            qiyamTimeLabel.setText(qiyam == null
                    ? getString(R.string.no_time_text)
                    : formatTimeText(qiyam.getTime()));
            // For languages 1, 8 and 9, the converted digits are reversed before display. For
            // example, a value of 12 shows its digits in the order 2 then 1. Language 4 and the
            // default show the value as is, after a colon without spaces.
            int languageType = PrayerSettings.languageType;
            if (languageType == 1) {
                String displayValueMM = ReminderUtils.formatArabicIndic(timeZoneValue);
                StringBuffer sb = new StringBuffer(StringJoin.join("", displayValueMM));
                dstAdjustLabel.setText(getResources().getString(R.string.dstadjustment) + " : " + sb.reverse());

            } else if (languageType == 8) {
                String displayValueMM = ReminderUtils.formatNumberInScript(timeZoneValue, languageType);
                StringBuffer sb = new StringBuffer(StringJoin.join("", displayValueMM));
                dstAdjustLabel.setText(getResources().getString(R.string.dstadjustment) + " : " + sb.reverse());

            } else if (languageType == 9) {
                String displayValueMM = ReminderUtils.formatNumberInScript(timeZoneValue, languageType);
                StringBuffer sb = new StringBuffer(StringJoin.join("", displayValueMM));
                dstAdjustLabel.setText(getResources().getString(R.string.dstadjustment) + " : " + sb.reverse());

            } else if (languageType == 4) {
                String displayValueMM = ReminderUtils.toBengaliDigits(timeZoneValue);
                dstAdjustLabel.setText(getResources().getString(R.string.dstadjustment) + ":" + displayValueMM);
            } else {
                dstAdjustLabel.setText(getResources().getString(R.string.dstadjustment) + ":" + timeZoneValue);
            }
            StringBuilder prefix = new StringBuilder()
                    .append(getResources().getString(R.string.manualadjust)).append(": ");
            // Collects the name of every prayer whose manual adjustment is non-zero.
            ArrayList<String> localArrayList = new ArrayList<>();
            if (PrayerSettings.fajrTimeAdjust != 0)
                localArrayList.add("" + getResources().getString(R.string.fajr));
            if (PrayerSettings.dhuhrTimeAdjust != 0)
                localArrayList.add("" + getResources().getString(R.string.dhur));
            if (PrayerSettings.asrTimeAdjust != 0)
                localArrayList.add("" + getResources().getString(R.string.asr));
            if (PrayerSettings.maghribTimeAdjust != 0)
                localArrayList.add("" + getResources().getString(R.string.maghrib));
            if (PrayerSettings.ishaTimeAdjust != 0)
                localArrayList.add("" + getResources().getString(R.string.isha));
            String str;
            // Each name except the last gets a trailing comma. For example, Fajr and Asr adjusted
            // give "Fajr,Asr", and no adjustments give the "none" string.
            if (localArrayList.size() > 0) {
                str = "";
                for (int i = 0; i < localArrayList.size(); i++) {
                    if (i == localArrayList.size() - 1) {
                        str = com.google.android.gms.internal.play_billing.m5_2.c(str)
                                .append(localArrayList.get(i)).toString();
                    } else {
                        str = com.google.android.gms.internal.play_billing.m5_2.c(str)
                                .append(localArrayList.get(i)).append(",").toString();
                    }
                }
            } else {
                str = "" + getResources().getString(R.string.strnone);
            }
            FormatTextView.setWithPrefix(manualAdjustLabel, str, prefix);

        }

        // Restores the custom font after the no-location path set the default one.
        fajrTimeLabel.setTypeface(customTypeface);
        sunriseTimeLabel.setTypeface(customTypeface);
        dhuhrTimeLabel.setTypeface(customTypeface);
        asrTimeLabel.setTypeface(customTypeface);
        maghribTimeLabel.setTypeface(customTypeface);
        ishaTimeLabel.setTypeface(customTypeface);

        // The location name is shown in both branches, replacing the "set location" message
        // written above.
        String locationName = PrayerSettings
                .getLocationName(this);
        cityNameLabel.setText(locationName);

        String[] calcmethodarray = getResources().getStringArray(
                R.array.calculationmethodarr);
        String[] calcmethodanglearray = getResources().getStringArray(
                R.array.calculationmethodanglearr);
        // Method 0 shows the custom Fajr and Isha angles in parentheses with degree signs. Other
        // methods take their angle text from a parallel resource array at the same index.
        if (PrayerSettings.calcMethod == 0) {
            calcMethodLabel
                    .setText(calcmethodarray[PrayerSettings.calcMethod]
                            + " "
                            + ReminderUtils
                            .wrapLtr("("
                                    + PrayerSettings.customFajrAngle + "\u00b0 / "
                                    + PrayerSettings.customIshaAngle + "\u00b0)"));
        } else {
            calcMethodLabel
                    .setText(calcmethodarray[PrayerSettings.calcMethod]
                            + " "
                            + ReminderUtils
                            .wrapLtr(calcmethodanglearray[PrayerSettings.calcMethod]));
        }
        // currentDate is reset to today without the offset. The dates below add the offset on
        // fresh calendars instead.
        currentDate = PrayerTimeUtils.getLocalCalendar(this);

        // A new calendar at the current time in the same zone, moved by offset days with lenient
        // rollover.
        gregorianDate = new GregorianCalendar(
                currentDate.getTimeZone());
        gregorianDate.set(Calendar.DAY_OF_MONTH,
                currentDate.get(Calendar.DAY_OF_MONTH) + offset);

        gregorianDateInfo = new HijriDate(gregorianDate);

        String monthName = HijriDate.gregorianMonthName(gregorianDateInfo.month);
        String gregorianMonthName;
        // Maps the English month name to a localised resource string. A name outside the twelve
        // leaves null.
        if (monthName.toString().equals("January")) {
            gregorianMonthName = getResources().getString(R.string.january);
        } else if (monthName.toString().equals("February")) {
            gregorianMonthName = getResources().getString(R.string.february);
        } else if (monthName.toString().equals("March")) {
            gregorianMonthName = getResources().getString(R.string.march);
        } else if (monthName.toString().equals("April")) {
            gregorianMonthName = getResources().getString(R.string.april);
        } else if (monthName.toString().equals("May")) {
            gregorianMonthName = getResources().getString(R.string.may);
        } else if (monthName.toString().equals("June")) {
            gregorianMonthName = getResources().getString(R.string.june);
        } else if (monthName.toString().equals("July")) {
            gregorianMonthName = getResources().getString(R.string.july);
        } else if (monthName.toString().equals("August")) {
            gregorianMonthName = getResources().getString(R.string.august);
        } else if (monthName.toString().equals("September")) {
            gregorianMonthName = getResources().getString(R.string.september);
        } else if (monthName.toString().equals("October")) {
            gregorianMonthName = getResources().getString(R.string.october);
        } else if (monthName.toString().equals("November")) {
            gregorianMonthName = getResources().getString(R.string.november);
        } else if (monthName.toString().equals("December")) {
            gregorianMonthName = getResources().getString(R.string.december);
        } else {
            gregorianMonthName = null;
        }

        hijriCalendar = new GregorianCalendar(currentDate.getTimeZone());
        // CardSettings preferences are loaded lazily on first use.
        if (CardSettings.prefs == null) {
            CardSettings.loadSettings(this);
        }

        int additionFromPrefs = 0;
        try {
            // A missing "hijriDate" key reads as "-1", which gives -1. A value that does not parse
            // leaves the addition at 0.
            additionFromPrefs = Integer.parseInt(CardSettings.prefs.getString("hijriDate", "-1"));
        } catch (Exception e) {
        }
        // For example, the 10th, offset 1, a missing pref (-1) and a correction of 1 give the 11th
        // before the Hijri conversion.
        hijriCalendar.set(Calendar.DAY_OF_MONTH, currentDate.get(Calendar.DAY_OF_MONTH) + offset + additionFromPrefs + PrayerSettings.hijriCorrectionDay);

        hijriCalendarInfo = new HijriDate(hijriCalendar);
        hijriDateInfo = HijriConverter.getInstance().toHijriDate(hijriCalendarInfo, 0);

        // The current Hijri month is also stored in PrayerSettings for use elsewhere.
        PrayerSettings.setHijriMonth(hijriDateInfo.month);
        String hijriMonthName = translateHijriMonth(
                HijriDate.hijriMonthName(hijriDateInfo.month));

        // Every branch builds "day / month / year"; the branches differ only in which digits the
        // numbers use.
        int languageType = PrayerSettings.languageType;
        if (languageType == 1) {

            String HH = ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(hijriDateInfo.day)));
            String MM = ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(hijriDateInfo.year)));

            String MMDD = ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(gregorianDateInfo.day)));
            String GSD = ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(gregorianDateInfo.year)));

            hijriDateText = (HH + " / " + hijriMonthName + " / " + MM);
            gregorianDateText = (MMDD + " / " + gregorianMonthName + " / " + GSD);
        } else if (languageType == 8) {
            String HH = ReminderUtils.formatNumberInScript(hijriDateInfo.day, languageType);
            String MM = ReminderUtils.formatNumberInScript(hijriDateInfo.year, PrayerSettings.languageType);

            String MMDD = ReminderUtils.formatNumberInScript(gregorianDateInfo.day, PrayerSettings.languageType);
            String GSD = ReminderUtils.formatNumberInScript(gregorianDateInfo.year, PrayerSettings.languageType);
            hijriDateText = (HH + " / " + hijriMonthName + " / " + MM);
            gregorianDateText = (MMDD + " / " + gregorianMonthName + " / " + GSD);
        } else if (languageType == 9) {
            String HH = ReminderUtils.formatNumberInScript(hijriDateInfo.day, languageType);
            String MM = ReminderUtils.formatNumberInScript(hijriDateInfo.year, PrayerSettings.languageType);

            String MMDD = ReminderUtils.formatNumberInScript(gregorianDateInfo.day, PrayerSettings.languageType);
            String GSD = ReminderUtils.formatNumberInScript(gregorianDateInfo.year, PrayerSettings.languageType);
            hijriDateText = (HH + " / " + hijriMonthName + " / " + MM);
            gregorianDateText = (MMDD + " / " + gregorianMonthName + " / " + GSD);
        } else if (languageType == 4) {
            String HH = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(hijriDateInfo.day)));
            String MM = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(hijriDateInfo.year)));

            String MMDD = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(gregorianDateInfo.day)));
            String GSD = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(gregorianDateInfo.year)));

            hijriDateText = (HH + " / " + hijriMonthName + " / " + MM);
            gregorianDateText = (MMDD + " / " + gregorianMonthName + " / " + GSD);

        } else {
            hijriDateText = (hijriDateInfo.day + " / " + hijriMonthName + " / " + hijriDateInfo.year);
            gregorianDateText = (gregorianDateInfo.day + " / " + gregorianMonthName + " / " + gregorianDateInfo.year);
        }
        // Only calendar types 0 and 1 write the label; any other value leaves its previous text.
        if (PrayerSettings.calendarType == 0)
            todayDateLabel
                    .setText(ReminderUtils.wrapRtl(
                            gregorianDateText));
        if (PrayerSettings.calendarType == 1)
            todayDateLabel.setText(ReminderUtils.wrapRtl(
                    hijriDateText));
        if (PrayerSettings.suhoorAlarm) {
            NetworkUtils.setAlarmIcon(suhoorAlarmIcon, true);
        } else {
            NetworkUtils.setAlarmIcon(suhoorAlarmIcon, false);
        }
        if (PrayerSettings.iftaarAlarm) {
            NetworkUtils.setAlarmIcon(iftaarAlarmIcon, true);
        } else {
            NetworkUtils.setAlarmIcon(iftaarAlarmIcon, false);
        }

        // Every redraw sends the start broadcast to PTService; a failure is only logged.
        PTService.appContext = getApplicationContext();

        try {
            Intent intent = new Intent(getApplicationContext(), PTService.class);
            intent.setAction("com.PriviTec.StartService");
            getApplicationContext().sendBroadcast(intent);
        } catch (Exception e) {
            Log.e("PrayersTime", "could not re-arm prayer alarms", e);
        }

        // Every label is reset to the custom font at normal weight, and every Arabic label to its
        // base size, so the bold and 20 dp highlight of an earlier redraw do not remain.
        if (qiyamLabel != null) {
            qiyamLabel.setTypeface(customTypeface, Typeface.NORMAL);
            qiyamTimeLabel.setTypeface(customTypeface, Typeface.NORMAL);
        }

        ishaLabel.setTypeface(customTypeface, Typeface.NORMAL);
        ishaTimeLabel.setTypeface(customTypeface, Typeface.NORMAL);

        fajrLabel.setTypeface(customTypeface, Typeface.NORMAL);
        fajrTimeLabel.setTypeface(customTypeface, Typeface.NORMAL);

        sunriseLabel.setTypeface(customTypeface, Typeface.NORMAL);
        sunriseTimeLabel.setTypeface(customTypeface, Typeface.NORMAL);
        dhuhrLabel.setTypeface(customTypeface, Typeface.NORMAL);
        dhuhrTimeLabel.setTypeface(customTypeface, Typeface.NORMAL);

        asrLabel.setTypeface(customTypeface, Typeface.NORMAL);
        asrTimeLabel.setTypeface(customTypeface, Typeface.NORMAL);

        maghribLabel.setTypeface(customTypeface, Typeface.NORMAL);
        maghribTimeLabel.setTypeface(customTypeface, Typeface.NORMAL);

        resetArabicLabelSize(arabicFajrLabel);
        resetArabicLabelSize(arabicSunriseLabel);
        resetArabicLabelSize(arabicDhuhrLabel);
        resetArabicLabelSize(arabicAsrLabel);
        resetArabicLabelSize(arabicMaghribLabel);
        resetArabicLabelSize(arabicIshaLabel);

        // Highlight the row of the current prayer
        int currentIndex = nextPrayer.enabledFlag;
        // nextPrayer.enabledFlag points into prayerTimes at the upcoming time, and the row made bold is
        // the one before it. So 0 (Fajr next) bolds Isha, 1 bolds Fajr, 2 bolds Sunrise, 3 bolds
        // Dhuhr, 5 bolds Asr and 6 bolds Maghrib. Index 4 is not shown as a row on this screen, so
        // every row stays normal weight.
        if (currentIndex == 0) {

            ishaLabel.setTypeface(null, Typeface.BOLD);
            ishaTimeLabel.setTypeface(null, Typeface.BOLD);
            arabicIshaLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.nd_20dp));
        } else if (currentIndex == 1) {
            fajrLabel.setTypeface(null, Typeface.BOLD);
            fajrTimeLabel.setTypeface(null, Typeface.BOLD);
            arabicFajrLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.nd_20dp));
        } else if (currentIndex == 2) {
            sunriseLabel.setTypeface(null, Typeface.BOLD);
            sunriseTimeLabel.setTypeface(null, Typeface.BOLD);
            arabicSunriseLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.nd_20dp));
        } else if (currentIndex == 3) {
            dhuhrLabel.setTypeface(null, Typeface.BOLD);
            dhuhrTimeLabel.setTypeface(null, Typeface.BOLD);
            arabicDhuhrLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.nd_20dp));
        } else if (currentIndex == 5) {
            asrLabel.setTypeface(null, Typeface.BOLD);
            asrTimeLabel.setTypeface(null, Typeface.BOLD);
            arabicAsrLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.nd_20dp));
        } else if (currentIndex == 6) {
            maghribLabel.setTypeface(null, Typeface.BOLD);
            maghribTimeLabel.setTypeface(null, Typeface.BOLD);
            arabicMaghribLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.nd_20dp));
        }
        // Mirrors the day onto the v2 widget. Times are passed only when coordinates exist. Any
        // exception is logged, and the rest of this block is skipped.
        if (prayerWidget != null) {
            TimeFormatter[] dayTimes = prayerTimes;
            try {
                prayerWidget.dayOffset = offset;
                boolean customLoc = PrayerSettings.hasCoordinates();
                prayerWidget.prayerTimes = customLoc ? dayTimes : null;
                Calendar dayCal = PrayerTimeUtils.getLocalCalendar(this);
                dayCal.add(Calendar.DAY_OF_MONTH, offset);
                prayerWidget.updateDate(dayCal);
                // "Back to today" shows only on days other than today.
                prayerWidget.backToTodayLabel.setVisibility(
                        offset != 0 ? android.view.View.VISIBLE : android.view.View.GONE);
                prayerWidget.cityNameLabel.setText(PrayerSettings.getLocationName(this));
                // On Fridays the Dhuhr title shows the Jumu'ah string. The second title gets one
                // of two literal strings chosen by the same test.
                boolean friday = dayCal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
                TextView dhuhrTitle =
                        findViewById(R.id.lblduhr);
                TextView dhuhrTitleAr =
                        findViewById(R.id.arlbldhuhr);
                if (dhuhrTitle != null) {
                    dhuhrTitle.setText(
                            friday ? getString(R.string.pv2_jumuah)
                                    : getString(R.string.dhur));
                }
                if (dhuhrTitleAr != null) {
                    dhuhrTitleAr.setText(friday ? "\u0627\u0644\u062C\u0645\u0639\u0629" : "\u0627\u0644\u0638\u0647\u0631");
                }
                // When the widget is not using Latin digits, the seven time texts written above
                // are rewritten with its localized digits.
                if (!prayerWidget.latinDigits) {
                    int[] timeIds = PrayerTimesScreen.IDS_TIME_LABEL;
                    for (int i = 0; i < 7; i++) {
                        TextView tv = findViewById(timeIds[i]);
                        if (tv != null) {
                            tv.setText(prayerWidget.localizeDigits(tv.getText().toString()));
                        }
                    }
                }
                prayerWidget.refresh();
                // Without coordinates, only the no-location panel shows; the rows, method and
                // location row are hidden.
                prayerWidget.noLocationLayout.setVisibility(
                        customLoc ? android.view.View.GONE
                                : android.view.View.VISIBLE);
                prayerWidget.rowsLayout.setVisibility(
                        customLoc ? android.view.View.VISIBLE
                                : android.view.View.GONE);
                prayerWidget.methodLayout.setVisibility(
                        customLoc ? android.view.View.VISIBLE
                                : android.view.View.GONE);
                findViewById(R.id.rllocation)
                        .setVisibility(customLoc ? android.view.View.VISIBLE
                                : android.view.View.GONE);
                prayerWidget.refreshHeader();
                // Show the Ramadan banner when Ramadan (month 9) starts within the next ten days
                boolean hijriActive = false;
                try {
                    Calendar hc = Calendar.getInstance();
                    // Checks 11 days, today plus the next ten, and stops at the first whose Hijri
                    // month (index 1 of the returned array) is 9. Any failure leaves the banner
                    // hidden.
                    for (int hi = 0; hi <= 10; hi++) {
                        int[] hd = PrayerTrackerHelper.getHijriDate(this, hc);
                        if (hd[1] == 9) {
                            hijriActive = true;
                            break;
                        }
                        hc.add(Calendar.DAY_OF_MONTH, 1);
                    }
                } catch (Throwable t) {
                }
                prayerWidget.ramadanView.setVisibility(
                        hijriActive ? android.view.View.VISIBLE : android.view.View.GONE);
                // The next-prayer card only appears for today, with coordinates and a schedule
                // that isValidTimes accepts.
                boolean showNext = customLoc
                        && offset == 0
                        && PrayerTimesScreen.isValidTimes(dayTimes);
                prayerWidget.nextCard.setVisibility(
                        showNext ? android.view.View.VISIBLE : android.view.View.GONE);
                if (offset == 0 && customLoc
                        && PrayerTimesScreen.isValidTimes(dayTimes)) {
                    prayerWidget.updateNextPrayer();
                }
            } catch (Throwable t) {
                Log.e("PrayersTimeV2", "bindDay", t);
            }
        }
        // The controller gets null times without coordinates, plus the day offset, before it
        // redraws the rows and tick icons.
        if (prayerRowsHelper != null) {
            TimeFormatter[] today = PrayerSettings
                    .hasCoordinates() ? prayerTimes : null;
            prayerRowsHelper.dayMode = offset;
            prayerRowsHelper.prayerTimes = today;
            prayerRowsHelper.updateRows();
            prayerRowsHelper.refreshTicks();
        }
    }

    public final String formatPrayerTime(TimeFormatter prayer) {
        // The is24Hour flag means no time is shown, and the placeholder string is returned.
        if (prayer.is24Hour) {
            return getString(R.string.no_time_text);
        }
        return formatTimeText(prayer.getTime());
    }

    /**
     * Formats a raw "h:mm AM/PM" time for the current language. When formatTimeForLocale returns a value
     * it is used as is. Otherwise the period word is localised, the hour is padded, and the text
     * passes through ReminderUtils.wrapRtl.
     */
    public final String formatTimeText(String rawTime) {
        // Read before the locale check. If non-null, it replaces the period word chosen below.
        String formatedTime = CalendarText.parseHourPeriodAuto(rawTime);
        String len5 = app.settings3.TimeFormatter.formatTimeForLocale(this,
                rawTime);
        // A non-null result from formatTimeForLocale is final, and none of the manual parsing below runs.
        if (len5 != null) {
            return len5;
        }
        Log.e("PRAYERTIME", rawTime);

        String EnglishVal = "";
        String timeString5 = rawTime;
        // A "PM" marker is removed and the pm string picked. An "AM" marker is then handled on its
        // own.
        if (rawTime.contains("PM")) {
            EnglishVal = getResources().getString(R.string.pm);
            timeString5 = rawTime.replace("PM", "");
        }
        if (timeString5.contains("AM")) {

            EnglishVal = getResources().getString(R.string.am);

            timeString5 = timeString5.replace("AM", "");
        } else {

            // This branch runs whenever no "AM" remains, which includes times that had "PM"
            // removed above. Non-Malay languages get the pm string.
            if (PrayerSettings.languageType == 2) {

                // Malay: afternoon hours read "PTG", late evening hours read "MLM"
                String[] Findtime = timeString5.split(":");
                int TimeHour = Integer
                        .parseInt(String.valueOf(Findtime[0]).trim());
                int HVal = 0;
                if (TimeHour == 1) {
                    HVal = 13;
                } else if (TimeHour == 2) {
                    HVal = 14;
                } else if (TimeHour == 3) {
                    HVal = 15;
                } else if (TimeHour == 4) {
                    HVal = 16;
                } else if (TimeHour == 5) {
                    HVal = 17;
                } else if (TimeHour == 6) {
                    HVal = 18;
                } else if (TimeHour == 7) {
                    HVal = 19;
                } else if (TimeHour == 8) {
                    HVal = 20;
                } else if (TimeHour == 9) {
                    HVal = 21;
                } else if (TimeHour == 10) {
                    HVal = 22;
                } else if (TimeHour == 11) {
                    HVal = 23;
                } else if (TimeHour == 12) {
                    HVal = 24;
                }
                // Hours 1 to 6 and 12 read "PTG", and hours 7 to 11 read "MLM". For example,
                // "7:30" maps to 19 and gives "MLM". An hour outside 1 to 12 leaves HVal at 0,
                // which gives "PTG".
                if (HVal <= 18 || HVal == 24) {
                    EnglishVal = "PTG";

                } else if (TimeHour >= 7 && TimeHour <= 11) {
                    EnglishVal = "MLM";

                }

            } else {
                EnglishVal = getResources().getString(R.string.pm);
            }

            timeString5 = timeString5.replace("PM", " ");
        }

        int languageType = PrayerSettings.languageType;
        if (languageType == 1) {
            timeString5 = timeString5.replace(" ", " ");
        } else if (languageType == 8) {
            timeString5 = timeString5.replace(" ", " ");
        } else if (languageType == 9) {
            timeString5 = timeString5.replace(" ", " ");
        } else if (languageType == 4) {
            // Spaces are removed and a time shorter than five characters gets one leading
            // character, the same rule as the default branch below.
            timeString5 = timeString5.replace(" ", "");
            timeString5 =
                    timeString5.length() < 5 ? "\u09E6" + timeString5 : timeString5;
        } else {
            // Spaces are removed and the time is padded to five characters: "5:10" becomes
            // "05:10", and "10:15" is unchanged.
            timeString5 = timeString5.replace(" ", "");
            timeString5 = timeString5.length() < 5 ? "0" + timeString5
                    : timeString5;
        }
        String finaltimestring =
                formatedTime != null ? formatedTime : EnglishVal;

        timeString5 = CalendarText.prependName(timeString5,
                finaltimestring);
        return ReminderUtils.wrapRtl(timeString5);
    }

    /**
     * Translates the Hijri month name to the appropriate localized string.
     */
    public final String translateHijriMonth(String monthName) {
        // Returns null for any name that is not one of the twelve listed.
        if (monthName.toString().equals("Muharram")) {
            return getResources().getString(R.string.muharram);
        } else if (monthName.toString().equals("Safar")) {
            return getResources().getString(R.string.safar);
        } else if (monthName.toString().equals("Rabi Al-Awwal")) {
            return getResources().getString(R.string.rabi_al_awwal);
        } else if (monthName.toString().equals("Rabi Al-Akhar")) {
            return getResources().getString(R.string.rabi_al_akhar);
        } else if (monthName.toString().equals("Jumada Al-Awwal")) {
            return getResources().getString(R.string.jumada_al_awwal);
        } else if (monthName.toString().equals("Jumada Al-Akhar")) {
            return getResources().getString(R.string.jumada_al_akhar);
        } else if (monthName.toString().equals("Rajab")) {
            return getResources().getString(R.string.rajab);
        } else if (monthName.toString().equals("Shaban")) {
            return getResources().getString(R.string.shaban);
        } else if (monthName.toString().equals("Ramadhan")) {
            return getResources().getString(R.string.ramadhan);
        } else if (monthName.toString().equals("Shawwal")) {
            return getResources().getString(R.string.shawwal);
        } else if (monthName.toString().equals("Dhul-Qada")) {
            return getResources().getString(R.string.dhul_qada);
        } else if (monthName.toString().equals("Dhul-Hijjah")) {
            return getResources().getString(R.string.dhul_hijjah);
        }
        return null;
    }

    /**
     * Displays the settings dialog of a prayer row (Adhan voice and reminder).
     */
    public final void showAdhanDialog(final String adhanSetKey, int prayerNameResId,
                                      final int prayerTimeIndex, final String reminderMessage) {
        // No dialog is built once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed())
            return;
        final Dialog dialog = new Dialog(this,
                R.style.TransparentBatteryDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_prayer_row);
        // Defaults to true, so if RemoteConfig throws the dialog is still themed.
        boolean alertsV2 = true;
        try {
            alertsV2 = RemoteConfig.getBoolean("alerts_v2", true);
        } catch (Throwable ignored) {
        }
        if (alertsV2) {
            AlertDialogStyler.applyThemeToDialog(dialog);
            try {
                // Theme mode 2 for dark and 0 for light, passed to ThemeUtils for the card and
                // icon colours.
                int themeMode = ThemeHelper.isDarkTheme(this) ? 2 : 0;
                ArrayDeque<View> queue = new ArrayDeque<>();
                // Walks the dialog's view tree breadth-first from the content root, queueing every
                // child of each ViewGroup.
                queue.add(dialog.findViewById(android.R.id.content));
                // Recolor placeholder backgrounds and icon tints for the current theme
                while (!queue.isEmpty()) {
                    View v = queue.poll();
                    if (v == null) continue;
                    Drawable bg = v.getBackground();
                    // Only a ColorDrawable background with exactly this colour value is replaced
                    // with the theme's card colour.
                    if (bg instanceof ColorDrawable
                            && ((ColorDrawable) bg)
                            .getColor() == 0x33FFFFFF) {
                        v.setBackgroundColor(
                                ThemeUtils.getCardColor(themeMode));
                    }
                    if (v instanceof ImageView) {
                        ImageView iv = (ImageView) v;
                        // Only image tints whose default colour equals this exact value get the
                        // theme's icon colour.
                        if (iv.getImageTintList() != null
                                && iv.getImageTintList().getDefaultColor() == 0xFFB0C8C0) {
                            iv.setImageTintList(
                                    ColorStateList.valueOf(
                                            ThemeUtils.getIconColor(themeMode)));
                        }
                    }
                    if (v instanceof ViewGroup) {
                        ViewGroup vg = (ViewGroup) v;
                        for (int i = 0; i < vg.getChildCount(); i++) {
                            queue.add(vg.getChildAt(i));
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // 88% of the shorter screen side. For example, 1080 by 2400 px gives 950 px wide.
            int dialogWidth = (int) (Math.min(screenWidth, screenHeight) * 0.88);

            dialog.getWindow().setLayout(
                    dialogWidth,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        TextView tvPrayerTitle = dialog.findViewById(R.id.tvPrayerRowTitle);
        // The prayer name is trimmed before display.
        tvPrayerTitle.setText(getResources().getString(prayerNameResId).trim());

        // Load current value
        TextView tvCurrentVoice = dialog.findViewById(R.id.tvPrayerRowVoice);
        // Index 6 is qiyam and index 5 is sunrise. Sunrise hides the voice row, qiyam shows only
        // on or off, and every other index shows its adhan name.
        final boolean isQiyam = (prayerTimeIndex == 6);
        final boolean isSunrise = (prayerTimeIndex == 5);
        if (isSunrise) {
            dialog.findViewById(R.id.llPrayerRowVoice).setVisibility(android.view.View.GONE);
        } else if (isQiyam) {
            TextView tvVoiceTitle = dialog.findViewById(R.id.tvPrayerRowVoiceTitle);
            tvVoiceTitle.setText(R.string.qiyam_alert_title);
            tvCurrentVoice.setText(PrayerSettings.playQiyam
                    ? R.string.pre_adhan_on
                    : R.string.pre_adhan_off);
        } else {
            tvCurrentVoice.setText(AdhanHelper.getAdhanName(this, prayerTimeIndex));
        }

        TextView tvCurrentReminder = dialog.findViewById(R.id.tvPrayerRowReminder);
        // The reminder row shows the label for the pre-adhan flag stored for this prayer index.
        tvCurrentReminder.setText(PreAdhanSettings.getPreAdhanLabel(this,
                PreAdhanReminder.getAlarmEnabledFlag(prayerTimeIndex)));

        // The voice picker receives the dialog, the current-voice label and this row's key, title
        // and message.
        dialog.findViewById(R.id.llPrayerRowVoice).setOnClickListener(
                new AdhanOptionClickListener(this, isQiyam, tvCurrentVoice, dialog, reminderMessage, adhanSetKey, prayerNameResId));

        dialog.findViewById(R.id.llPrayerRowReminder).setOnClickListener(
                new PreAdhanPickerClickListener(prayerTimeIndex, tvCurrentReminder, this));

        // The close button dismisses the dialog through DialogDismissListener2.
        dialog.findViewById(R.id.btnPrayerRowClose).setOnClickListener(new DialogDismissListener2(dialog, 0));

        dialog.show();
    }

    /**
     * Opens the RamadanView activity, or returns to it when this screen was opened from there.
     */
    public final void openRamadanView() {
        // Does the same as the Ramadan button branch of onClick.
        if (fromRamadhan) {
            onBackPressed();
        } else {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(PrayersTime.this, RamadanView.class);
                    intent.putExtra("isFromPrayerTime", true);
                    startActivity(intent);
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                // When no ad is shown, the pending callback is reset to null and RamadanView
                // starts directly.
                InterstitialAdManager.pendingCloseCallback = null;
                Intent intent = new Intent(this, RamadanView.class);
                intent.putExtra("isFromPrayerTime", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Updates the sound toggle icons for all prayer times and saves the preferences.
     */
    public final void updateSoundIcons(boolean fajrOn, boolean dhuhrOn,
                                       boolean asrOn, boolean maghribOn, boolean ishaOn, boolean sunrise) {
        // Writes every flag and applies each write separately, even for prayers whose value did
        // not change. Icons for the five prayers come from soundIconFor, while sunrise only ever
        // uses the plain on or off icon.
        if (fajrOn) {
            fajrSoundIcon.setBackgroundResource(soundIconFor(0));
            PrayerSettings.settingsEditor.putBoolean("isplayfajr", true);
            PrayerSettings.settingsEditor.apply();
        } else {
            fajrSoundIcon.setBackgroundResource(R.drawable.ic_prayer_sound_off);
            PrayerSettings.settingsEditor.putBoolean("isplayfajr", false);
            PrayerSettings.settingsEditor.apply();
        }
        if (dhuhrOn) {
            dhuhrSoundIcon.setBackgroundResource(soundIconFor(1));
            PrayerSettings.settingsEditor.putBoolean("isplaydhuhr", true);
            PrayerSettings.settingsEditor.apply();
        } else {
            dhuhrSoundIcon.setBackgroundResource(R.drawable.ic_prayer_sound_off);
            PrayerSettings.settingsEditor.putBoolean("isplaydhuhr", false);
            PrayerSettings.settingsEditor.apply();
        }
        if (asrOn) {
            asrSoundIcon.setBackgroundResource(soundIconFor(2));
            PrayerSettings.settingsEditor.putBoolean("isplayasr", true);
            PrayerSettings.settingsEditor.apply();
        } else {
            asrSoundIcon.setBackgroundResource(R.drawable.ic_prayer_sound_off);
            PrayerSettings.settingsEditor.putBoolean("isplayasr", false);
            PrayerSettings.settingsEditor.apply();
        }
        if (maghribOn) {
            maghribSoundIcon.setBackgroundResource(soundIconFor(3));
            PrayerSettings.settingsEditor.putBoolean("isplaymaghrib", true);
            PrayerSettings.settingsEditor.apply();
        } else {
            maghribSoundIcon.setBackgroundResource(R.drawable.ic_prayer_sound_off);
            PrayerSettings.settingsEditor.putBoolean("isplaymaghrib", false);
            PrayerSettings.settingsEditor.apply();
        }
        if (ishaOn) {
            ishaSoundIcon.setBackgroundResource(soundIconFor(4));
            PrayerSettings.settingsEditor.putBoolean("isplayisha", true);
            PrayerSettings.settingsEditor.apply();
        } else {
            ishaSoundIcon.setBackgroundResource(R.drawable.ic_prayer_sound_off);
            PrayerSettings.settingsEditor.putBoolean("isplayisha", false);
            PrayerSettings.settingsEditor.apply();
        }

        if (sunrise) {
            sunriseSoundIcon.setBackgroundResource(R.drawable.ic_prayer_sound_on);
            PrayerSettings.settingsEditor.putBoolean("isplaysunrise", true);
            PrayerSettings.settingsEditor.apply();
        } else {
            sunriseSoundIcon.setBackgroundResource(R.drawable.ic_prayer_sound_off);
            PrayerSettings.settingsEditor.putBoolean("isplaysunrise", false);
            PrayerSettings.settingsEditor.apply();
        }
        // Reloads the statics so PrayerSettings play flags match what was just written.
        settings.loadSettings();
    }

    public static int soundIconFor(int prayerIndex) {
        // 0 gives the off icon, 8, 9 and 10 give the short icon, and every other setting gives the
        // on icon.
        int setting = AdhanHelper.getAdhanSetting(prayerIndex);
        if (setting == 0) {
            return R.drawable.ic_prayer_sound_off;
        }
        if (setting != 8 && setting != 9 && setting != 10) {
            return R.drawable.ic_prayer_sound_on;
        }
        return R.drawable.ic_prayer_sound_short;
    }

    private void resetArabicLabelSize(TextView label) {
        // R.id.arlblfajr serves only as a tag key. The first call stores the label's current size,
        // and later calls restore it, undoing the 20 dp highlight of an earlier redraw.
        Object base = label.getTag(R.id.arlblfajr);
        if (base instanceof Float) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) base);
        } else {
            label.setTag(R.id.arlblfajr, label.getTextSize());
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the controller's ticking and removes its pending runnable while the screen is not
        // visible.
        if (prayerRowsHelper != null) {
            prayerRowsHelper.ticking = false;
            prayerRowsHelper.handler.removeCallbacks(prayerRowsHelper.tickRunnable);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // If the dark-theme setting no longer matches the widget's, the activity is recreated and
        // nothing else runs.
        if (prayerWidget != null && prayerWidget.isDark != ThemeHelper.isDarkTheme(this)) {
            recreate();
            return;
        }
        try {
            // Re-arms alarms if the exact-alarm permission changed; failures are only logged.
            ExactAlarmPermissionReceiver.rearmIfExactAlarmChanged(this);
        } catch (Throwable t) {
            ErrorLogger.log("exactness heal failed: ", t, "PrayersTime");
        }
        // A new loader on every resume, so the zone and table adjustments are refreshed each time
        // the screen returns.
        new PrayerSettingsLoader().execute(new View[0]);
        if (calcMethodLabel != null) {
            boolean autoCalculation = true;
            try {
                AppSettings.getInstance(this);
                AppSettings.loadSettings();
                autoCalculation = AppSettings.autoSetting;
            } catch (Exception e) {
            }
            // The method label is clickable and focusable only when auto calculation is off. If
            // AppSettings cannot be read, auto calculation is assumed and the label is disabled.
            boolean shouldEnable = !autoCalculation;
            calcMethodLabel.setClickable(shouldEnable);
            calcMethodLabel.setFocusable(shouldEnable);
        }

        settings.loadSettings();
        // The sunrise icon is reset first. updateSoundIcons then redraws every icon from the saved
        // flags and writes them back unchanged.
        sunriseSoundIcon.setBackgroundResource(R.drawable.ic_prayer_sound_off);
        updateSoundIcons(PrayerSettings.playFajr, PrayerSettings.playDhuhr,
                PrayerSettings.playAsr, PrayerSettings.playMaghrib,
                PrayerSettings.playIsha, PrayerSettings.playSunrise);
        if (qiyamSoundIcon != null) {
            qiyamSoundIcon.setBackgroundResource(PrayerSettings.playQiyam
                    ? R.drawable.ic_prayer_sound_short
                    : R.drawable.ic_prayer_sound_off);
        }
        updateDay(dayOffset);

        // Removing the runnable before scheduling again keeps a single refresh pending after
        // repeated resumes.
        if (prayerRowsHelper != null) {
            prayerRowsHelper.ticking = true;
            prayerRowsHelper.handler.removeCallbacks(prayerRowsHelper.tickRunnable);
            prayerRowsHelper.scheduleRefresh();
        }

        // Headers, rows and the action bar are laid out again in case the language changed while
        // the screen was away.
        if (settings != null) {
            settings.loadSettings();
            refreshHeaderLayouts();
            applyActionBarLayout(actionBarView);
        }

    }

    /**
     * Nothing is stored in the bundle, so a recreated activity starts again at dayOffset 0.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }
}
