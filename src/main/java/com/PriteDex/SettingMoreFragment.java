/*
 * Builds the settings screen for prayer times, daily reminders, display switches, location, data
 * export and support contact, and keeps each row in step with values held in static fields of
 * PrayerSettings, AppSettings, QuranSettings and related holders. onCreateView finds every row,
 * binds clicks to the single onClick dispatcher or to small listeners, and fills the labels
 * through refreshSettings. onResume starts TimeZoneUpdateTask, which stores the zone for the saved
 * coordinates and then lets applyCountryDefaults reload per-country values from a local SQLite
 * table; 100 ms later it runs refreshSettings again. Most navigation first offers an interstitial
 * through InterstitialAdManager and opens its target on ad close or at once. Export runs
 * ExportTask, which writes backups, zips them and saves or shares the zip, reporting through a
 * one-shot v2 callback when one is set and through an alert otherwise.
 */
package com.PriteDex;

import dramerex.StringJoin;
import dramerex.BuilderAppend;
import dramerex.PrefixJoin;
import dramerex.ListTailAndLog;
import dramerex.ZeroPadAndBuilder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.PriviTec.ExactAlarmPermissionReceiver;
import com.PriviTec.PTService;
import com.Garvalix.ManageAudio;
import com.Garvalix.QuranDialogs;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.libraries.places.internal.og0;
import com.utils.InterstitialAdManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.alarm.ExactAlarmHelper;
import app.backup.BackupWriter;
import app.cards2.CardSettings;
import app.config.ApiKeyNames;
import app.config.HijriOffset;
import app.config.PrefsStore;
import app.config.RemoteConfig;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import app.syvetia.AlarmScheduler;
import alarms.AlarmUtils;
import app.format.CalendarText;
import app.host.AppContext;
import app.host.BaseFragment;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.format2.ReminderUtils;
import androidx.core.app.ActivityCompat;
import app.settings3.AdhanHelper;
import app.settings3.AdsGate;
import app.settings3.AppSettings;
import app.settings3.InfoPageLauncher;
import app.settings3.LocationHelper;
import app.settings3.NetworkUtils;
import app.settings3.PrayerAlertsHelper;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.settings3.ThemeHelper;
import app.settings3.TimeFormatter;
import app.settings3.MirefenSettings;
import app.text.TextJoiner;
import app.quran.ui.ThemeUtils;
import app.zones.TimeZoneLookup;
import units.UnitsHelper;

/**
 * Implements View.OnClickListener so one onClick method can dispatch every row registered with
 * this fragment by matching ids. The reminder time labels, event reminder rows, exact timing row,
 * subscription row and v2 prayer row get their own listeners in onCreateView instead.
 */
public class SettingMoreFragment extends BaseFragment implements View.OnClickListener {
    public RelativeLayout rlAdhanNotification, rlPrivacyPolicy, rlConsetPrivacy, rlTermsAndConditions, rlIslamicWeb, rlFacebook, rlTwitter, rlInstagram, rlSnapChat, rlContact, rlYouTube;
    public RelativeLayout rlImsak, rlcalendartype, rlcalmethod, rlasrmethod, rldstadjust, rlmanualadjust, rlhijricorrection;
    public RelativeLayout rlAutometic, rldailverse, rldailyhadith, rldailyquote, rlBeautifulNamesCheck,
            rlLoaction, rldistance, rlmanageaudio, rllanguage, rlhijricalshow, rlisenglishquran;
    public RelativeLayout rlshowhijri, rlDuaMode, rlalkhafswitch, rlbedtime, rlqurannightmode, rlshowprayertime, rlnewlocationfound, rlhadithnightmode;
    public View rlPreAdhan;
    public RelativeLayout rlData;
    public PrayerSettings settingsHelper;
    /**
     * Minutes before Fajr for the Suhoor dialog; refreshSettings copies
     * PrayerSettings.imsakMinutes here so the dialog opens with the stored choice checked. The
     * dialog offers 0 to 30, its 31 entries.
     */
    public int suhoorMinutes = 0;
    public AlertDialog suhoorDialog;
    public TextView lblPreAdhanSummary;
    /**
     * This database handle and the cursor below are used only by applyCountryDefaults, which
     * closes both and resets them to null in its finally block; being static, they are shared by
     * every instance of this fragment.
     */
    public static SQLiteDatabase db;
    public static Cursor cursor;
    public TextView lblCalMethod, lblMethod, lblasrmethod, lblmanualadjust, lbldstadjust, lblcalendartype, lbllanguagetype, lblhijricorrection, lblImsak, mytextview;
    public TextView beautifulNamesTimeLabel, quranVerseTimeLabel, hadithTimeLabel, quoteTimeLabel;
    public TextView lbllocation, lbldistance, lblAdhandselection, lblappType, lblExactTimingStatus, lblExactTimingHint;
    public ImageView imgshowhijri, imghadithmode, imgDuaMode, imgbedtime, imgalkhafswitch, imgqurannightmode, imgshowprayertime, imgisnewlocationfound, imghijricalshow, imgisenglishquran;
    public ImageView imgdailyverse, imgdailyhadith, imgdailyquote, imgbeautifulnames, imgautometicsetting;
    public LinearLayout layoutAditionalSet;
    public RelativeLayout rlEventReminder;
    public ImageView imgEventReminder;
    public View rlEventTimeEve, rlEventTimeDay;
    public View dividerEventTimes, dividerEventTimes2;
    public View rlExactTiming;
    public View dividerExactTiming;
    public TextView lblEventTimeEve, lblEventTimeDay;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;
    public Button btnlocateme, btnmanuallocation;
    public Dialog locationdialog;
    public GPSTracker gpsTracker;
    public String[] importioarr, exportarr;
    /**
     * Country code from the last geocoder match in onActivityResult; stays empty until a place is
     * picked and a match is found.
     */
    public String countrycode = "";

    /**
     * Static PrayerSettings instance set in onCreateView; applyRtlLayoutDirection returns early
     * while it is still null, so no direction is applied before the first view is created.
     */
    public static PrayerSettings appSettings;

    public UnitsHelper unitsHelper;

    public AppSettings notificationPrefs;
    public QuranSettings quranSettings;
    /**
     * Export destination chosen last: 0 saves the zip to Downloads, 1 shares it through a chooser.
     * startExport sets it and ExportTask.onPostExecute branches on it.
     */
    public int exportMode;
    /**
     * Callback of the sheet-based export flow. showExportOptions clears it, and
     * deliverExportResult hands it exactly one result and clears it again. While it is set,
     * ExportTask shows no progress dialog and no legacy alerts.
     */
    public androidx.credentials.playservices.a_2 exportV2Callback;
    /**
     * exportDirPath is the folder the backups are written to and zipped; exportRootPath is its
     * parent, where the zip itself goes, so the archive is not inside the folder being zipped.
     */
    public String exportRootPath, exportDirPath;
    public Intent exportShareIntent;
    /**
     * Adhan names for the five prayers, filled by refreshSettings and reused in the support report
     * built in onClick, so that report shows the names from the last refresh.
     */
    public String fajrTimeText, dhuhrTimeText, asrTimeText, maghribTimeText, ishaTimeText;

    private static final int PLACE_PICKER_REQUEST = 1;

    /**
     * Request code, equal to 1, that onActivityResult compares against for the place picker
     * result.
     */
    public final int placePickerRequest;

    public AppContext hostActivity;

    /**
     * TimeZone last looked up by saveUserTimeZone.
     */
    public TimeZone mSf3;

    /**
     * Root view of the layout; onDestroyView sets it to null, so the task that onResume posts
     * passes null to applyRtlLayoutDirection, which then returns without work, once the view is
     * gone.
     */
    public View v;

    public final ActivityResultLauncher<String> permissionLauncher;

    public SettingMoreFragment() {
        new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        placePickerRequest = PLACE_PICKER_REQUEST;
        suhoorMinutes = 0;
        // Storage permission launcher, registered before the fragment is created, as a fragment
        // may register for a result only up to its created state.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                new PermissionAdListener(this));
    }

    /**
     * Opens a 24-hour picker preset to the event reminder time stored for the given part;
     * updateEventReminderView formats the same parts "eve" and "day". PrayerTimeSetListener
     * receives the picked time along with the fragment and the part.
     */
    public static void showEventTimePicker(SettingMoreFragment fragment, String part) {
        int hour = AlarmUtils.getHour(fragment.getContext(), part);
        int minute = AlarmUtils.getMinute(fragment.getContext(), part);
        new TimePickerDialog(fragment.getContext(), new PrayerTimeSetListener(fragment, part), hour, minute, true).show();
    }

    /**
     * Reads an hour/minute pair stored as strings and clamps it to a valid time.
     */
    public static int[] readHourMinutePrefs(SettingMoreFragment fragment, String hourKey, String minuteKey, int defaultHour) {
        // Starts from the defaults so a missing or unparsable value still yields a time: if the
        // hour parses but the minute does not, the parsed hour is kept with minute 0.
        int hour = defaultHour;
        int minute = 0;
        try {
            hour = Integer.parseInt(AppSettings.prefs.getString(hourKey, String.valueOf(defaultHour)).trim());
            minute = Integer.parseInt(AppSettings.prefs.getString(minuteKey, "00").trim());
        } catch (Exception e) {
        }
        // Clamps into range and returns {hour, minute}; for example a stored hour "25" becomes 23
        // and a minute "-4" becomes 0.
        return new int[]{Math.max(0, Math.min(23, hour)), Math.max(0, Math.min(59, minute))};
    }

    public static void saveUserTimeZone(SettingMoreFragment fragment, String zoneId, float offset) {
        // Assigns mSf3 and computes the daylight shift in whole hours, for example 3600000 ms of
        // DST savings gives 1, and 0 outside daylight time; that value only goes to the log.
        int dst = (fragment.mSf3 = TimeZone.getTimeZone(zoneId)).inDaylightTime(new Date())
                ? fragment.mSf3.getDSTSavings() / 3600000 : 0;
        Log.e("NATIVE_API", "ts==> " + offset);
        String ts = String.valueOf(offset);
        Log.e("NATIVE_API", "dstvalue==> " + dst);
        // Persists the offset as its float text, so 5.5 is stored as "5.5", together with the zone
        // id.
        fragment.settingsHelper.putString("userTimeZone", "" + ts);
        fragment.settingsHelper.putString("timeZoneId", zoneId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Host activity cached here; the export folders in onCreateView and ExportTask's fallback
        // when getActivity() is null both rely on it.
        hostActivity = getHostActivity();
    }

    @Override
    public final void onDestroyView() {
        // Drops the view reference before the superclass tears the view down, so later callbacks
        // find null instead of a detached hierarchy.
        v = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        // Re-arms alarms if the exact alarm permission changed while the screen was away, then
        // refreshes the exact timing row from the current permission state.
        if (getActivity() != null) {
            ExactAlarmPermissionReceiver.rearmIfExactAlarmChanged(getActivity());
        }
        updateExactTimingView();
        View view = getView();
        if (view != null) {
            // Subscription row and card are shown only for a purchased app, and only when both
            // exist in this layout.
            View subscriptionRow = view.findViewById(R.id.SUBSCRIPTION);
            View subscriptionCard = view.findViewById(R.id.cardSubscription);
            if (subscriptionRow != null && subscriptionCard != null) {
                boolean subscribed = PrayerSettings.purchased;
                subscriptionRow.setVisibility(subscribed ? View.VISIBLE : View.GONE);
                subscriptionCard.setVisibility(subscribed ? View.VISIBLE : View.GONE);
                // Plan label reads monthly unless either yearly payment flag is set.
                TextView plan = (TextView) view.findViewById(R.id.lblSubscriptionPlan);
                if (plan != null) {
                    plan.setText(!PrayerSettings.yearlyPayment && !PrayerSettings.yearlyV2Payment ? R.string.monthly
                            : R.string.yearly);
                }
            }
        }
        super.onResume();
        // Recomputes the stored zone from the saved coordinates on every resume; its onPostExecute
        // also reapplies country defaults.
        new TimeZoneUpdateTask().execute();
        // Refresh and layout direction run 100 ms later on this thread's looper; v is read at that
        // moment, so a view destroyed in between yields null and the direction step returns early.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshSettings();
                applyRtlLayoutDirection(v);
            }
        }, 100L);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflates the screen, loads every settings holder, finds each row, binds listeners and
        // fills the labels; the export folders are created near the end, before the view is
        // returned, so they exist before any export from this screen.
        View xinflate = inflater.inflate(R.layout.settingmore, container, false);
        v = xinflate;
        hostActivity = getHostActivity();
        // Sets the static appSettings before applyRtlLayoutDirection, which does nothing while it
        // is null.
        appSettings = PrayerSettings.getInstance(getActivity());
        appSettings.loadSettings();
        applyRtlLayoutDirection(v);
        notificationPrefs = AppSettings.getInstance(getActivity());
        notificationPrefs.loadSettings();
        beautifulNamesTimeLabel = xinflate.findViewById(R.id.lblBeautifullNamestimes);
        quranVerseTimeLabel = xinflate.findViewById(R.id.lblVeresetimes);
        hadithTimeLabel = xinflate.findViewById(R.id.lblHadithtimes);
        quoteTimeLabel = xinflate.findViewById(R.id.lblquotetimes);

        // The Beautiful Names time is stored as two ints with default 17:00, unlike the three
        // reminders below, which keep hour and minute as strings.
        int allahHour = AppSettings.prefs.getInt("ZalreLiaTimeHour", 17);
        int allahMin = AppSettings.prefs.getInt("ZalreLiaTimeMinutes", 0);
        Calendar allahCal = Calendar.getInstance();
        allahCal.set(Calendar.HOUR_OF_DAY, allahHour);
        allahCal.set(Calendar.MINUTE, allahMin);
        beautifulNamesTimeLabel.setText(ReminderUtils.localizeText(formatTime(allahCal)));

        // Defaults "09" and "00" give 09:00; hadith and quote default to 12:00 and 15:00. Each
        // label goes through formatTime and then ReminderUtils.localizeText.
        int verseHour = Integer.parseInt(AppSettings.prefs.getString("quranVersetimehour", "09"));
        int verseMin = Integer.parseInt(AppSettings.prefs.getString("quranVersetimeminute", "00"));
        Calendar verseCal = Calendar.getInstance();
        verseCal.set(Calendar.HOUR_OF_DAY, verseHour);
        verseCal.set(Calendar.MINUTE, verseMin);
        quranVerseTimeLabel.setText(ReminderUtils.localizeText(formatTime(verseCal)));

        int hadithHour = Integer.parseInt(AppSettings.prefs.getString("hadithtimehour", "12"));
        int hadithMin = Integer.parseInt(AppSettings.prefs.getString("hadithtimeminute", "00"));
        Calendar hadithCal = Calendar.getInstance();
        hadithCal.set(Calendar.HOUR_OF_DAY, hadithHour);
        hadithCal.set(Calendar.MINUTE, hadithMin);
        hadithTimeLabel.setText(ReminderUtils.localizeText(formatTime(hadithCal)));

        int quoteHour = Integer.parseInt(AppSettings.prefs.getString("quotetimehour", "15"));
        int quoteMin = Integer.parseInt(AppSettings.prefs.getString("quotetimeminute", "00"));
        Calendar quoteCal = Calendar.getInstance();
        quoteCal.set(Calendar.HOUR_OF_DAY, quoteHour);
        quoteCal.set(Calendar.MINUTE, quoteMin);
        quoteTimeLabel.setText(ReminderUtils.localizeText(formatTime(quoteCal)));

        // Each reminder label opens a 24-hour picker at its stored time; a pick updates the label,
        // saves the time, switches that reminder's notify flag on, reloads AppSettings and
        // reschedules that reminder's alarm.
        beautifulNamesTimeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int h = 17, m = 0;
                try {
                    h = AppSettings.prefs.getInt("ZalreLiaTimeHour", 17);
                    m = AppSettings.prefs.getInt("ZalreLiaTimeMinutes", 0);
                } catch (Exception e) {
                }
                // Same clamping as readHourMinutePrefs, done inline because this reminder stores
                // ints rather than strings.
                int[] t = new int[]{Math.max(0, Math.min(23, h)), Math.max(0, Math.min(59, m))};
                int hh = t[0];
                final int mh = t[1];
                TimePickerDialog mTimePickerDialog = new TimePickerDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        beautifulNamesTimeLabel.setText(ReminderUtils.localizeText(formatTime(cal)));
                        // Each put is committed on its own, so hour and minute are written in two
                        // synchronous steps before the alarm is rescheduled.
                        AppSettings.prefsEditor.putInt("ZalreLiaTimeHour", hourOfDay).commit();
                        AppSettings.prefsEditor.putInt("ZalreLiaTimeMinutes", minute).commit();
                        // The flag key, trailing space included, is the same string the Beautiful
                        // Names toggle in onClick writes.
                        AppSettings.prefsEditor.putBoolean("allahnamesneednotify ", true).commit();
                        // Reloaded before scheduling so AppSettings' fields match what was just
                        // written.
                        AppSettings.loadSettings();
                        AlarmScheduler.scheduleZalreLiaAlarm(getContext());
                    }
                }, hh, mh, true);
                mTimePickerDialog.show();
            }
        });
        quranVerseTimeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read through readHourMinutePrefs, so an unparsable stored value opens the picker
                // at the 9 o'clock default rather than failing.
                int[] t = readHourMinutePrefs(SettingMoreFragment.this, "quranVersetimehour", "quranVersetimeminute", 9);
                int hh = t[0];
                final int mh = t[1];
                TimePickerDialog mTimePickerDialog = new TimePickerDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        String time = formatTime(cal);
                        System.out.println("DATA>>>>>>>>>");
                        System.out.println(String.valueOf(hourOfDay));
                        System.out.println(String.valueOf(minute));
                        // Saved without padding, so 9:05 is stored as "9" and "5"; the
                        // Integer.parseInt reads in onCreateView accept either form.
                        AppSettings.saveString("quranVersetimehour", String.valueOf(hourOfDay));
                        AppSettings.saveString("quranVersetimeminute", String.valueOf(minute));
                        AppSettings.prefsEditor.putBoolean("quranVerseneednotify ", true).commit();
                        AppSettings.loadSettings();
                        // The label is set after saving, from the text formatted before the save.
                        quranVerseTimeLabel.setText(ReminderUtils.localizeText(time));
                        AlarmScheduler.scheduleQuranVerseAlarm(getContext());
                    }
                }, hh, mh, true);
                mTimePickerDialog.show();
            }

        });
        hadithTimeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] t = readHourMinutePrefs(SettingMoreFragment.this, "hadithtimehour", "hadithtimeminute", 12);
                int hh = t[0];
                final int mh = t[1];
                TimePickerDialog mTimePickerDialog = new TimePickerDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        String time = formatTime(cal);
                        // Hadith follows the same save, flag, reload and reschedule order as the
                        // verse reminder.
                        AppSettings.saveString("hadithtimehour", String.valueOf(hourOfDay));
                        AppSettings.saveString("hadithtimeminute", String.valueOf(minute));
                        AppSettings.prefsEditor.putBoolean("hadithneednotify ", true).commit();
                        AppSettings.loadSettings();
                        hadithTimeLabel.setText(ReminderUtils.localizeText(time));
                        AlarmScheduler.scheduleHadithAlarm(getContext());
                    }
                }, hh, mh, true);
                mTimePickerDialog.show();
            }

        });

        quoteTimeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] t = readHourMinutePrefs(SettingMoreFragment.this, "quotetimehour", "quotetimeminute", 15);
                int hh = t[0];
                final int mh = t[1];
                TimePickerDialog mTimePickerDialog = new TimePickerDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        String time = formatTime(cal);
                        // Quote reminder, same order again; its key pair defaults to 15:00 when
                        // read back.
                        AppSettings.saveString("quotetimehour", String.valueOf(hourOfDay));
                        AppSettings.saveString("quotetimeminute", String.valueOf(minute));
                        AppSettings.prefsEditor.putBoolean("quoteneednotify ", true).commit();
                        AppSettings.loadSettings();
                        quoteTimeLabel.setText(ReminderUtils.localizeText(time));
                        AlarmScheduler.scheduleQuoteAlarm(getContext());
                    }
                }, hh, mh, true);
                mTimePickerDialog.show();
            }

        });
        // Quran and units settings are loaded here; unitsHelper.refresh() is called again after
        // each distance toggle in onClick.
        quranSettings = QuranSettings.getInstance(getActivity());
        quranSettings.loadSettings();
        unitsHelper = UnitsHelper.getInstance(getActivity().getApplicationContext());

        unitsHelper.refresh();
        // settingsHelper and appSettings both come from PrayerSettings.getInstance; settingsHelper
        // takes the location and time zone writes, appSettings most others.
        settingsHelper = PrayerSettings.getInstance(getActivity());
        settingsHelper.loadSettings();
        AppSettings.getInstance(getActivity());
        AppSettings.loadSettings();

        // Loads the remaining holders whose static fields refreshSettings and the toggles read,
        // such as app.settings.AppSettings.isDayMode behind the Dua mode switch.
        MirefenSettings.getInstance(getActivity());
        MirefenSettings.loadFlags();

        app.settings.AppSettings.loadSettings(getActivity());

        getResources()
                .getStringArray(R.array.adhanarr);

        rlAdhanNotification = xinflate
                .findViewById(R.id.rladhannotification);
        rlPrivacyPolicy = xinflate.findViewById(R.id.rlPrivacyPolicy);
        rlTermsAndConditions = xinflate.findViewById(R.id.rlTermsAndConditions);
        rlConsetPrivacy = xinflate.findViewById(R.id.rlConsetPrivacy);
        rlIslamicWeb = xinflate.findViewById(R.id.rlIslamicWeb);
        rlFacebook = xinflate.findViewById(R.id.rlFacebook);
        rlTwitter = xinflate.findViewById(R.id.rlTwitter);
        rlInstagram = xinflate.findViewById(R.id.rlInstagram);
        rlSnapChat = xinflate.findViewById(R.id.rlSnapChat);
        rlContact = xinflate.findViewById(R.id.rlContact);
        rlYouTube = xinflate.findViewById(R.id.rlYouTube);

        rlIslamicWeb.setOnClickListener(this);
        rlFacebook.setOnClickListener(this);
        rlTwitter.setOnClickListener(this);
        rlInstagram.setOnClickListener(this);
        rlSnapChat.setOnClickListener(this);
        rlContact.setOnClickListener(this);
        rlYouTube.setOnClickListener(this);
        rlImsak = xinflate.findViewById(R.id.rlImsak);
        rlcalendartype = xinflate.findViewById(R.id.rlcalendartype);
        rlcalmethod = xinflate.findViewById(R.id.rlcalmethod);
        rlasrmethod = xinflate.findViewById(R.id.rlasrmethod);
        rlmanualadjust = xinflate.findViewById(R.id.rlmanualadjust);
        rldstadjust = xinflate.findViewById(R.id.rldstadjust);
        rlhijricorrection = xinflate.findViewById(R.id.rlhijricorrection);
        rlhadithnightmode = xinflate.findViewById(R.id.rlhadithnightmode);
        rldistance = xinflate.findViewById(R.id.rldistance);
        rlmanageaudio = xinflate.findViewById(R.id.rlmanageaudio);
        rlhijricalshow = xinflate.findViewById(R.id.rlhijricalshow);
        rlisenglishquran = xinflate.findViewById(R.id.rlisenglishquran);
        rllanguage = xinflate.findViewById(R.id.rllanguage);
        rlData = xinflate.findViewById(R.id.rldata);

        // The manage subscription row may be missing from the layout, so it is bound only when
        // found.
        View rlManageSub = xinflate.findViewById(R.id.rlManageSubscription);
        if (rlManageSub != null) {
            rlManageSub.setOnClickListener(new ActionClickListener3(this, 2));
        }

        layoutAditionalSet = xinflate.findViewById(R.id.layoutAditionalSet);
        rlshowhijri = xinflate.findViewById(R.id.rlshowhijri);
        imgshowhijri = xinflate.findViewById(R.id.imgshowhijri);
        rlDuaMode = xinflate.findViewById(R.id.rlDuaMode);
        imgDuaMode = xinflate.findViewById(R.id.imgDuaMode);
        rlalkhafswitch = xinflate.findViewById(R.id.rlalkhafswitch);
        imgalkhafswitch = xinflate.findViewById(R.id.imgalkhafswitch);
        rlqurannightmode = xinflate.findViewById(R.id.rlqurannightmode);
        imgqurannightmode = xinflate.findViewById(R.id.imgqurannightmode);
        mytextview = xinflate.findViewById(R.id.textView44);
        rlbedtime = xinflate.findViewById(R.id.rlbedtime);
        rlLoaction = xinflate.findViewById(R.id.rllocation);
        rlshowprayertime = xinflate.findViewById(R.id.rlshowprayertime);
        imgshowprayertime = xinflate.findViewById(R.id.imgshowprayertime);
        rlnewlocationfound = xinflate.findViewById(R.id.rlnewlocationfound);
        imgisnewlocationfound = xinflate.findViewById(R.id.imgisnewlocationfound);

        lblCalMethod = xinflate.findViewById(R.id.lblcalculationmethod);
        lblasrmethod = xinflate.findViewById(R.id.lblasrmethod);
        lblmanualadjust = xinflate.findViewById(R.id.lblmanualadjust);
        lbldstadjust = xinflate.findViewById(R.id.lbldstadjust);
        lblcalendartype = xinflate.findViewById(R.id.lblcalendartype);
        lbllanguagetype = xinflate.findViewById(R.id.lbllanguagetype);
        lblhijricorrection = xinflate.findViewById(R.id.lblhijricorrection);
        lblImsak = xinflate.findViewById(R.id.lblImsak);
        lblAdhandselection = xinflate.findViewById(R.id.lbladhanselection);
        rlPreAdhan = xinflate.findViewById(R.id.rlPreAdhan);
        lblPreAdhanSummary = xinflate.findViewById(R.id.lblPreAdhanSummary);
        lblappType = xinflate.findViewById(R.id.textViewVersionAndCode);

        lblappType.setTypeface(Typeface.SANS_SERIF);
        String versionName;
        try {
            PackageInfo packageInfo = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0);
            // On Android P and later the long version code is narrowed to int; the label reads
            // "Version <name> (<code>)", or stays empty if the package lookup fails.
            long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) packageInfo.getLongVersionCode() : packageInfo.versionCode;
            versionName = "Version " + packageInfo.versionName + " (" + versionCode + ")";

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        lblappType.setText(versionName);
        lblMethod = xinflate.findViewById(R.id.textMethod);
        // When CITYSELECT is set in PrefsStore, the city saved there is copied into the prayer
        // settings and the location marked manual; userLocation takes the form "City, CC".
        if ((PrefsStore.instance = PrefsStore.getInstance(getContext())).prefs.getBoolean("CITYSELECT", false)) {
            PrayerSettings.settingsEditor.putBoolean("ismanuallocation", true).apply();
            String userCity = PrefsStore.getValue(getContext(), ApiKeyNames.CITYNAME);
            String countrycode = PrefsStore.getValue(getContext(), ApiKeyNames.COUNTYCODE);
            String latitude = PrefsStore.getValue(getContext(), ApiKeyNames.GEONAMES_LAT);
            String longitude = PrefsStore.getValue(getContext(), ApiKeyNames.GEONAMES_LONG);
            settingsHelper.putString("userCity", userCity);
            settingsHelper.putString("userLocation", userCity + ", " + countrycode);
            settingsHelper.putString("usercountry", "" + countrycode);
            settingsHelper.putString("userLatitude", "" + latitude);
            settingsHelper.putString("userLongitude", "" + longitude);
        }
        lbllocation = xinflate.findViewById(R.id.lbllocation);
        lbldistance = xinflate.findViewById(R.id.lbldistance);
        imghadithmode = xinflate.findViewById(R.id.imghadithmode);
        imgbedtime = xinflate.findViewById(R.id.imgbedtime);
        imghijricalshow = xinflate.findViewById(R.id.imghijricalshow);
        imgisenglishquran = xinflate.findViewById(R.id.imgisenglishquran);
        rldailverse = xinflate.findViewById(R.id.rldailyverse);
        rldailyhadith = xinflate.findViewById(R.id.rldailyhadith);
        rldailyquote = xinflate.findViewById(R.id.rldailyquote);
        rlBeautifulNamesCheck = xinflate.findViewById(R.id.rlBeautifulNamesCheck);

        rlExactTiming = xinflate.findViewById(R.id.rlExactTiming);
        rlEventReminder = xinflate.findViewById(R.id.rleventreminder);
        imgEventReminder = xinflate.findViewById(R.id.imgeventreminder);
        rlEventTimeEve = xinflate.findViewById(R.id.rlEventTimeEve);
        rlEventTimeDay = xinflate.findViewById(R.id.rlEventTimeDay);
        lblEventTimeEve = xinflate.findViewById(R.id.lblEventTimeEve);
        lblEventTimeDay = xinflate.findViewById(R.id.lblEventTimeDay);
        dividerEventTimes = xinflate.findViewById(R.id.dividerEventTimes);
        dividerEventTimes2 = xinflate.findViewById(R.id.dividerEventTimes2);
        // The event reminder views are bound only when the toggle row exists; its two time rows
        // and dividers are then used without further checks.
        if (rlEventReminder != null) {
            updateEventReminderView();
            rlEventReminder.setOnClickListener(new ToggleClickListener(this));
            rlEventTimeEve.setOnClickListener(new ExpandClickListener(this));
            rlEventTimeDay.setOnClickListener(new DayClickListener(this));
        }
        dividerExactTiming = xinflate.findViewById(R.id.dividerExactTiming);
        lblExactTimingStatus = xinflate.findViewById(R.id.lblExactTimingStatus);
        lblExactTimingHint = xinflate.findViewById(R.id.lblExactTimingHint);
        if (rlExactTiming != null) {
            rlExactTiming.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (getActivity() == null) return;
                    // State 1 shows PrayerAlertsHelper's permission dialog for that state; any
                    // other state goes straight to requesting alert permissions.
                    int state = PrayerAlertsHelper.getPermissionState(getActivity());
                    if (state == 1) {
                        PrayerAlertsHelper.showPermissionDialog(getActivity(), state);
                        return;
                    }
                    PrayerAlertsHelper.requestAlertPermissions(getActivity());
                }
            });
        }
        // First fill of the exact timing texts once the row and labels are found; onResume repeats
        // it to pick up permission changes.
        updateExactTimingView();
        // The v2 prayer entry is the default: if the remote flag cannot be read, the Throwable is
        // swallowed and useV2Prayer keeps true.
        boolean useV2Prayer = true;
        try {
            useV2Prayer = RemoteConfig.isPrayerEnabled();
        } catch (Throwable t) {
        }
        if (useV2Prayer) {
            try {
                // Legacy adhan and pre-adhan rows are hidden one by one, skipping ids absent from
                // this layout, and the single v2 row takes their place.
                int[] legacyIds = {R.id.dividerAdhanSelection, R.id.rladhannotification, R.id.dividerPreAdhan, R.id.rlPreAdhan, R.id.rlPrayerMoreSpacer, R.id.llPrayerMoreCard};
                for (int id : legacyIds) {
                    View row = xinflate.findViewById(id);
                    if (row != null) {
                        row.setVisibility(View.GONE);
                    }
                }
                View rlV2 = xinflate.findViewById(R.id.rlPrayerSettingsV2);
                View divV2 = xinflate.findViewById(R.id.dividerPrayerSettingsV2);
                if (rlV2 != null) {
                    rlV2.setVisibility(View.VISIBLE);
                    rlV2.setOnClickListener(new ActionClickListener5(this, 0));
                }
                if (divV2 != null) {
                    divV2.setVisibility(View.VISIBLE);
                }
            } catch (Throwable t) {
                Log.e("settingmore", "prayer v2 rows", t);
            }
        }
        rlAutometic = xinflate.findViewById(R.id.rlAutometic);
        imgdailyverse = xinflate.findViewById(R.id.imgdailyverse);
        imgdailyhadith = xinflate.findViewById(R.id.imgdailyhadith);
        imgdailyquote = xinflate.findViewById(R.id.imgdailyquote);
        imgbeautifulnames = xinflate.findViewById(R.id.imgBeautifulNames);
        imgautometicsetting = xinflate.findViewById(R.id.imgAutometic);
        // Sets each reminder switch from its notify flag, and autoSetting also hides the manual
        // settings block; an exception here leaves the rest as inflated, and the reminder switches
        // are set again further below.
        try {
            if (AppSettings.quranVerseNeedNotify) {
                imgdailyverse
                        .setBackgroundResource(R.drawable.switchon);
            } else {
                imgdailyverse
                        .setBackgroundResource(R.drawable.switchoff);
            }
            if (AppSettings.hadithNeedNotify) {
                imgdailyhadith
                        .setBackgroundResource(R.drawable.switchon);
            } else {
                imgdailyhadith
                        .setBackgroundResource(R.drawable.switchoff);
            }

            if (AppSettings.quoteNeedNotify) {
                imgdailyquote
                        .setBackgroundResource(R.drawable.switchon);
            } else {
                imgdailyquote
                        .setBackgroundResource(R.drawable.switchoff);
            }

            if (AppSettings.zalreLiaNeedNotify) {
                imgbeautifulnames
                        .setBackgroundResource(R.drawable.switchon);
            } else {
                imgbeautifulnames
                        .setBackgroundResource(R.drawable.switchoff);
            }
            if (AppSettings.autoSetting) {
                imgautometicsetting
                        .setBackgroundResource(R.drawable.switchon);
                layoutAditionalSet.setVisibility(View.GONE);
            } else {
                imgautometicsetting
                        .setBackgroundResource(R.drawable.switchoff);
                layoutAditionalSet.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        // The English Quran row is hidden, while its click listener is still bound below.
        rlisenglishquran.setVisibility(View.GONE);
        // Items by position: 0 export, 1 import, 2 instructions.
        importioarr = new String[]{
                getResources().getString(R.string.strexport),
                getResources().getString(R.string.strimport),
                getResources().getString(R.string.instructions)};

        // Position 0 saves to the device and 1 sends by email; the legacy export dialog maps them
        // to startExport(0) and startExport(1).
        exportarr = new String[]{
                getResources().getString(R.string.export_sdcard),
                getResources().getString(R.string.export_email)};

        // Bind event listeners
        rlAdhanNotification.setOnClickListener(this);
        rlPreAdhan.setOnClickListener(this);
        rlImsak.setOnClickListener(this);
        rlcalendartype.setOnClickListener(this);
        rlcalmethod.setOnClickListener(this);
        rlasrmethod.setOnClickListener(this);
        rlmanualadjust.setOnClickListener(this);
        rldstadjust.setOnClickListener(this);
        rlhijricorrection.setOnClickListener(this);
        rlLoaction.setOnClickListener(this);
        rlhadithnightmode.setOnClickListener(this);
        rlbedtime.setOnClickListener(this);
        rlqurannightmode.setOnClickListener(this);
        rldistance.setOnClickListener(this);
        rlalkhafswitch.setOnClickListener(this);
        rlmanageaudio.setOnClickListener(this);
        rlhijricalshow.setOnClickListener(this);
        rlisenglishquran.setOnClickListener(this);
        rlshowprayertime.setOnClickListener(this);
        rlnewlocationfound.setOnClickListener(this);
        rlDuaMode.setOnClickListener(this);
        rlshowhijri.setOnClickListener(this);
        rllanguage.setOnClickListener(this);
        rlData.setOnClickListener(this);
        rldailverse.setOnClickListener(this);
        rldailyhadith.setOnClickListener(this);
        rldailyquote.setOnClickListener(this);
        rlBeautifulNamesCheck.setOnClickListener(this);
        rlAutometic.setOnClickListener(this);
        rlPrivacyPolicy.setOnClickListener(this);
        rlTermsAndConditions.setOnClickListener(this);
        rlConsetPrivacy.setOnClickListener(this);
        // First fill of all labels; onResume repeats it after its short delay.
        refreshSettings();

        // Builds <files>/IslamicCalPlus/Export/IslamicCalPlus for backup files and an Import
        // folder beside Export; mkdirs returns false without error when a folder already exists.
        File rootfolder = new File(hostActivity.getFilesDir().getAbsolutePath()
                + "/IslamicCalPlus/");
        rootfolder.mkdirs();
        File folder = new File(rootfolder.getAbsolutePath() + "/Export/");
        folder.mkdirs();
        exportRootPath = folder.getAbsolutePath();

        new File(rootfolder.getAbsolutePath() + "/Import/").mkdirs();

        folder = new File(folder.getAbsolutePath() + "/IslamicCalPlus/");
        folder.mkdirs();
        exportDirPath = folder.getAbsolutePath();

        // Second pass over the reminder switches that also sets each time label: visible when the
        // reminder is on, INVISIBLE when off, so the label keeps its space.
        if (AppSettings.zalreLiaNeedNotify) {
            imgbeautifulnames
                    .setBackgroundResource(R.drawable.switchon);
            beautifulNamesTimeLabel.setVisibility(View.VISIBLE);
        } else {
            imgbeautifulnames
                    .setBackgroundResource(R.drawable.switchoff);
            beautifulNamesTimeLabel.setVisibility(View.INVISIBLE);
        }
        if (AppSettings.quranVerseNeedNotify) {
            imgdailyverse
                    .setBackgroundResource(R.drawable.switchon);
            quranVerseTimeLabel.setVisibility(View.VISIBLE);
        } else {
            imgdailyverse
                    .setBackgroundResource(R.drawable.switchoff);
            quranVerseTimeLabel.setVisibility(View.INVISIBLE);
        }
        // The daily hadith switch drawable was set in the first pass; this pass only sets its
        // label.
        if (AppSettings.hadithNeedNotify) {

            hadithTimeLabel.setVisibility(View.VISIBLE);
        } else {

            hadithTimeLabel.setVisibility(View.INVISIBLE);
        }
        // Hadith night mode switch, separate from the daily hadith reminder switch above.
        updateHadithModeSwitch(PrayerSettings.hadithMode);
        if (AppSettings.quoteNeedNotify) {

            imgdailyquote
                    .setBackgroundResource(R.drawable.switchon);
            quoteTimeLabel.setVisibility(View.VISIBLE);
        } else {
            imgdailyquote
                    .setBackgroundResource(R.drawable.switchoff);
            quoteTimeLabel.setVisibility(View.INVISIBLE);
        }

        return v;
    }

    /**
     * Place picker result: on success the place becomes the manual location and a reverse geocode
     * fills in the country; result code 2 only checks that a Status extra is present.
     */
    @Override
    public final void onActivityResult(int mRequestCode, int mResultCode, Intent pData) {
        super.onActivityResult(mRequestCode, mResultCode, pData);

        //Used by Places API
        if (mRequestCode == placePickerRequest) {

            // Result code 2 carries a Status extra under "places/status"
            // instead of a place.
            if (mResultCode == Activity.RESULT_OK) {

                app.place.Place valuFromIntent;
                try {
                    // The intent and the place extra must both be present; an error here goes to
                    // og0.b and is then rethrown.
                    com.google.android.gms.internal.firebase_auth_api.u2_2.k(pData, "Intent must not be null.");
                    valuFromIntent = (app.place.Place) pData.getParcelableExtra("places/selected_place");
                    com.google.android.gms.internal.firebase_auth_api.u2_2.k(valuFromIntent,
                            "Intent expected to contain a Place, but doesn't.");
                } catch (Error | RuntimeException e) {
                    og0.b(e);
                    throw e;
                }
                Log.e("valuFromIntent", String.valueOf(valuFromIntent));
                String s = valuFromIntent.getLocation().toString();
                // The country is filled in from the geocoder match below.
                String array[] = s.split(",");
                String s1 = "";

                // The static flag is set first and the preference a few lines later, so this
                // screen treats the location as manual at once.
                PrayerSettings.manualLocation = Boolean.TRUE;

                appSettings.putString("userLatitude", "" + valuFromIntent.getLocation().latitude);
                appSettings.putString("userLongitude", "" + valuFromIntent.getLocation().longitude);
                appSettings.putString("userCity", "" + valuFromIntent.getDisplayName());
                // The country is stored empty first and overwritten only when the geocoder returns
                // a match.
                appSettings.putString("usercountry", "" + s1);
                appSettings.putString("userLocation", valuFromIntent.getDisplayName() + "," + s1);
                PrayerSettings.settingsEditor.putBoolean("ismanuallocation", true).apply();
                // The label shows PrayerSettings.location as loaded before these writes; settings
                // are reloaded only after the geocoder block.
                lbllocation.setText(PrayerSettings.location);


                Geocoder geocoder = new Geocoder(getActivity());
                List<Address> addresses;

                try {
                    // Blocking geocoder call for one result; an IOException leaves the country
                    // empty and only prints the trace.
                    addresses = geocoder.getFromLocation(valuFromIntent.getLocation().latitude, valuFromIntent.getLocation().longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        countrycode = addresses.get(0).getCountryCode();
                        appSettings.putString("countrycode", countrycode);
                        appSettings.putString("usercountry", "" + countrycode);
                        appSettings.putString("userLocation", valuFromIntent.getDisplayName() + "," + countrycode);
                        settingsHelper.loadSettings();
                        // With the new coordinates loaded, the time zone task recomputes the zone
                        // and reapplies country defaults.
                        new TimeZoneUpdateTask().execute();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                appSettings.loadSettings();

            } else if (mResultCode == 2) {
                // Result code 2: the intent and its Status extra are checked, and nothing else is
                // done with the status.
                try {
                    com.google.android.gms.internal.firebase_auth_api.u2_2.k(pData, "Intent must not be null.");
                    com.google.android.gms.internal.firebase_auth_api.u2_2.k((Status) pData.getParcelableExtra("places/status"),
                            "Intent expected to contain a Status, but doesn't.");
                } catch (Error | RuntimeException e) {
                    og0.b(e);
                    throw e;
                }
            }

        }

    }

    /**
     * Shows the export destination choice, as a themed icon sheet when the alerts_v2 flag is on,
     * which is the default, or as a plain dialog otherwise.
     */
    public final void showExportOptions() {
        // Cleared first so a callback left from an earlier export cannot receive this run's
        // result.
        exportV2Callback = null;
        boolean v2 = true;
        try {
            v2 = RemoteConfig.getBoolean("alerts_v2", true);
        } catch (Throwable t) {
        }
        if (v2 && getActivity() != null) {
            // pendingTheme is 2 for dark and 0 for light, and the finally block resets it to -1
            // even if the sheet throws, so it applies only to this sheet.
            int theme = ThemeHelper.isDarkTheme(getActivity()) ? 2 : 0;
            AppContext ctx = getHostActivity();
            String title = getResources().getString(R.string.import_export_title);
            String[] opts = exportarr;
            int[] icons = new int[]{R.drawable.sv2_ic_tray, R.drawable.sv2_ic_swap};
            final androidx.credentials.playservices.c_2 sheetCallback = new androidx.credentials.playservices.c_2(this, 3);
            QuranDialogs.pendingTheme = theme;
            try {
                QuranDialogs.showIconListSheet(ctx, title, opts, icons, sheetCallback, null);
            } finally {
                QuranDialogs.pendingTheme = -1;
            }
            return;
        }
        // Fallback dialog with a centered custom title and the two export choices; either choice
        // starts the export and then dismisses the dialog.
        dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.V2AlertLegacyLight);
        TextView ctitle = new TextView(getActivity());
        ctitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nd18dp));
        ctitle.setGravity(Gravity.CENTER);
        ctitle.setText(getResources().getString(R.string.import_export_title));
        dialogBuilder.setCustomTitle(ctitle);
        dialogBuilder.setItems(exportarr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                if (which == 0) {
                    startExport(0);
                } else if (which == 1) {
                    startExport(1);
                }
                di.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(
                getResources().getString(R.string.cancel), new DialogDismissListenerB());
        dialog = dialogBuilder.create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * OK-only alert used for export results when no v2 callback takes them.
     */
    public final void showAlert(String title, String msg) {
        new AlertDialog.Builder(getActivity()).setTitle(title)
                .setMessage(msg)
                .setPositiveButton(
                        getResources().getString(
                                R.string.ok),
                        new DialogDismissListenerA())
                .show();
    }

    /**
     * Formats the stored event reminder time for a part the same way as the reminder labels; 18:30
     * shows as "18:30" in 24-hour mode.
     */
    public final String formatEventTime(String part) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, AlarmUtils.getHour(getContext(), part));
        cal.set(Calendar.MINUTE, AlarmUtils.getMinute(getContext(), part));
        return ReminderUtils.localizeText(formatTime(cal));
    }

    public final void openImportFile() {
        // The callback is stored before trying the ad: when tryShowInterstitial returns true the
        // import screen opens once the ad closes, otherwise it opens at once.
        InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
            @Override
            public final void onAdClosed() {
                SettingMoreFragment fragment = SettingMoreFragment.this;
                fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), ImportFile.class));
            }
        };
        if (InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) return;
        startActivity(new Intent(getActivity().getApplicationContext(), ImportFile.class));
    }

    /**
     * Same ad-then-open order, opening the info page with the import instructions text and title.
     */
    public final void showImportInstructions() {
        InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
            @Override
            public final void onAdClosed() {
                SettingMoreFragment fragment = SettingMoreFragment.this;
                InfoPageLauncher.openMirefenInfo(fragment.getActivity(), fragment.getResources().getString(R.string.ImportInfo), fragment.getResources().getString(R.string.instructions));
            }
        };
        if (InterstitialAdManager.tryShowInterstitial(getActivity(), getActivity())) return;
        InfoPageLauncher.openMirefenInfo(getActivity(), getResources().getString(R.string.ImportInfo), getResources().getString(R.string.instructions));
    }

    /**
     * Resolves the URL from a string resource and does nothing once the fragment is detached,
     * which matters when an ad close callback arrives late.
     */
    public final void openLinkResource(int resourceId) {
        if (!isAdded())
            return;

        final String url = getString(resourceId);
        openLink(url);
    }

    /**
     * Opens the URL in a browsable app; with no handler a long toast appears, and any other
     * failure is only logged.
     */
    public final void openLink(String url) {
        if (!isAdded() || getActivity() == null)
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.no_app_to_handle, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("settingmore", "openLink", e);
        }
    }

    /**
     * The event switch, time rows and dividers follow AlarmUtils.isEnabled, with GONE when off so
     * the rows take no space; the two time labels are refreshed either way.
     */
    public final void updateEventReminderView() {
        if (rlEventReminder == null || getContext() == null) return;
        boolean on = AlarmUtils.isEnabled(getContext());
        imgEventReminder.setBackgroundResource(on ? R.drawable.switchon : R.drawable.switchoff);
        int visibility = on ? View.VISIBLE : View.GONE;
        rlEventTimeEve.setVisibility(visibility);
        rlEventTimeDay.setVisibility(visibility);
        dividerEventTimes.setVisibility(visibility);
        dividerEventTimes2.setVisibility(visibility);
        lblEventTimeEve.setText(formatEventTime("eve"));
        lblEventTimeDay.setText(formatEventTime("day"));
    }

    /**
     * The exact timing row is made visible whenever it exists; the texts need an activity to
     * query, so without one only visibility changes.
     */
    public final void updateExactTimingView() {
        if (rlExactTiming == null || lblExactTimingStatus == null) return;
        rlExactTiming.setVisibility(View.VISIBLE);
        View view = dividerExactTiming;
        if (view != null) view.setVisibility(View.VISIBLE);
        if (getActivity() == null) return;
        boolean alertsOn = PrayerAlertsHelper.areAlertsEnabled(getActivity());
        // On-time texts when PrayerAlertsHelper reports alerts enabled, late texts otherwise.
        lblExactTimingStatus.setText(alertsOn ? R.string.alerts_status_ontime : R.string.alerts_status_late);
        TextView hint = lblExactTimingHint;
        if (hint != null) {
            hint.setText(alertsOn ? R.string.exact_timing_hint_on : R.string.exact_timing_hint_off);
        }
    }

    /**
     * Turns a calendar's hour and minute into display text: 24-hour format gives zero-padded
     * "HH:mm", otherwise the hour maps to 1 to 12 and a period label is joined on through
     * CalendarText.prependName.
     */
    public final String formatTime(Calendar calendar) {
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m2 = calendar.get(Calendar.MINUTE);
        // 12-hour mapping: 0 becomes 12, 13 becomes 1 and 12 stays 12, so 00:15 gives "12:15" and
        // 17:05 gives "05:05" before the label is joined.
        int h12 = h % 12;
        if (h12 == 0) h12 = 12;
        if (TimeFormatter.is24HourFormat(getContext())) {
            return String.format(Locale.US, "%02d:%02d", Integer.valueOf(h), Integer.valueOf(m2));
        }
        String ampm;
        try {
            // Localized period label for the 24-hour value; if it throws, "AM" is used below 12
            // and "PM" from 12 on.
            ampm = CalendarText.hourPeriodLabel(requireContext(), h);
        } catch (Exception e) {
            ampm = (h < 12) ? "AM" : "PM";
        }
        return CalendarText.prependName(String.format(Locale.US, "%02d:%02d", Integer.valueOf(h12), Integer.valueOf(m2)), ampm);
    }

    /**
     * Only while automatic setting is on, loads the ManualTime rows whose ISOCode matches the
     * given code, writes their method and adjustments into the prayer settings and refreshes the
     * screen; every error is swallowed and the database is closed in finally.
     */
    public final void applyCountryDefaults(String countrycode) {
        try {
            AppSettings.getInstance(getActivity()).loadSettings();
            if (AppSettings.autoSetting) {
                // Fixed database path inside the app's data directory, opened read-write.
                db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/ManualAdjustment.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
                String sqlQuery = "select * from ManualTime where ISOCode LIKE ?";
                // LIKE without wildcards matches only an ISOCode equal to the country code,
                // ignoring case.
                cursor = db.rawQuery(sqlQuery, new String[]{countrycode});
                // No matching row leaves settings unchanged; with several rows each overwrites the
                // previous one, so the last row's values remain.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        String customangle = cursor.getString(cursor.getColumnIndex("CustomAngle"));
                        String cal = cursor.getString(cursor.getColumnIndex("CalculationMethod"));
                        String cno = cursor.getString(cursor.getColumnIndex("CountryID"));
                        String cname = cursor.getString(cursor.getColumnIndex("CountryName"));
                        String isocode = cursor.getString(cursor.getColumnIndex("ISOCode"));
                        String adjust = cursor.getString(cursor.getColumnIndex("AdjustTime"));
                        String androidcalmethod = cursor.getString(cursor.getColumnIndex("androidcalmethod"));
                        Log.e("Setting", "CustomAngle ==> " + customangle);
                        Log.e("Setting", "CalculationMethod ==> " + cal);
                        Log.e("Setting", "CountryID ==> " + cno);
                        Log.e("Setting", "CountryName ==> " + cname);
                        Log.e("Setting", "ISOCode ==> " + isocode);
                        Log.e("Setting", "AdjustTime ==> " + adjust);
                        Log.e("Setting", "AdjustTime ==> " + androidcalmethod);
                        appSettings.putString("calculationmethod", androidcalmethod);
                        // AdjustTime holds five comma-separated minute offsets in the order fajr,
                        // dhuhr, asr, maghrib, isha, so "2,0,0,3,2" stores fajr 2 and maghrib 3;
                        // fewer than five parts throws, the outer catch swallows it, and values
                        // already written stay.
                        String[] adj = adjust.split(",");
                        appSettings.putString("fajrTimeAdjust", "" + adj[0]);
                        appSettings.putString("dhuhrTimeAdjust", "" + adj[1]);
                        appSettings.putString("asrTimeAdjust", "" + adj[2]);
                        appSettings.putString("maghribTimeAdjust", "" + adj[3]);
                        appSettings.putString("ishaTimeAdjust", "" + adj[4]);
                        // Each matched row also resets the calendar type to "0" and calls putInt
                        // with 5 and "imsak".
                        appSettings.putString("PrayerCalenderType", "0");
                        appSettings.putInt(5, "imsak");
                        appSettings.loadSettings();
                    } while (cursor.moveToNext());
                    // Labels refresh once, after all matching rows are applied.
                    refreshSettings();
                }
            }
        } catch (Exception e) {
        } finally {
            // Cursor and database are closed and set to null whether or not the query ran, so the
            // next call starts from null.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            if (db != null) {
                db.close();
                db = null;
            }
        }
    }


    /**
     * reload settings and update ui accordingly.
     */
    public final void refreshSettings() {
        try {
            // Reloads prayer settings, then rewrites every label and switch from the static
            // fields. Everything is inside one try, so an index outside a resource array or any
            // other exception silently skips the remaining updates.
            appSettings.loadSettings();
            String[] cawlInfoArray = getResources()
                    .getStringArray(R.array.calculationmethodarr);
            String[] cawlinfoanglearr = getResources()
                    .getStringArray(R.array.calculationmethodanglearr);
            String[] asrinfoArray = getResources()
                    .getStringArray(R.array.asrmethodarr);
            String[] calenderinfoArray = getResources()
                    .getStringArray(R.array.calendartypearr);
            String[] langinfoArray = getResources()
                    .getStringArray(R.array.languagearr);

            // Calculation Method
            if (PrayerSettings.calcMethod == 0) {
                // Method 0 shows the custom angles after the name as "(<fajr>° / <isha>°)"; other
                // methods take their angle text from the parallel angle array at the same index.
                lblCalMethod.setText(cawlInfoArray[PrayerSettings.calcMethod] + " "
                        + ReminderUtils.localizeText("(" + PrayerSettings.customFajrAngle + "\u00b0 / " + PrayerSettings.customIshaAngle + "\u00b0)"));
                lblMethod.setText(cawlInfoArray[PrayerSettings.calcMethod] + " "
                        + ReminderUtils.localizeText("(" + PrayerSettings.customFajrAngle + "\u00b0 / " + PrayerSettings.customIshaAngle + "\u00b0)"));

            } else {
                lblCalMethod.setText(cawlInfoArray[PrayerSettings.calcMethod] + " " + ReminderUtils.localizeText(cawlinfoanglearr[PrayerSettings.calcMethod]));
                lblMethod.setText(cawlInfoArray[PrayerSettings.calcMethod] + " " + ReminderUtils.localizeText(cawlinfoanglearr[PrayerSettings.calcMethod]));
            }
            // ASR Method
            lblasrmethod.setText(asrinfoArray[PrayerSettings.asrMethod]);
            lblcalendartype.setText(calenderinfoArray[PrayerSettings.calendarType]);
            // Only the language label is bounds-checked; the other arrays are indexed directly.
            if (PrayerSettings.languageType < langinfoArray.length) {
                lbllanguagetype.setText(langinfoArray[PrayerSettings.languageType]);
            }
            String val;
            // Languages 1, 8, 9 and 4 render numbers in their own digits; every other language
            // uses plain Java number text.
            if (PrayerSettings.languageType == 1) {
                String tempang1;
                String tempang2;
                String tempang3;
                String tempang4;
                String tempang5;
                if (PrayerSettings.ishaTimeAdjust < 0) {
                    tempang1 = String.format("-%d", Math.abs(PrayerSettings.ishaTimeAdjust));
                } else {
                    tempang1 = String.format("%d", PrayerSettings.ishaTimeAdjust);
                }
                if (PrayerSettings.fajrTimeAdjust < 0) {
                    tempang2 = String.format("-%d", Math.abs(PrayerSettings.fajrTimeAdjust));
                } else {
                    tempang2 = String.format("%d", PrayerSettings.fajrTimeAdjust);
                }
                String.format("%d", 0);
                if (PrayerSettings.dhuhrTimeAdjust < 0) {
                    tempang3 = String.format("-%d", Math.abs(PrayerSettings.dhuhrTimeAdjust));
                } else {
                    tempang3 = String.format("%d", PrayerSettings.dhuhrTimeAdjust);
                }
                if (PrayerSettings.asrTimeAdjust < 0) {
                    tempang4 = String.format("-%d", Math.abs(PrayerSettings.asrTimeAdjust));
                } else {
                    tempang4 = String.format("%d", PrayerSettings.asrTimeAdjust);
                }
                if (PrayerSettings.maghribTimeAdjust < 0) {
                    tempang5 = String.format("-%d", Math.abs(PrayerSettings.maghribTimeAdjust));
                } else {
                    tempang5 = String.format("%d", PrayerSettings.maghribTimeAdjust);
                }
                // Manual adjustments are listed fajr, dhuhr, asr, maghrib, isha with spaced
                // commas, each negative keeping its minus sign in front, e.g. "-2 , 0 , 0 , 3 ,
                // 1".
                val = tempang2 + " , " + tempang3 + " , " + tempang4 + " , " + tempang5 + " , " + tempang1;
                String str = ReminderUtils.formatArabicIndic(PrayerSettings.dstAdjust);
                StringBuffer result = new StringBuffer("" + str);
                // DST hours are formatted with formatArabicIndic and the characters of the result
                // reversed before the hour unit is appended.
                lbldstadjust.setText(result.reverse() + " " + getResources().getString(R.string.strhour));
            } else if (PrayerSettings.languageType == 8) {
                String tempang1;
                String tempang2;
                String tempang3;
                String tempang4;
                String tempang5;
                if (PrayerSettings.ishaTimeAdjust < 0) {
                    tempang1 = String.format("-%d", Math.abs(PrayerSettings.ishaTimeAdjust));
                } else {
                    tempang1 = String.format("%d", PrayerSettings.ishaTimeAdjust);
                }
                if (PrayerSettings.fajrTimeAdjust < 0) {
                    tempang2 = String.format("-%d", Math.abs(PrayerSettings.fajrTimeAdjust));
                } else {
                    tempang2 = String.format("%d", PrayerSettings.fajrTimeAdjust);
                }
                String.format("%d", 0);
                if (PrayerSettings.dhuhrTimeAdjust < 0) {
                    tempang3 = String.format("-%d", Math.abs(PrayerSettings.dhuhrTimeAdjust));
                } else {
                    tempang3 = String.format("%d", PrayerSettings.dhuhrTimeAdjust);
                }
                if (PrayerSettings.asrTimeAdjust < 0) {
                    tempang4 = String.format("-%d", Math.abs(PrayerSettings.asrTimeAdjust));
                } else {
                    tempang4 = String.format("%d", PrayerSettings.asrTimeAdjust);
                }
                if (PrayerSettings.maghribTimeAdjust < 0) {

                    tempang5 = String.format("-%d", Math.abs(PrayerSettings.maghribTimeAdjust));
                } else {

                    tempang5 = String.format("%d", PrayerSettings.maghribTimeAdjust);
                }
                val = tempang2 + " , " + tempang3 + " , " + tempang4 + " , " + tempang5 + " , " + tempang1;
                // Languages 8 and 9 format DST hours with formatNumberInScript for that language
                // and reverse the characters the same way.
                String str = ReminderUtils.formatNumberInScript(PrayerSettings.dstAdjust, PrayerSettings.languageType);
                StringBuffer result = new StringBuffer("" + str);
                lbldstadjust.setText(result.reverse() + " " + getResources().getString(R.string.strhour));
            } else if (PrayerSettings.languageType == 9) {
                String tempang1;
                String tempang2;
                String tempang3;
                String tempang4;
                String tempang5;
                if (PrayerSettings.ishaTimeAdjust < 0) {
                    tempang1 = String.format("-%d", Math.abs(PrayerSettings.ishaTimeAdjust));
                } else {
                    tempang1 = String.format("%d", PrayerSettings.ishaTimeAdjust);
                }
                if (PrayerSettings.fajrTimeAdjust < 0) {
                    tempang2 = String.format("-%d", Math.abs(PrayerSettings.fajrTimeAdjust));
                } else {
                    tempang2 = String.format("%d", PrayerSettings.fajrTimeAdjust);
                }
                String.format("%d", 0);
                if (PrayerSettings.dhuhrTimeAdjust < 0) {
                    tempang3 = String.format("-%d", Math.abs(PrayerSettings.dhuhrTimeAdjust));
                } else {
                    tempang3 = String.format("%d", PrayerSettings.dhuhrTimeAdjust);
                }
                if (PrayerSettings.asrTimeAdjust < 0) {
                    tempang4 = String.format("-%d", Math.abs(PrayerSettings.asrTimeAdjust));
                } else {
                    tempang4 = String.format("%d", PrayerSettings.asrTimeAdjust);
                }
                if (PrayerSettings.maghribTimeAdjust < 0) {

                    tempang5 = String.format("-%d", Math.abs(PrayerSettings.maghribTimeAdjust));
                } else {

                    tempang5 = String.format("%d", PrayerSettings.maghribTimeAdjust);
                }
                val = tempang2 + " , " + tempang3 + " , " + tempang4 + " , " + tempang5 + " , " + tempang1;
                String str = ReminderUtils.formatNumberInScript(PrayerSettings.dstAdjust, PrayerSettings.languageType);
                StringBuffer result = new StringBuffer("" + str);
                lbldstadjust.setText(result.reverse() + " " + getResources().getString(R.string.strhour));
            } else if (PrayerSettings.languageType == 4) {
                String tempang1;
                String tempang2;
                String tempang3;
                String tempang4;
                String tempang5;
                // toBengaliDigits receives each signed value directly, so this branch has no
                // separate minus handling.
                tempang2 = ReminderUtils.toBengaliDigits(PrayerSettings.fajrTimeAdjust);
                tempang3 = ReminderUtils.toBengaliDigits(PrayerSettings.dhuhrTimeAdjust);
                ReminderUtils.toBengaliDigits(0);
                tempang4 = ReminderUtils.toBengaliDigits(PrayerSettings.asrTimeAdjust);

                tempang5 = ReminderUtils.toBengaliDigits(PrayerSettings.maghribTimeAdjust);
                tempang1 = ReminderUtils.toBengaliDigits(PrayerSettings.ishaTimeAdjust);

                val = tempang2 + " , " + tempang3 + " , " + tempang4 + " , " + tempang5 + " , " + tempang1;
                String str = ReminderUtils.toBengaliDigits(PrayerSettings.dstAdjust);
                StringBuffer result = new StringBuffer("" + str);
                // Unlike the other digit branches, the Bengali DST text is not reversed.
                lbldstadjust.setText(str + " " + getResources().getString(R.string.strhour));
            } else {
                Log.e("DST", "DST===)" + PrayerSettings.dstAdjust);
                lbldstadjust.setText(PrayerSettings.dstAdjust + " " + getResources().getString(R.string.strhour));
                String tempang1 = "" + PrayerSettings.fajrTimeAdjust;
                String tempang2 = "" + PrayerSettings.dhuhrTimeAdjust;
                String tempang3 = "" + PrayerSettings.asrTimeAdjust;
                String tempang4 = "" + PrayerSettings.maghribTimeAdjust;
                String tempang5 = "" + PrayerSettings.ishaTimeAdjust;
                // The default form has no spaces: fajr -2 and isha 3 give "-2,0,0,0,3".
                val = tempang1 + "," + tempang2 + "," + tempang3 + "," + tempang4 + "," + tempang5;

            }
            if (PrayerSettings.languageType == 1) {
                // For language 1 each minus sign moves behind its number where the digits are
                // ASCII, so "-2 , 0" becomes "2- , 0".
                val = val.replaceAll("-(\\d+)", "$1-");
            }
            lblmanualadjust.setText(ReminderUtils.localizeText(val));

            // Card settings are loaded once if not yet loaded; the Hijri date is then saved for
            // the current country code on every refresh.
            if (CardSettings.prefs == null) CardSettings.loadSettings(getContext());
            String cc = PrayerSettings.countryCode;
            HijriOffset.saveHijriDate(getContext(), cc);

            // Hijri correction is shown one higher than stored: a stored 0 appears as 1 day and -1
            // as 0.
            int plus1 = PrayerSettings.hijriCorrectionDay + 1;
            String stringValue;
            if (PrayerSettings.languageType == 1) {
                stringValue = ReminderUtils.formatArabicIndic(PrayerSettings.imsakMinutes);
                String str = ReminderUtils.formatArabicIndic(plus1);
                StringBuffer result = new StringBuffer("" + str);
                lblhijricorrection.setText(result.reverse() + " " + getResources().getString(R.string.day));
            } else if (PrayerSettings.languageType == 8) {
                stringValue = ReminderUtils.formatNumberInScript(PrayerSettings.imsakMinutes, PrayerSettings.languageType);
                String str = ReminderUtils.formatNumberInScript(plus1, PrayerSettings.languageType);
                StringBuffer result = new StringBuffer("" + str);
                lblhijricorrection.setText(result.reverse() + " " + getResources().getString(R.string.day));
            } else if (PrayerSettings.languageType == 9) {
                stringValue = ReminderUtils.formatNumberInScript(PrayerSettings.imsakMinutes, PrayerSettings.languageType);
                String str = ReminderUtils.formatNumberInScript(plus1, PrayerSettings.languageType);
                StringBuffer result = new StringBuffer("" + str);
                lblhijricorrection.setText(result.reverse() + " " + getResources().getString(R.string.day));
            } else if (PrayerSettings.languageType == 4) {
                stringValue = ReminderUtils.toBengaliDigits(PrayerSettings.imsakMinutes);
                String str = ReminderUtils.toBengaliDigits(plus1);
                StringBuffer result = new StringBuffer("" + str);
                lblhijricorrection.setText(str + " " + getResources().getString(R.string.day));
            } else {
                stringValue = "" + PrayerSettings.imsakMinutes;
                lblhijricorrection.setText((PrayerSettings.hijriCorrectionDay + 1) + " " + getResources().getString(R.string.day));
            }

            // Keeps the Suhoor dialog's checked item in step with the stored minutes.
            suhoorMinutes = PrayerSettings.imsakMinutes;
            lblImsak.setText(stringValue + " " + getResources().getString(R.string.minutesbeforefajr));


            lbllocation.setText(PrayerSettings.location);


            updateHadithModeSwitch(PrayerSettings.hadithMode);

            if (PrayerSettings.needBedtime) {
                imgbedtime.setBackgroundResource(R.drawable.switchon);
            } else {
                imgbedtime.setBackgroundResource(R.drawable.switchoff);
            }

            updateQuranNightModeSwitch();

            // The Dua mode switch is on when isDayMode is false, the reverse of the stored flag.
            if (!app.settings.AppSettings.isDayMode) {
                imgDuaMode.setBackgroundResource(R.drawable.switchon);
            } else {
                imgDuaMode.setBackgroundResource(R.drawable.switchoff);
            }
            if (PrayerSettings.showHijri) {
                imgshowhijri.setBackgroundResource(R.drawable.switchon);
            } else {

                imgshowhijri.setBackgroundResource(R.drawable.switchoff);
            }
            // Distance label reads imperial or metric from the units flag.
            if (UnitsHelper.isImperial) {
                lbldistance.setText(getActivity().getResources().getString(
                        R.string.strimperial));
            } else {
                lbldistance.setText(getActivity().getResources().getString(
                        R.string.strmetric));
            }
            // Alkhaf
            if (PrayerSettings.needAlkhaf) {
                imgalkhafswitch.setBackgroundResource(R.drawable.switchon);
            } else {
                imgalkhafswitch.setBackgroundResource(R.drawable.switchoff);
            }
            if (PrayerSettings.hijriCalShow) {
                imghijricalshow.setBackgroundResource(R.drawable.switchon);
            } else {
                imghijricalshow.setBackgroundResource(R.drawable.switchoff);
            }
            // The English Quran switch is likewise inverted: on when isEnglish is false.
            if (!QuranSettings.isEnglish) {
                imgisenglishquran.setBackgroundResource(R.drawable.switchon);
            } else {
                imgisenglishquran.setBackgroundResource(R.drawable.switchoff);
            }
            if (PrayerSettings.showPrayerTime) {
                imgshowprayertime.setBackgroundResource(R.drawable.switchon);
            } else {
                imgshowprayertime.setBackgroundResource(R.drawable.switchoff);
            }
            if (PrayerSettings.newLocationFound) {
                imgisnewlocationfound.setBackgroundResource(R.drawable.switchon);
            } else {
                imgisnewlocationfound.setBackgroundResource(R.drawable.switchoff);
            }

            // Adhan
            fajrTimeText = AdhanHelper.getAdhanName(getActivity(), 0);
            dhuhrTimeText = AdhanHelper.getAdhanName(getActivity(), 1);
            asrTimeText = AdhanHelper.getAdhanName(getActivity(), 2);
            maghribTimeText = AdhanHelper.getAdhanName(getActivity(), 3);
            ishaTimeText = AdhanHelper.getAdhanName(getActivity(), 4);
            // Summary of the five adhan names in prayer order, comma-separated.
            String adhanNames = fajrTimeText + ", " + dhuhrTimeText
                    + ", " + asrTimeText + ", " + maghribTimeText
                    + ", " + ishaTimeText;
            lblAdhandselection.setText(adhanNames);
            // Pre-adhan summary text comes from PreAdhanSettings for the host activity.
            lblPreAdhanSummary.setText(PreAdhanSettings.describePreAdhan(getHostActivity()));

            // The consent row appears only while AdsGate reports that consent is required for the
            // host.
            if (getActivity() != null && AdsGate.isConsentRequired(getHostActivity())) {
                rlConsetPrivacy.setVisibility(View.VISIBLE);
            } else {
                rlConsetPrivacy.setVisibility(View.GONE);
            }


        } catch (Exception e) {
        }
    }

    /**
     * Updates the hadith mode switch background.
     *
     * @param value zero for "off", anything else for "on".
     */
    public final void updateHadithModeSwitch(int value) {
        if (value == 0) {
            imghadithmode.setBackgroundResource(R.drawable.switchoff);
        } else {
            imghadithmode.setBackgroundResource(R.drawable.switchon);
        }
    }

    /**
     * Sets LTR or RTL on the whole tree from the app's language code, using the device language
     * when that code is blank; returns early when the view or the static appSettings is null.
     */
    public static void applyRtlLayoutDirection(View root) {
        if (root == null || appSettings == null) return;
        String lang = PrayerSettings.getLanguageCode();
        if (lang.trim().isEmpty()) lang = Locale.getDefault().getLanguage();
        // Normalized to lower case with hyphens: "ar_EG" becomes "ar-eg", which matches the "ar-"
        // prefix and gives RTL, while "en" or "fr-ca" give LTR.
        String l = lang.trim().toLowerCase(Locale.ROOT).replace('_', '-');
        // RTL only for Arabic, Persian, Urdu and Hebrew codes, bare or with a region; a code such
        // as "arz" matches neither form and stays LTR.
        boolean rtl = l.equals("ar") || l.startsWith("ar-")
                || l.equals("fa") || l.startsWith("fa-")
                || l.equals("ur") || l.startsWith("ur-")
                || l.equals("he") || l.startsWith("he-");
        // After the tree is set, requestLayout asks the root for a new layout pass.
        setLayoutDirectionRecursive(root, rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // Re-layout so the new direction takes effect
        root.requestLayout();
    }

    /**
     * Applies the direction depth-first to the view and every descendant, so children with their
     * own direction are overridden as well.
     */
    public static void setLayoutDirectionRecursive(View v, int direction) {
        v.setLayoutDirection(direction);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setLayoutDirectionRecursive(vg.getChildAt(i), direction);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Compares the view's id with each stored row's id in turn; the first match wins and an
        // unmatched id does nothing. Every row compared before the match must be non-null, as
        // getId is called on it.
        int id = v.getId();
        // Navigation rows share one pattern: set the close callback that opens the screen, then
        // open it directly only when tryShowInterstitial returns false.
        if (id == rlAdhanNotification.getId()) {
            // Show interstitial before opening
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(getActivity(), PrayerAdhanNotification.class);
                    startActivity(i);
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                Intent intent1 = new Intent(getActivity(), PrayerAdhanNotification.class);
                startActivity(intent1);
            }
        } else if (id == rlPreAdhan.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(getActivity(), PreAdhanSettings.class);
                    startActivity(i);
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                Intent intent1 = new Intent(getActivity(), PreAdhanSettings.class);
                startActivity(intent1);
            }
        } else if (id == rlImsak.getId()) {
            // Suhoor offset dialog with 31 single-choice entries for 0 to 30 minutes, in the
            // current language's digits.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle(getResources().getString(R.string.suhoortext));
            String[] array = new String[31];
            for (int i = 0; i < 31; i++) {

                if (PrayerSettings.languageType == 1) {
                    // 0 and 1 take the singular unit and 2 upward the plural: "1 minute", "2
                    // minutes".
                    if (i == 0 || i == 1) {
                        array[i] = TextJoiner.join(ReminderUtils.formatArabicIndic(i), " ")
                                .append(getResources().getString(R.string.minute)).toString();
                    } else {
                        array[i] = TextJoiner.join(ReminderUtils.formatArabicIndic(i), " ")
                                .append(getResources().getString(R.string.minutes)).toString();

                    }
                } else if (PrayerSettings.languageType == 8) {
                    if (i == 0 || i == 1) {
                        array[i] = TextJoiner.join(ReminderUtils.formatNumberInScript(i, PrayerSettings.languageType), " ")
                                .append(getResources().getString(R.string.minute)).toString();
                    } else {
                        array[i] = TextJoiner.join(ReminderUtils.formatNumberInScript(i, PrayerSettings.languageType), " ")
                                .append(getResources().getString(R.string.minutes)).toString();

                    }
                } else if (PrayerSettings.languageType == 9) {
                    if (i == 0 || i == 1) {
                        array[i] = TextJoiner.join(ReminderUtils.formatNumberInScript(i, PrayerSettings.languageType), " ")
                                .append(getResources().getString(R.string.minute)).toString();
                    } else {
                        array[i] = TextJoiner.join(ReminderUtils.formatNumberInScript(i, PrayerSettings.languageType), " ")
                                .append(getResources().getString(R.string.minutes)).toString();

                    }
                } else if (PrayerSettings.languageType == 4) {
                    if (i == 0 || i == 1) {
                        array[i] = TextJoiner.join(ReminderUtils.toBengaliDigits(i), " ")
                                .append(getResources().getString(R.string.minute)).toString();
                    } else {
                        array[i] = TextJoiner.join(ReminderUtils.toBengaliDigits(i), " ")
                                .append(getResources().getString(R.string.minutes)).toString();

                    }

                } else {
                    if (i == 0 || i == 1) {
                        array[i] = i + " " + getResources().getString(R.string.minute);
                    } else {
                        array[i] = i + " " + getResources().getString(R.string.minutes);
                    }
                }
            }
            // The checked item comes from suhoorMinutes; the choice and OK listeners both receive
            // this fragment, and Cancel only closes the dialog.
            alertDialog.setSingleChoiceItems(array, suhoorMinutes,
                    new SuhoorMinutesChoiceListener(this));
            alertDialog.setPositiveButton(getResources().getString(R.string.ok),
                    new ImsakOffsetListener(this));
            alertDialog.setNegativeButton(getResources().getString(R.string.cancel), null);
            suhoorDialog = alertDialog.create();
            suhoorDialog.show();

        } else if (id == rlcalendartype.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(getActivity(), PrayerCalendarType.class);
                    startActivity(i);
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                Intent intent1 = new Intent(getActivity(), PrayerCalendarType.class);
                startActivity(intent1);
            }
        } else if (id == rllanguage.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(getActivity(), languageSettingView.class);
                    startActivity(i);
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                Intent intent1 = new Intent(getActivity(), languageSettingView.class);
                startActivity(intent1);
            }
        } else if (id == rlPrivacyPolicy.getId()) {
            // Checks attachment before the ad flow; openLinkResource checks again when the close
            // callback fires.
            if (!isAdded())
                return;

            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    openLinkResource(R.string.uri_privacy_policy);
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                openLinkResource(R.string.uri_privacy_policy);
            }
        } else if (id == rlTermsAndConditions.getId()) {
            if (!isAdded())
                return;

            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    openLinkResource(R.string.uri_terms_and_condition);
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                openLinkResource(R.string.uri_terms_and_condition);
            }
        } else if (id == rlConsetPrivacy.getId()) {
            // Shows the consent form for the host activity with FormErrorLogger as its listener;
            // the row is visible only while refreshSettings found consent required.
            AppContext context = (AppContext) requireActivity();
            FormErrorLogger listener = new FormErrorLogger();
            zza.a(context).c().e(context, listener);


        } else if (id == rlmanualadjust.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(getActivity(), PrayerManualAdjust.class);
                    startActivity(i);
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                Intent intent1 = new Intent(getActivity(), PrayerManualAdjust.class);
                startActivity(intent1);
            }
        } else if (id == rldstadjust.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(getActivity(), PrayerDSTAdjust.class);
                    startActivity(i);
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                Intent intent1 = new Intent(getActivity(), PrayerDSTAdjust.class);
                startActivity(intent1);
            }
        } else if (id == rlhijricorrection.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(getActivity(), Prayerhijricorrection.class);
                    startActivity(i);
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                Intent intent1 = new Intent(getActivity(), Prayerhijricorrection.class);
                startActivity(intent1);
            }
        } else if (id == rlmanageaudio.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(getActivity(), ManageAudio.class);
                    startActivity(i);
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                Intent intent1 = new Intent(getActivity(), ManageAudio.class);
                startActivity(intent1);
            }
        } else if (id == rlcalmethod.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(getActivity(), PrayerCalMethod.class);
                    startActivity(i);
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                Intent intent1 = new Intent(getActivity(), PrayerCalMethod.class);
                startActivity(intent1);
            }
        } else if (id == rlasrmethod.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(getActivity(), Prayerasrmethod.class);
                    startActivity(i);
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                Intent intent1 = new Intent(getActivity(), Prayerasrmethod.class);
                startActivity(intent1);
            }
        } else if (id == rlLoaction.getId()) {
            showLocationDialog();
        } else if (id == rlhadithnightmode.getId()) {
            // Hadith night mode flips between "0" and "1", stored as a string preference and
            // mirrored in the static int.
            if (PrayerSettings.hadithMode == 0) {
                appSettings.putString("hadithmode", "1");
                PrayerSettings.hadithMode = 1;
            } else {
                appSettings.putString("hadithmode", "0");
                PrayerSettings.hadithMode = 0;
            }
            updateHadithModeSwitch(PrayerSettings.hadithMode);
        } else if (id == rlbedtime.getId()) {
            // Toggle pattern used by the switches below: write the inverted value with apply(),
            // update the static field, then set the drawable from that field.
            if (PrayerSettings.needBedtime) {
                PrayerSettings.settingsEditor.putBoolean("needbedtime", false)
                        .apply();
                PrayerSettings.needBedtime = Boolean.FALSE;
            } else {
                PrayerSettings.settingsEditor.putBoolean("needbedtime", true)
                        .apply();
                PrayerSettings.needBedtime = Boolean.TRUE;
            }
            if (PrayerSettings.needBedtime) {
                imgbedtime.setBackgroundResource(R.drawable.switchon);
            } else {
                imgbedtime.setBackgroundResource(R.drawable.switchoff);
            }
        } else if (id == rlqurannightmode.getId()) {
            if (getActivity() != null) {
                // ThemeUtils.migrateTheme changes the theme; when it returns true a long toast
                // with quran_auto_off is shown. quranSettings reloads, and the switch and its
                // caption are redrawn from the stored theme.
                boolean turnedOff = ThemeUtils.migrateTheme(getActivity());
                quranSettings.loadSettings();
                if (turnedOff) {
                    try {
                        Toast.makeText(getActivity(), R.string.quran_auto_off, Toast.LENGTH_LONG).show();
                    } catch (Throwable ignore) {}
                }
            }
            updateQuranNightModeSwitch();
        } else if (id == rldistance.getId()) {
            // The label shows the new unit before the preference changes; "miles" true means
            // imperial, and refresh() runs right after the synchronous commit.
            if (UnitsHelper.isImperial) {
                lbldistance.setText(getActivity().getResources().getString(
                        R.string.strmetric));
                unitsHelper.editor.putBoolean("miles", false).commit();
                unitsHelper.refresh();
            } else {
                lbldistance.setText(getActivity().getResources().getString(
                        R.string.strimperial));
                unitsHelper.editor.putBoolean("miles", true).commit();
                unitsHelper.refresh();
            }
        } else if (id == rlalkhafswitch.getId()) {
            if (PrayerSettings.needAlkhaf) {
                PrayerSettings.settingsEditor.putBoolean("needalkhaf", false)
                        .apply();
                PrayerSettings.needAlkhaf = Boolean.FALSE;
            } else {
                PrayerSettings.settingsEditor.putBoolean("needalkhaf", true)
                        .apply();
                PrayerSettings.needAlkhaf = Boolean.TRUE;
            }
            if (PrayerSettings.needAlkhaf) {
                imgalkhafswitch.setBackgroundResource(R.drawable.switchon);
            } else {
                imgalkhafswitch.setBackgroundResource(R.drawable.switchoff);
            }
        } else if (id == rlhijricalshow.getId()) {
            if (PrayerSettings.hijriCalShow) {
                PrayerSettings.settingsEditor.putBoolean("ishijricalshow", false)
                        .apply();
                PrayerSettings.hijriCalShow = Boolean.FALSE;
            } else {
                PrayerSettings.settingsEditor.putBoolean("ishijricalshow", true)
                        .apply();
                PrayerSettings.hijriCalShow = Boolean.TRUE;
            }
            if (PrayerSettings.hijriCalShow) {
                imghijricalshow.setBackgroundResource(R.drawable.switchon);
            } else {
                imghijricalshow.setBackgroundResource(R.drawable.switchoff);
            }
        } else if (id == rlisenglishquran.getId()) {
            // Committed synchronously, unlike the apply() calls of the prayer toggles.
            if (QuranSettings.isEnglish) {
                quranSettings.prefsEditor.putBoolean("isenglish", false)
                        .commit();
                QuranSettings.isEnglish = Boolean.FALSE;
            } else {
                quranSettings.prefsEditor.putBoolean("isenglish", true)
                        .commit();
                QuranSettings.isEnglish = Boolean.TRUE;
            }
            if (!QuranSettings.isEnglish) {
                imgisenglishquran.setBackgroundResource(R.drawable.switchon);
            } else {
                imgisenglishquran.setBackgroundResource(R.drawable.switchoff);
            }
        } else if (id == rlshowprayertime.getId()) {
            if (PrayerSettings.showPrayerTime) {
                PrayerSettings.settingsEditor.putBoolean("isshowprayertime", false)
                        .apply();
                PrayerSettings.showPrayerTime = Boolean.FALSE;
            } else {
                PrayerSettings.settingsEditor.putBoolean("isshowprayertime", true)
                        .apply();
                PrayerSettings.showPrayerTime = Boolean.TRUE;
            }
            if (PrayerSettings.showPrayerTime) {
                imgshowprayertime.setBackgroundResource(R.drawable.switchon);
            } else {
                imgshowprayertime.setBackgroundResource(R.drawable.switchoff);
            }
        } else if (id == rlnewlocationfound.getId()) {
            if (PrayerSettings.newLocationFound) {
                PrayerSettings.settingsEditor.putBoolean("isnewlocationfound", false)
                        .apply();
                PrayerSettings.newLocationFound = Boolean.FALSE;
            } else {
                PrayerSettings.settingsEditor.putBoolean("isnewlocationfound", true)
                        .apply();
                PrayerSettings.newLocationFound = Boolean.TRUE;
            }
            if (PrayerSettings.newLocationFound) {
                imgisnewlocationfound.setBackgroundResource(R.drawable.switchon);
            } else {
                imgisnewlocationfound.setBackgroundResource(R.drawable.switchoff);
            }
        } else if (id == rlDuaMode.getId()) {


            // Dua mode uses the other AppSettings class, and its switch shows on when isDayMode is
            // false.
            if (app.settings.AppSettings.isDayMode) {
                app.settings.AppSettings.prefsEditor.putBoolean("isdaymode", false).commit();
                app.settings.AppSettings.isDayMode = false;
            } else {
                app.settings.AppSettings.prefsEditor.putBoolean("isdaymode", true).commit();
                app.settings.AppSettings.isDayMode = true;
            }
            if (!app.settings.AppSettings.isDayMode) {
                imgDuaMode.setBackgroundResource(R.drawable.switchon);
            } else {
                imgDuaMode.setBackgroundResource(R.drawable.switchoff);
            }
        } else if (id == rlshowhijri.getId()) {
            if (PrayerSettings.showHijri) {
                PrayerSettings.settingsEditor.putBoolean("ShowHijri", false).apply();
                PrayerSettings.showHijri = Boolean.FALSE;
            } else {
                PrayerSettings.settingsEditor.putBoolean("ShowHijri", true).apply();
                PrayerSettings.showHijri = Boolean.TRUE;
            }
            if (PrayerSettings.showHijri) {
                imgshowhijri.setBackgroundResource(R.drawable.switchon);
            } else {
                imgshowhijri.setBackgroundResource(R.drawable.switchoff);
            }
        } else if (id == rlData.getId()) {
            // Import and export chooser; a selection goes to DialogChoiceListener, and Cancel
            // dismisses.
            dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle(getResources().getString(R.string.import_export));
            dialogBuilder.setItems(importioarr,
                    new DialogChoiceListener(this));
            dialogBuilder.setNegativeButton(
                    getResources().getString(R.string.cancel),
                    new DismissOnClickListener());
            dialog = dialogBuilder.create();
            dialog.show();
        } else if (id == rldailverse.getId()) {
            // Daily reminder toggles: turning on commits the flag, shows the time label and
            // schedules that reminder's alarm; turning off commits the flag and hides the label,
            // with no scheduler call in this branch.
            if (AppSettings.quranVerseNeedNotify) {
                notificationPrefs.prefsEditor.putBoolean(
                        "quranVerseneednotify ", false).commit();
                imgdailyverse
                        .setBackgroundResource(R.drawable.switchoff);
                quranVerseTimeLabel.setVisibility(View.INVISIBLE);
                AppSettings.quranVerseNeedNotify = false;
            } else {
                notificationPrefs.prefsEditor.putBoolean(
                        "quranVerseneednotify ", true).commit();
                imgdailyverse
                        .setBackgroundResource(R.drawable.switchon);
                quranVerseTimeLabel.setVisibility(View.VISIBLE);
                AppSettings.quranVerseNeedNotify = true;
                AlarmScheduler.scheduleQuranVerseAlarm(getContext());
            }

        } else if (id == rldailyhadith.getId()) {
            if (AppSettings.hadithNeedNotify) {
                notificationPrefs.prefsEditor.putBoolean(
                        "hadithneednotify ", false).commit();
                imgdailyhadith
                        .setBackgroundResource(R.drawable.switchoff);
                hadithTimeLabel.setVisibility(View.INVISIBLE);
                AppSettings.hadithNeedNotify = false;
            } else {
                notificationPrefs.prefsEditor.putBoolean(
                        "hadithneednotify ", true).commit();
                imgdailyhadith
                        .setBackgroundResource(R.drawable.switchon);
                hadithTimeLabel.setVisibility(View.VISIBLE);
                AppSettings.hadithNeedNotify = true;
                AlarmScheduler.scheduleHadithAlarm(getContext());
            }
        } else if (id == rldailyquote.getId()) {
            if (AppSettings.quoteNeedNotify) {
                notificationPrefs.prefsEditor.putBoolean(
                        "quoteneednotify ", false).commit();
                imgdailyquote
                        .setBackgroundResource(R.drawable.switchoff);
                quoteTimeLabel.setVisibility(View.INVISIBLE);
                AppSettings.quoteNeedNotify = false;
            } else {
                notificationPrefs.prefsEditor.putBoolean(
                        "quoteneednotify ", true).commit();
                imgdailyquote
                        .setBackgroundResource(R.drawable.switchon);
                quoteTimeLabel.setVisibility(View.VISIBLE);
                AppSettings.quoteNeedNotify = true;
                AlarmScheduler.scheduleQuoteAlarm(getContext());
            }
        } else if (id == rlBeautifulNamesCheck.getId()) {
            if (AppSettings.zalreLiaNeedNotify) {
                notificationPrefs.prefsEditor.putBoolean(
                        "allahnamesneednotify ", false).commit();
                imgbeautifulnames
                        .setBackgroundResource(R.drawable.switchoff);
                beautifulNamesTimeLabel.setVisibility(View.INVISIBLE);
                AppSettings.zalreLiaNeedNotify = false;
            } else {
                notificationPrefs.prefsEditor.putBoolean(
                        "allahnamesneednotify ", true).commit();
                imgbeautifulnames
                        .setBackgroundResource(R.drawable.switchon);
                beautifulNamesTimeLabel.setVisibility(View.VISIBLE);
                AppSettings.zalreLiaNeedNotify = true;
                AlarmScheduler.scheduleZalreLiaAlarm(getContext());
            }
        } else if (id == rlAutometic.getId()) {

            // Turning automatic setting off shows the manual settings block and rearms PTService.
            // Turning it on hides the block, applies the country's defaults at once, starts the
            // time zone task, whose onPostExecute applies them again, and rearms PTService. Both
            // directions commit the flag first.
            if (AppSettings.autoSetting) {
                notificationPrefs.prefsEditor
                        .putBoolean("autometicsetting ", false).commit();
                imgautometicsetting
                        .setBackgroundResource(R.drawable.switchoff);
                layoutAditionalSet.setVisibility(View.VISIBLE);
                AppSettings.autoSetting = false;
                PTService.rearm(getContext());
            } else {
                notificationPrefs.prefsEditor
                        .putBoolean("autometicsetting ", true).commit();
                imgautometicsetting
                        .setBackgroundResource(R.drawable.switchon);
                AppSettings.autoSetting = true;
                layoutAditionalSet.setVisibility(View.GONE);
                applyCountryDefaults(PrayerSettings.countryCode);
                new TimeZoneUpdateTask().execute();
                PTService.rearm(getContext());
            }
        } else if (id == rlIslamicWeb.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    openLinkResource(R.string.strWebLink);
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                openLinkResource(R.string.strWebLink);
            }
        } else if (id == rlFacebook.getId()) {
            // Social rows open fixed profile addresses through openLink after the optional ad.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    openLink("https://www.facebook.com/samplepage/");
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                openLink("https://www.facebook.com/samplepage/");
            }
        } else if (id == rlTwitter.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    openLink("https://twitter.com/samplepage");
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                openLink("https://twitter.com/samplepage");
            }
        } else if (id == rlInstagram.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    openLink("https://www.instagram.com/samplepage/");
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                openLink("https://www.instagram.com/samplepage/");
            }
        } else if (id == rlSnapChat.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    openLink("https://www.snapchat.com/add/samplepage");
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                openLink("https://www.snapchat.com/add/samplepage");
            }

        } else if (id == rlContact.getId()) {

            // Support email: gathers app, device, permission, location and prayer details into a
            // plain text report and tries a fixed mail app package, then a mailto intent, then a
            // share chooser, each only if the previous attempt threw.
            PrayerSettings.getInstance(null);
            String selectedLang = PrayerSettings.getLanguageCode();
            String deviceModel = Build.MODEL;
            String appVersion;
            String appBuild;
            try {
                PackageInfo pi = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
                appVersion = "App Version : " + pi.versionName;
                // The build number uses getLongVersionCode on Android P and later; a failed
                // package lookup turns both lines into "?".
                appBuild = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? "App Build : " + pi.getLongVersionCode() : "App Build : " + pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                appVersion = "App Version : ?";
                appBuild = "App Build : ?";
            }
            String deviceName = StringJoin.join("Device Name : ", Build.MANUFACTURER);

            deviceModel = StringJoin.join("Device Model : ", deviceModel);
            int sdkInt = Build.VERSION.SDK_INT;
            String androidVersion = "Android Version : " + sdkInt;
            selectedLang = "App Language : ".concat(selectedLang);
            String deviceLang = "Device Language : " + PrayerSettings.saveDeviceLang;

            String location = "Location : " + PrayerSettings.location;
            String autoSet = "Auto Setting : " + AppSettings.autoSetting;
            String[] mObj2 = getResources()
                    .getStringArray(R.array.calculationmethodarr);
            getResources()
                    .getStringArray(R.array.calculationmethodanglearr);
            getResources()
                    .getStringArray(R.array.asrmethodarr);
            String cal;
            // Custom angles are appended when methodCode is 0, while the method name itself is
            // indexed by calcMethod.
            if (PrayerSettings.methodCode == 0) {
                cal = mObj2[PrayerSettings.calcMethod] + " (" + PrayerSettings.customFajrAngle + "\u00b0 / " + PrayerSettings.customIshaAngle + "\u00b0)";
            } else
                cal = mObj2[PrayerSettings.calcMethod];

            String asrVal;
            // Asr method 0 reports the Shafi'i text and any other value the Hanafi text.
            if (PrayerSettings.asrMethod == 0) {
                asrVal = getString(R.string.shafiiasrmethod);
            } else {
                asrVal = getString(R.string.hanafiasrmethod);
            }

            String purchase = PrayerSettings.purchased.booleanValue() ? "Pro" : "Free";
            String hasPush = "ALLOWED";
            // Notification permission is checked only on API 33 and later; below that the line
            // reports ALLOWED.
            if (sdkInt >= 33 && ContextCompat.checkSelfPermission(hostActivity, android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                hasPush = "DENY";
            }
            String hasAlarm;
            try {
                AlarmManager am = (AlarmManager) hostActivity.getSystemService(Context.ALARM_SERVICE);
                // Exact alarm status is ALLOWED or DENY from ExactAlarmHelper, or UNKNOWN when the
                // check throws.
                hasAlarm = !ExactAlarmHelper.canScheduleExact(am) ? "DENY" : "ALLOWED";
            } catch (Exception ignore) {
                hasAlarm = "UNKNOWN";
            }
            String hasBattery = "UNKNOWN";
            try {
                // Battery status stays UNKNOWN when the check throws.
                hasBattery = PrayerAlertsHelper.isBatteryUnrestricted(hostActivity) ? "UNRESTRICTED" : "OPTIMISED";
            } catch (Exception ignore) {
            }
            String locationKind = PrayerSettings.manualLocation.booleanValue() ? "Manually" : "Locate Me";
            int hijriDay = PrayerSettings.hijriCorrectionDay;
            cal = StringJoin.join("Calculation Method : ", cal);
            asrVal = StringJoin.join("Asr Method : ", asrVal);
            String manualval = StringJoin.join("Manual Adjustments : ",
                    PrayerSettings.fajrTimeAdjust + ", " + PrayerSettings.dhuhrTimeAdjust + ", " + PrayerSettings.asrTimeAdjust + ", " + PrayerSettings.maghribTimeAdjust + ", "
                            + PrayerSettings.ishaTimeAdjust);
            // The DST line reads the raw "DSTAdjust" preference string, default "0", not a parsed
            // field.
            String dst = "DST Adjustments : " + PrayerSettings.settings.getString("DSTAdjust", "0");
            String dst3 = "DST Lock : " + PrayerSettings.autoDst;
            String str = "Purchase Status : ".concat(purchase);
            // Hijri correction reported as the stored value plus one, matching the settings label.
            String hijriCal = PrefixJoin.prefixed(hijriDay + 1, "Hijri Correction : ");
            hasPush = "Notification permission : ".concat(hasPush);
            hasAlarm = "Exact alarm permission : ".concat(hasAlarm);
            hasBattery = "Battery optimisation : ".concat(hasBattery);
            String locationType = "Location Type : ".concat(locationKind);

            // Each prayer line has the form "<prayer> : <value> (<adhan name>)", the name coming
            // from the last refreshSettings run.
            String fajrLine = ListTailAndLog.append(new StringBuilder("Fajr : ").append(PrayerSettings.fajrAdhan).append(" ("), fajrTimeText, ")");
            String dhuhrLine = ListTailAndLog.append(new StringBuilder("Dhuhr : ").append(PrayerSettings.dhuhrTimeAdjust).append(" ("), dhuhrTimeText, ")");
            String asrLine = ListTailAndLog.append(new StringBuilder("Asr : +").append(PrayerSettings.asrTimeAdjust).append(" ("), asrTimeText, ")");
            String maghribLine = ListTailAndLog.append(new StringBuilder("Maghrib : ").append(PrayerSettings.maghribTimeAdjust).append(" ("), maghribTimeText, ")");
            String ishaLine = ListTailAndLog.append(new StringBuilder("Isha : ").append(PrayerSettings.ishaTimeAdjust).append(" ("), ishaTimeText, ")");

            String iftar = PrayerSettings.iftaarAlarm.booleanValue() ? "ENABLE" : "DISABLE";
            // The Suhoor line reads like "Suhoor : ENABLE (10 <minutes before Fajr text>)".
            String suhorinotify = ZeroPadAndBuilder.builder("Suhoor : ", PrayerSettings.suhoorAlarm.booleanValue() ? "ENABLE" : "DISABLE", " (")
                    .append(PrayerSettings.imsakMinutes).append(" ")
                    .append(getString(R.string.minutesbeforefajr)).append(")")
                    .toString();
            String iftarnotify = "Iftar : ".concat(iftar);
            // Five blank lines lead the body, then the localized note and the sections APP,
            // DEVICE, PERMISSIONS, LOCATION, PRAYER SETTINGS and the adhan alarm block, each value
            // on its own line.
            StringBuilder builder = new StringBuilder("\n\n\n\n\n");
            builder.append(getString(R.string.support_mail_note));
            builder.append("\n\n------------------------------------------------------------\nSUPPORT INFORMATION\n------------------------------------------------------------\n\nAPP\nApp Name : Islamic Cal Plus\n");
            builder.append(appVersion);
            BuilderAppend.append(builder, "\n", appBuild, "\n", str);
            BuilderAppend.append(builder, "\n", selectedLang, "\n\nDEVICE\n", deviceName);
            BuilderAppend.append(builder, "\n", deviceModel, "\n", androidVersion);
            BuilderAppend.append(builder, "\n", deviceLang, "\n\nPERMISSIONS\n", hasPush);
            BuilderAppend.append(builder, "\n", hasAlarm, "\n", hasBattery);
            BuilderAppend.append(builder, "\n\nLOCATION\n", location, "\n", locationType);
            BuilderAppend.append(builder, "\n\nPRAYER SETTINGS\n", autoSet, "\n", cal);
            BuilderAppend.append(builder, "\n", asrVal, "\n", manualval);
            BuilderAppend.append(builder, "\n", dst, "\n", dst3);
            BuilderAppend.append(builder, "\n", hijriCal, "\n\n-- Adhan Alarm Status --\n", fajrLine);
            BuilderAppend.append(builder, "\nShuruq : 0 (None)\n", dhuhrLine, "\n", asrLine);
            BuilderAppend.append(builder, "\n", maghribLine, "\n", ishaLine);
            BuilderAppend.append(builder, "\n", suhorinotify, "\n", iftarnotify);
            String deviceinfo = builder.append("\n\n------------------------------------------------------------\n")
                    .toString();

            try {
                // First attempt targets one mail app package directly; startActivity throws when
                // no such app can take it, and on success the return skips the fallbacks.
                Intent gmailIntent = new Intent(Intent.ACTION_SEND);
                gmailIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"support@mail.example"});
                gmailIntent.setType("text/plain");
                gmailIntent.setPackage("com.google.android.gm");
                gmailIntent
                        .putExtra(Intent.EXTRA_SUBJECT,
                                "Support request [Islamic Calendar Plus , Android]");
                gmailIntent
                        .putExtra(Intent.EXTRA_TEXT, deviceinfo);
                startActivity(gmailIntent);
                return;
            } catch (Exception ignored) {
                // fall back to a generic mail app
            }

            try {
                // Second attempt lets any app handling mailto take the message.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:support@mail.example"));

                emailIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Support request [Islamic Calendar Plus , Android]");

                emailIntent.putExtra(Intent.EXTRA_TEXT,
                        deviceinfo);
                startActivity(emailIntent);
            } catch (Exception e) {
                try {
                    // Last attempt: a chooser over apps accepting plain text; if that also fails,
                    // only a warning is logged.
                    Intent sendIntent = new Intent(
                            Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_EMAIL,
                            new String[]{"support@mail.example"});

                    sendIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            "Support request [Islamic Calendar Plus , Android]");
                    sendIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            deviceinfo);
                    startActivity(
                            Intent.createChooser(
                                    sendIntent, null));
                } catch (Exception ignored) {
                    Log.w("settingmore", "no app can send the support email", ignored);
                }
            }

        } else if (id == rlYouTube.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    System.out.println("D<SSADSADASD");
                    openLink("https://www.youtube.com/c/SampleChannel");
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                System.out.println("D<SSADSADASD");

                openLink("https://www.youtube.com/c/SampleChannel");
            }

        }
    }

    /**
     * Sets the night mode switch from ThemeUtils.isNightMode and rebuilds the row caption; nothing
     * happens without a host activity.
     */
    public final void updateQuranNightModeSwitch() {
        AppContext c = getHostActivity();
        if (c == null) return;
        if (ThemeUtils.isNightMode(c)) {
            imgqurannightmode.setBackgroundResource(R.drawable.switchon);
        } else {
            imgqurannightmode.setBackgroundResource(R.drawable.switchoff);
        }
        try {
            if (mytextview != null) {
                String base = getString(R.string.strnightmode);
                // Stored theme 3 adds a second caption line, shrunk to 0.8 size and coloured,
                // starting after the newline; with a 10-character base both spans cover index 11
                // to the end.
                boolean followingQuran = ThemeUtils.getStoredTheme(c) == 3;
                if (followingQuran) {
                    String note = getString(R.string.quran_auto_follows);
                    SpannableString span =
                            new SpannableString(base + "\n" + note);
                    int start = base.length() + 1;
                    span.setSpan(new RelativeSizeSpan(0.8f), start,
                            span.length(), 0);
                    int sixty = 0xFF6B7280;
                    span.setSpan(new ForegroundColorSpan(sixty), start,
                            span.length(), 0);
                    mytextview.setText(span);
                } else {
                    mytextview.setText(base);
                }
            }
        } catch (Throwable ignore) {}
    }

    /**
     * Starts the export, asking for storage permission first where it is needed.
     *
     * @param mode export destination mode.
     */
    @SuppressWarnings("deprecation")
    public final void startExport(int mode) {
        // Saving to the device before Android Q without write access first requests
        // WRITE_EXTERNAL_STORAGE and returns, leaving the answer to PermissionAdListener; sharing,
        // and Q and later, start the export at once.
        exportMode = mode;
        if (mode == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && getContext() != null
                && ContextCompat.checkSelfPermission(getContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            try {
                // If launching the request throws, the failure is logged and the export runs
                // anyway.
                permissionLauncher.launch(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, null);
                return;
            } catch (Exception e) {
                Log.e("settingmore", "storage ask failed", e);
            }
        }
        new ExportTask().execute();
    }

    /**
     * Hands one result to the v2 callback and reports whether it did, false when none is set so
     * callers fall back to their own alert. The field is cleared before the call, so a second
     * result is dropped, and a throwing callback is only logged.
     */
    public final boolean deliverExportResult(int titleRes, int msgRes, String fileName, boolean ok) {
        androidx.credentials.playservices.a_2 cb = exportV2Callback;
        if (cb == null) return false;
        exportV2Callback = null;
        try {
            cb.showSavedDialog(exportMode, titleRes, msgRes, fileName, ok);
        } catch (Throwable t) {
            Log.e("settingmore", "v2 export result", t);
        }
        return true;
    }

    /**
     * Opens the location screen directly when permission is held; otherwise shows a dialog
     * offering manual selection or locate me.
     */
    public final void showLocationDialog() {
        if (LocationHelper.hasLocationPermission()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public final void onAdClosed() {
                    LocationHelper.showLocationScreen(getActivity());
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                // No ad was shown, so the stored callback is cleared before opening the screen
                // directly.
                InterstitialAdManager.pendingCloseCallback = null;
                LocationHelper.showLocationScreen(getActivity());
            }
            return;
        }
        // Fallback dialog built from the locationalertview layout; each button dismisses it before
        // acting.
        locationdialog = new Dialog(getActivity());
        locationdialog.setTitle(getResources().getString(R.string.strloction));

        locationdialog.setCanceledOnTouchOutside(true);
        locationdialog.setContentView(R.layout.locationalertview);
        btnmanuallocation = (Button) locationdialog
                .findViewById(R.id.btnmanuallocation);
        btnlocateme = (Button) locationdialog
                .findViewById(R.id.btnlocateme);
        btnmanuallocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationdialog.dismiss();
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent i = new Intent(getContext(), ManuallySelectLocation.class);
                        startActivity(i);
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(getContext(), getActivity())) {
                    Intent intent = new Intent(getContext(),
                            ManuallySelectLocation.class);
                    startActivity(intent);
                }
            }
        });
        btnlocateme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationdialog.dismiss();
                // Locate me needs coarse location permission, then a network connection, then GPS
                // enabled, each failing case showing its own message.
                if (ContextCompat.checkSelfPermission(getContext(),
                        android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    if (NetworkUtils.isOnline(getContext())) {
                        try {
                            gpsTracker = new GPSTracker(getActivity().getApplicationContext());
                            if (!gpsTracker.gpsEnabled) {
                                String message = getString(R.string.gps_enable_message);
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG)
                                        .show();
                            } else {
                                PrayerSettings.getInstance(getActivity());
                                // Coordinates already stored win; the GPS readings are only the
                                // defaults used when no value is stored.
                                String Latituude = PrayerSettings.settings.getString("userLatitude", "" + gpsTracker.getLatitude());
                                String Longitude = PrayerSettings.settings.getString("userLongitude", "" + gpsTracker.getLongitude());
                                System.out.println("CHECING <<<< ");
                                Location l = new Location("");
                                l.setLongitude(Double.parseDouble(Longitude));
                                l.setLatitude(Double.parseDouble(Latituude));
                                gpsTracker.getLastKnownLocation();
                                // Saving continues in LocationSaveTask.
                                LocationSaveTask locationSaveTask = new LocationSaveTask();
                                locationSaveTask.execute();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Locate me clears both manual markers, the preference flag and
                        // CITYSELECT, even when GPS was off or the tracker threw.
                        PrayerSettings.settingsEditor.putBoolean("ismanuallocation", false).apply();

                        (PrefsStore.instance = PrefsStore.getInstance(getContext())).prefs.edit().putBoolean("CITYSELECT", false).apply();

                    } else {
                        String message = getString(R.string.txt_noInternet_connection);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG)
                                .show();
                    }

                } else {
                    // When no rationale is to be shown, a dialog sends the user to this app's
                    // system settings page; otherwise the permission is requested with code 1,
                    // which onRequestPermissionsResult checks. Android also returns false here
                    // before the permission was ever requested.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            android.Manifest.permission.ACCESS_COARSE_LOCATION)) {

                        String message = getString(R.string.app_need_location_permission);
                        String positiveText = getString(R.string.settings);
                        DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent i = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                i.setData(Uri.fromParts("package", getContext()
                                        .getPackageName(), null));
                                startActivityForResult(i, 1);
                            }
                        };
                        new AlertDialog.Builder(getActivity())
                                .setTitle(
                                        getString(top.defaults.colorpicker.R.string.app_name))
                                .setMessage(message).setPositiveButton(positiveText, new DialogChainClickListener(positiveClick)).setNegativeButton(getString(R.string.cancel), new DismissDialogClickListener())
                                .create().show();

                    } else {
                        requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    }
                }
            }
        });
        locationdialog.show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        // A granted request with code 1 reopens showLocationDialog; a denial or empty result does
        // nothing.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showLocationDialog();
        }
    }

    /**
     * Finds the zone id for the saved coordinates off the main thread and stores it with its
     * offset through saveUserTimeZone, then on the main thread applies country defaults, so with
     * automatic setting on each run rewrites the per-country values.
     */
    public final class TimeZoneUpdateTask extends AsyncTask<View, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(View... urls) {
            try {
                double latitude = PrayerSettings.latitude;
                double longitude = PrayerSettings.longitude;
                // Coordinates are narrowed to float for the zone index lookup, and the id at that
                // index in zoneIds names the zone.
                final String mTz = TimeZoneLookup.zoneIds[TimeZoneLookup.findZoneIndex((float) latitude, (float) longitude)];
                TimeZone timeZone = TimeZone.getTimeZone(mTz);
                Date mDate = new Date();
                Calendar mCal = new GregorianCalendar(TimeZone.getTimeZone(mTz));
                mCal.setTime(mDate);
                int offset2 = mCal.getTimeZone().getRawOffset();
                long hours = TimeUnit.MILLISECONDS.toHours(offset2);
                TimeUnit.MILLISECONDS.toMinutes(offset2 - TimeUnit.HOURS.toMillis(hours));
                final String mTimeZ = timeZone.getID();
                new Date();
                // The stored offset comes from NetworkUtils.getTimeZoneOffset for the zone id,
                // cast to float.
                double ts = NetworkUtils.getTimeZoneOffset(mTimeZ);
                saveUserTimeZone(SettingMoreFragment.this, mTz, (float) ts);

            } catch (Exception e) {
                // Failures are printed and an empty string returned, so onPostExecute still runs.
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            applyCountryDefaults(PrayerSettings.countryCode);
        }
    }

    /**
     * Writes every backup file in the background, then on the main thread decides whether anything
     * was exported, zips the folder and either saves the zip to Downloads or shares it.
     */
    public final class ExportTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog dialog;

        @Override
        protected Void doInBackground(Void... params) {

            // Prefers the current host and falls back to the one cached in onCreate when the
            // fragment is detached.
            AppContext c = getActivity() != null ? getHostActivity() : hostActivity;
            if (c != null && exportDirPath != null) {
                // Without a host or folder nothing is written, and onPostExecute then reports
                // nothing to export.
                new BackupWriter(c, new File(exportDirPath)).exportAll();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception excepion) {
            }
            // A detached or finishing screen cannot show dialogs, so only the v2 callback, if any,
            // receives a failure.
            if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                deliverExportResult(0, 0, null, false);
                return;
            }

            int exported = 0;
            Context context = getActivity() != null ? getActivity() : hostActivity;

            if (context != null && exportDirPath != null) {
                final File exportDir = new File(exportDirPath);
                new DecimalFormat("0.00",
                        DecimalFormatSymbols.getInstance(Locale.US));
                context.getApplicationContext();
                final String path = exportDir.getAbsolutePath();
                File target = new File(path);
                // Scans the first 20 backup names, skipping Settings.json, for a file longer than
                // 2 bytes; a file holding just "[]" counts as empty, and settings alone never
                // count as data to export.
                for (int i = 0; i < 20; i++) {
                    String f = BackupWriter.BACKUP_FILE_NAMES[i];
                    if (!f.equals("Settings.json")) {
                        File check = new File(target, f);
                        if (check.isFile() && check.length() > 2L) {
                            exported = 1;
                            break;
                        }
                    }
                }
            }

            if (exported != 0) {
                // Zips exportDirPath into islamicCalPlus_an.iapp in its parent folder; a failed
                // zip ends with the failure result or alert.
                boolean zipCreated = BackupWriter.zipSource(exportDirPath, exportRootPath + "/islamicCalPlus_an.iapp");
                if (!zipCreated) {
                    // Failure - show alert
                    if (deliverExportResult(R.string.export_failed_alert_title,
                            R.string.export_failed_alert_msg, null, false)) return;
                    showAlert(getResources().getString(R.string.export_failed_alert_title),
                            getResources().getString(R.string.export_failed_alert_msg));
                    return;
                }

                // Zip created - now either save to Downloads or share
                String zipFilePath = ListTailAndLog.append(new StringBuilder(), exportRootPath, "/islamicCalPlus_an.iapp");
                // Name the saved file ended up with; it stays null on any failure and decides
                // success below.
                String finalFileName = null;

                if (exportMode == 0) {
                    // Save to Downloads
                    Context ctx = getActivity();
                    File zipFileObj = new File(zipFilePath);

                    if (ctx != null && zipFileObj.exists()) {
                        try {
                            // From Android Q on, the copy goes through MediaStore Downloads: the
                            // entry is inserted with IS_PENDING 1, written, and switched to 0 only
                            // after a full copy.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                ContentResolver resolver = ctx.getContentResolver();
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "islamicCalPlus_an.iapp");
                                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/octet-stream");
                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                values.put(MediaStore.MediaColumns.IS_PENDING, Integer.valueOf(1));
                                Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                                if (uri != null) {
                                    OutputStream os = null;
                                    InputStream is = null;
                                    boolean copied = false;
                                    try {
                                        os = resolver.openOutputStream(uri);
                                        if (os != null) {
                                            is = new FileInputStream(zipFileObj);
                                            byte[] buffer = new byte[8192];
                                            int len;
                                            while ((len = is.read(buffer)) != -1) {
                                                os.write(buffer, 0, len);
                                            }
                                            os.flush();
                                            copied = true;
                                        } else {
                                            // No output stream was opened, so the empty entry is
                                            // removed.
                                            resolver.delete(uri, null, null);
                                        }
                                    } catch (Exception e) {
                                        // Drop the half-written download entry
                                        NetworkUtils.closeQuietly(is);
                                        NetworkUtils.closeQuietly(os);
                                        // A copy error deletes the partial entry, after closing
                                        // both streams.
                                        resolver.delete(uri, null, null);
                                    } finally {
                                        NetworkUtils.closeQuietly(is);
                                        NetworkUtils.closeQuietly(os);
                                    }

                                    if (copied) {
                                        values.clear();
                                        values.put(MediaStore.MediaColumns.IS_PENDING, Integer.valueOf(0));
                                        resolver.update(uri, values, null, null);

                                        // Query for real file name
                                        String realName = null;
                                        Cursor cursor = null;
                                        try {
                                            // The display name is read back, since MediaStore can
                                            // store the file under another name when one already
                                            // exists; the requested name is the fallback.
                                            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
                                            if (cursor != null && cursor.moveToFirst()) {
                                                String name = cursor.getString(0);
                                                if (name != null && name.length() > 0) {
                                                    realName = name;
                                                }
                                            }
                                        } catch (Exception e) {
                                        } finally {
                                            if (cursor != null) cursor.close();
                                        }
                                        finalFileName = realName != null ? realName : "islamicCalPlus_an.iapp";
                                    }
                                }
                            } else {
                                // Android < Q
                                File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                                // Before Android Q the zip is copied into the public Downloads
                                // folder, replacing any file of the same name.
                                if (downloadsDir != null && (downloadsDir.exists() || downloadsDir.mkdirs())) {
                                    File destFile = new File(downloadsDir, "islamicCalPlus_an.iapp");
                                    InputStream is = null;
                                    FileOutputStream os = null;
                                    try {
                                        is = new FileInputStream(zipFileObj);
                                        os = new FileOutputStream(destFile);
                                        byte[] buffer = new byte[8192];
                                        int len;
                                        while ((len = is.read(buffer)) != -1) {
                                            os.write(buffer, 0, len);
                                        }
                                        os.flush();
                                    } finally {
                                        NetworkUtils.closeQuietly(is);
                                        NetworkUtils.closeQuietly(os);
                                    }
                                    // Set only after the copy finished; an exception skips it and
                                    // leaves the name null.
                                    finalFileName = destFile.getName();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    try {
                        // The v2 callback gets ok true exactly when a name was obtained; without a
                        // callback the success alert names the saved file.
                        if (deliverExportResult(R.string.export_failed_alert_title,
                                R.string.export_failed_alert_msg, finalFileName,
                                finalFileName != null)) return;

                        if (finalFileName != null) {
                            showAlert(getResources().getString(R.string.export_success_alert_title),
                                    getResources().getString(R.string.export_success_alert_msg, finalFileName));
                        } else {
                            showAlert(getResources().getString(R.string.export_failed_alert_title),
                                    getResources().getString(R.string.export_failed_alert_msg));
                        }
                    } catch (Exception e) {
                    }
                    return;
                } else {
                    // Share/Email
                    try {
                        exportShareIntent = new Intent(
                                Intent.ACTION_SEND);
                        // Shares a FileProvider URI with authority <package>.provider and a read
                        // grant, so the receiving app can open the zip from private storage.
                        exportShareIntent.setType("application/*");
                        exportShareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                getResources().getString(
                                        R.string.export_share_subject));
                        // Title for share targets that show one
                        exportShareIntent.putExtra(
                                Intent.EXTRA_TITLE,
                                getResources().getString(
                                        R.string.export_share_subject));
                        exportShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        exportShareIntent.putExtra(
                                Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(
                                        requireContext(),
                                        getContext().getPackageName() + ".provider",
                                        new File(zipFilePath))
                        );
                        final File f = new File(Environment
                                .getExternalStorageDirectory() + zipFilePath);
                        String.valueOf(f.canWrite());
                        String.valueOf(f.canRead());
                        // The chooser starts with request code 0, which onActivityResult does not
                        // handle; the v2 flow is told success as soon as it starts.
                        startActivityForResult(
                                Intent.createChooser(
                                        exportShareIntent,
                                        getResources().getString(
                                                R.string.export_share_title)),
                                0);
                        deliverExportResult(0, 0, null, true);
                    } catch (ActivityNotFoundException ex) {
                        deliverExportResult(R.string.export_failed_alert_title,
                                R.string.export_failed_alert_msg, null, false);
                    }
                    return;
                }
            }
            // Reached when no backup file had content: report nothing to export.
            if (!deliverExportResult(R.string.strexport, R.string.export_nothing_msg, null, false)) {
                showAlert(getResources()
                                .getString(R.string.strexport),
                        getResources().getString(
                                R.string.export_nothing_msg));
            }
        }

        @Override
        protected void onPreExecute() {
            // The v2 flow reports its own result, so no progress dialog is shown for it.
            if (exportV2Callback != null) {
                return;
            }
            // Progress dialog for the legacy flow; onPostExecute dismisses it.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getResources()
                    .getString(R.string.wait));
            dialog.show();
        }
    }

    /**
     * Location save step of locate me: nothing runs in the background, and onPostExecute hands
     * this task to a LocationUpdateRunnable and runs it, swallowing any exception.
     */
    public final class LocationSaveTask extends AsyncTask<Context, Integer, Void> {
        /** The fragment that runs this task. */
        public final SettingMoreFragment owner = SettingMoreFragment.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Context... params) {
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                Thread t = new Thread(new LocationUpdateRunnable(this));
                t.run();
            } catch (Exception ex) {
            }
        }
    }
}
