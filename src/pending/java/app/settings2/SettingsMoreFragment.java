/*
 * Drives a settings screen whose rows show prayer-time, reminder, display, location and data
 * options, and all of those rows share one onClick. Current values live in static fields of
 * preference classes such as AppSettings2 and ReminderSettings. A toggle writes the preference,
 * sets the field and swaps a switch image, while refreshSettingsLabels redraws every label after
 * creation and 100 ms after each resume. Choosing a location starts TimeZoneTask, which saves the
 * nearest time zone and then calls loadManualAdjustments to copy per-country prayer adjustments
 * from SQLite. ExportTask writes several tables as JSON files into one folder and zips it, reusing
 * the static database and cursor fields.
 */
package app.settings2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.compat.FileUris;
import app.compat.PermissionChecker;
import app.donation.AppPreferences;
import app.donation.CountryHijriDatePreference;
import app.dua.DuaDatabase;
import util.NumberFormatter;
import app.hijri.HijriDatePrefs;
import androidx.core.app.ActivityCompat;
import app.prefs.DayModePrefs;
import app.settings.AppPrefs;
import app.settings.AppSettings;
import app.settings.AppSettings2;
import app.settings.AppUtils;
import app.settings.BookmarkDbHelper;
import app.settings.ReminderSettings;
import app.settings.VerseDatabase;
import app.settings.MirefenSettings;
import app.zones.TimeZoneLookup;
import app.units.UnitPrefs;
import androidx.core.content.ContextCompat;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.GPSTracker;
import com.PriteDex.ManuallySelectLocation;
import com.PriteDex.PrayerAdhanNotification;
import com.PriteDex.PrayerCalMethod;
import com.PriteDex.PrayerCalendarType;
import com.PriteDex.PrayerDSTAdjust;
import com.PriteDex.PrayerManualAdjust;
import com.PriteDex.Prayerasrmethod;
import com.PriteDex.Prayerhijricorrection;
import com.PriteDex.languageSettingView;
import com.Garvalix.ManageAudio;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance owns the inflated views, but several fields, including appSettings, database
 * and cursor, are static. They are therefore shared by every instance of this fragment and by the
 * inner tasks, and whichever code ran last decides their value.
 */
public class SettingsMoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared by loadManualAdjustments and every export method. Each one opens a database file by
     * path into this field and closes it at its end, so at any moment the field refers to
     * whichever database was opened last.
     */
    public static SQLiteDatabase database;
    /**
     * The cursor that goes with database. Each query replaces it, and each method closes it after
     * reading its rows, so no caller may keep a reference to it across calls.
     */
    public static Cursor cursor;
    /**
     * Set in onCreateView. refreshSettingsLabels and loadManualAdjustments call loadSettings and
     * putStringPref on it, so both rely on onCreateView having run first; because the field is
     * static, a second instance of this fragment replaces it for the first.
     */
    public static AppSettings2 appSettings;
    /**
     * onActivityResult treats request code 1 as a Places autocomplete result. The app details
     * settings page opened from the permission dialog is also started with code 1, so its return
     * passes the same request-code check and is then filtered only by the result code.
     */
    public final int autocompleteRequestCode = 1;
    /**
     * The four reminder-time labels show 12-hour times and open the time picker when tapped. Their
     * visibility is switched between VISIBLE and INVISIBLE together with their reminder's on/off
     * state, both at creation and on each toggle.
     */
    public TextView zalreLiaTimeLabel;
    public TextView quranVerseTimeLabel;
    public TextView hadithTimeLabel;
    public TextView quoteTimeLabel;
    /**
     * Reminder preferences. onClick writes the on/off keys through its putBoolean, while the
     * current on/off states are read from static ReminderSettings flags such as
     * quranVerseNeedNotify and autoSettingEnabled.
     */
    public ReminderSettings notifySettings;
    /**
     * Clickable rows. Each one registers this fragment as its listener in onCreateView, and
     * onClick tells them apart by comparing view ids, so every row needs a distinct id in the
     * layout or the first matching branch would take the tap.
     */
    public RelativeLayout adhanNotificationRow;
    public RelativeLayout imsakRow;
    public RelativeLayout calendarTypeRow;
    public RelativeLayout calcMethodRow;
    public RelativeLayout asrMethodRow;
    public RelativeLayout manualAdjustRow;
    public RelativeLayout hijriCorrectionRow;
    public RelativeLayout privacyPolicyRow;
    public RelativeLayout termsRow;
    public RelativeLayout consentRow;
    public RelativeLayout locationRow;
    public RelativeLayout hadithNightModeRow;
    public RelativeLayout dstAdjustRow;
    public RelativeLayout bedtimeRow;
    public RelativeLayout quranNightRow;
    public RelativeLayout alkhafRow;
    public RelativeLayout distanceRow;
    public RelativeLayout manageAudioRow;
    public RelativeLayout hijriShowRow;
    public RelativeLayout quranEnglishRow;
    public RelativeLayout prayerTimeRow;
    public RelativeLayout newLocationRow;
    public RelativeLayout duaModeRow;
    public RelativeLayout languageRow;
    public RelativeLayout showHijriRow;
    public RelativeLayout dataRow;
    public RelativeLayout syveTiaRow;
    public RelativeLayout dailyHadithRow;
    public RelativeLayout dailyQuoteRow;
    public RelativeLayout beautifulNamesRow;
    public RelativeLayout autometicRow;
    public RelativeLayout islamicWebRow;
    public RelativeLayout facebookRow;
    public RelativeLayout twitterRow;
    public RelativeLayout instagramRow;
    public RelativeLayout snapchatRow;
    public RelativeLayout contactRow;
    public RelativeLayout youtubeRow;
    /**
     * Value labels written by refreshSettingsLabels from the AppSettings2 fields and from the
     * string arrays those fields index.
     */
    public TextView calculationMethodText;
    public TextView asrMethodText;
    public TextView manualAdjustText;
    public TextView dstAdjustLabel;
    public TextView calendarTypeLabel;
    public TextView languageTypeLabel;
    public TextView hijriCorrectionLabel;
    public TextView imsakLabel;
    public TextView adhanSelectionLabel;
    /**
     * Shows the version name and code read from the PackageManager, drawn in the Arial font loaded
     * from the assets.
     */
    public TextView versionLabel;
    /**
     * Receives exactly the same calculation-method text as calculationMethodText on every refresh.
     */
    public TextView methodLabel;
    public TextView locationLabel;
    /**
     * Shows the strimperial or strmetric string depending on UnitPrefs.milesEnabled; the distance
     * row rewrites it on each tap instead of swapping a switch image.
     */
    public TextView distanceLabel;
    /**
     * Filled from the first geocoder result after a place is chosen, and stored under countrycode.
     * loadManualAdjustments is called with AppSettings2.countryCode instead, which follows the
     * stored value once loadSettings has run again.
     */
    public String countryCode = "";
    /**
     * Automatic-setting switch. Its state also decides whether linearLayout, the manual adjustment
     * section, is shown or removed from the layout.
     */
    public ImageView autometicSwitch;
    /**
     * Created anew on each locate-me tap with the application context, and stopped once the
     * coordinates have been read and before the save task starts.
     */
    public GPSTracker gpsTracker;
    /**
     * Rebuilt on every showLocationDialog call. Both button listeners dismiss the dialog held here
     * at the time of the click, which is the one they were attached to.
     */
    public Dialog locationDialog;
    /**
     * Set in onCreate and again in onCreateView. It supplies getFilesDir when the export folders
     * are built and the context for the notification permission check in the support email.
     */
    public FragmentActivity hostActivity;
    public Intent shareIntent;
    /**
     * fOut, myFile, rowsData and obj are scratch state for the export methods. Each method
     * reassigns them for its own file, so after ExportTask they describe the last file that was
     * written.
     */
    public FileOutputStream fOut;
    public File myFile;
    public JSONArray rowsData;
    public JSONObject obj;
    public ExportTask exportTask;
    /**
     * Set by saveTimeZone to the zone looked up for the stored coordinates.
     */
    public TimeZone tz;
    /**
     * Holds the imsak minutes picker created in onClick.
     */
    public AlertDialog singleChoiceDialog;
    /**
     * A second reference obtained from AppSettings2.getInstance. The location copy in
     * onCreateView, the country-code write in onActivityResult and saveTimeZone all write through
     * it.
     */
    public AppSettings2 settingsHelper;
    /**
     * The distance setting is read and written through the static UnitPrefs.prefs,
     * UnitPrefs.editor and UnitPrefs.milesEnabled right after this instance is obtained in
     * onCreateView.
     */
    public UnitPrefs preferences;
    /**
     * Writes the Quran night-mode key ismoon and the isenglish key; the matching static AppPrefs
     * fields are updated alongside each write so the two stay equal.
     */
    public AppPrefs displayPrefs;
    /**
     * strTemp and strTempTagIDValue hold the Notes text and the tagID of the row currently being
     * exported by the Quran bookmark and note exports.
     */
    public String strTemp = "";
    public String strTempTagIDValue = "";
    /**
     * Builder and dialog for the import and export menu opened from the data row.
     */
    public AlertDialog.Builder importExportDialogBuilder;
    public AlertDialog importExportDialog;
    /**
     * 0 makes ExportTask end with a success alert, and any other value with a share chooser. It is
     * read only in onPostExecute, so it must hold the user's choice before the task finishes.
     */
    public int ExportORShare;
    /**
     * exportOptions are the data row's three menu items, export, import and instructions, in that
     * order. importExportOptions hold two labels read from export_sdcard and export_email, in that
     * order.
     */
    public String[] exportOptions,importExportOptions;
    /**
     * Manual adjustment section. It is GONE while automatic setting is on and VISIBLE while it is
     * off, both at creation and after each toggle of the automatic row.
     */
    public LinearLayout linearLayout;
    /**
     * strPath is the folder the JSON files are written into and zipped from; strExoprtPath is its
     * parent, where the zip file is written. Both are set near the end of onCreateView, so
     * ExportTask can rely on them only after the view exists.
     */
    public String strPath,strExoprtPath;
    /**
     * Preselected row of the imsak picker, whose rows run from 0 to 30. refreshSettingsLabels sets
     * it from AppSettings2.imsakMinutes, so it starts at 0 until the first refresh.
     */
    public int suhoorMinutes = 0;
    /**
     * Formats exported amounts with exactly two decimals, for example 5 as "5.00" and 1234.5 as
     * "1,234.50". The separators come from the default locale when the fragment is constructed, so
     * on a device that uses comma decimals the same value is written as "1.234,50".
     */
    public final DecimalFormat df = new DecimalFormat("#,##,##0.00");
    /**
     * Switch images. Each is an ImageView whose background is swapped between the switchon and
     * switchoff drawables; the image only shows the state, which itself lives in the preference
     * classes.
     */
    public ImageView syveTiaSwitch;
    public ImageView dailyHadithSwitch;
    public ImageView dailyQuoteSwitch;
    public ImageView beautifulNamesSwitch;
    public ImageView bedtimeSwitch;
    public ImageView quranNightModeSwitch;
    public ImageView englishQuranSwitch;
    public ImageView hadithModeSwitch;
    public ImageView alkhafSwitch;
    public ImageView hijriShowSwitch;
    public ImageView duaModeSwitch;
    public ImageView showHijriSwitch;
    public ImageView prayerTimeSwitch;
    public ImageView newLocationSwitch;
    /**
     * Buttons of the location dialog, looked up again each time the dialog is built.
     */
    public Button manualLocationButton;
    public Button locateMeButton;


    /**
     * Keeps the host activity early; onCreateView sets it again, so it is current by the time the
     * view is built.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }

    /**
     * Inflates the layout, loads every preference class, binds views and listeners, fills labels
     * through refreshSettingsLabels, creates the export folders and finally sets the reminder
     * switches. Label filling must follow both the preference loads and all view lookups, since it
     * reads static preference fields and writes to most of the views.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.settingmore, container, false);

        hostActivity = getActivity();

        // AppSettings2 is loaded here so the static prayer fields are current before any label is
        // filled below.
        appSettings = AppSettings2.getInstance(getActivity());
        appSettings.loadSettings();

        // ReminderSettings is loaded before the reminder times and switch images below read its
        // preferences and static flags.
        notifySettings = ReminderSettings.getInstance(getActivity());
        notifySettings.loadSettings();

        // The four time labels get their text right below, and their visibility only from the
        // reminder switches at the end of this method.
        zalreLiaTimeLabel = (TextView) view.findViewById(R.id.lblBeautifullNamestimes);
        quranVerseTimeLabel = (TextView) view.findViewById(R.id.lblVeresetimes);
        hadithTimeLabel = (TextView) view.findViewById(R.id.lblHadithtimes);
        quoteTimeLabel = (TextView) view.findViewById(R.id.lblquotetimes);


        // The Allah-names reminder time is stored as ints, defaulting to 17:00. The other three
        // reminders store their hour and minute as strings, so parseInt throws if a stored value
        // is not numeric.
        int prefHour = notifySettings.prefs.getInt("ZalreLiaTimeHour", 17);
        int prefMin = notifySettings.prefs.getInt("ZalreLiaTimeMinutes", 0);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, prefHour);
        cal.set(Calendar.MINUTE, prefMin);
        // Only hour and minute are set on today's calendar before formatting in 12-hour form, so
        // 17:00 shows as "05:00 PM" in an English locale.
        String strDate = new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(cal.getTime());
        zalreLiaTimeLabel.setText(strDate);


        // The defaults are 09:00 for the verse, 12:00 for the hadith and 15:00 for the quote
        // reminder.
        int quranverseHour = Integer.parseInt(notifySettings.getString("quranVersetimehour", "09"));
        int quranverseMin = Integer.parseInt(notifySettings.getString("quranVersetimeminute", "00"));
        Calendar calquranverse = Calendar.getInstance();
        calquranverse.set(Calendar.HOUR_OF_DAY, quranverseHour);
        calquranverse.set(Calendar.MINUTE, quranverseMin);
        String strquranverseDate = new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(calquranverse.getTime());
        quranVerseTimeLabel.setText(strquranverseDate);

        // For example a stored hadith hour "13" and minute "5" parse to 13 and 5 and display as
        // "01:05 PM" in an English locale.
        int hadithHour = Integer.parseInt(notifySettings.getString("hadithtimehour", "12"));
        int hadithMin = Integer.parseInt(notifySettings.getString("hadithtimeminute", "00"));
        Calendar calhadith = Calendar.getInstance();
        calhadith.set(Calendar.HOUR_OF_DAY, hadithHour);
        calhadith.set(Calendar.MINUTE, hadithMin);
        String strhadith = new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(calhadith.getTime());
        hadithTimeLabel.setText(strhadith);

        int quoteHour = Integer.parseInt(notifySettings.getString("quotetimehour", "15"));
        int quoteMin = Integer.parseInt(notifySettings.getString("quotetimeminute", "00"));
        Calendar calquotetime = Calendar.getInstance();
        calquotetime.set(Calendar.HOUR_OF_DAY, quoteHour);
        calquotetime.set(Calendar.MINUTE, quoteMin);
        String strquotetime = new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(calquotetime.getTime());
        quoteTimeLabel.setText(strquotetime);

        // Tapping a reminder time opens the time picker for that reminder
        zalreLiaTimeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four listeners differ only in the third argument, "Names", "quraan",
                // "hadith" or "quote", which is what tells the picker which reminder it edits.
                Watheen4FragmentTime datePickerFragment = new Watheen4FragmentTime(getActivity(), "MORE", "Names");
                // The picker is shown through the activity's framework FragmentManager from
                // android.app, not through this fragment's androidx manager.
                android.app.FragmentManager fm = getActivity().getFragmentManager();
                datePickerFragment.show(fm, "datePicker");
            }
        });
        quranVerseTimeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Watheen4FragmentTime datePickerFragment = new Watheen4FragmentTime(getActivity(), "MORE", "quraan");
                android.app.FragmentManager fm = getActivity().getFragmentManager();
                datePickerFragment.show(fm, "datePicker");
            }
        });
        hadithTimeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Watheen4FragmentTime datePickerFragment = new Watheen4FragmentTime(getActivity(), "MORE", "hadith");
                android.app.FragmentManager fm = getActivity().getFragmentManager();
                datePickerFragment.show(fm, "datePicker");
            }
        });
        quoteTimeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Watheen4FragmentTime datePickerFragment = new Watheen4FragmentTime(getActivity(), "MORE", "quote");
                android.app.FragmentManager fm = getActivity().getFragmentManager();
                datePickerFragment.show(fm, "datePicker");
            }
        });


        // Loads AppPrefs so that isNightMode and isEnglish are current before the Quran switches
        // are drawn.
        displayPrefs = AppPrefs.getInstance(getActivity());
        displayPrefs.loadSettings();

        preferences = UnitPrefs.getInstance(getActivity().getApplicationContext());
        // milesEnabled defaults to false, so with no stored "miles" key the distance label shows
        // the metric string.
        UnitPrefs.milesEnabled = UnitPrefs.prefs.getBoolean("miles", false);

        settingsHelper = AppSettings2.getInstance(getActivity());
        settingsHelper.loadSettings();

        AppSettings settings = AppSettings.getInstance(getActivity());
        settings.load();

        MirefenSettings.getInstance(getActivity()).loadFlags();

        // The returned instance is not kept. The call comes before onClick reads
        // DayModePrefs.isDayMode and writes through DayModePrefs.editor.
        DayModePrefs.getInstance(getActivity());

        // adhanNames must be loaded before refreshSettingsLabels runs, because that method indexes
        // it to build the adhan label.
        adhanNames = getResources().getStringArray(R.array.adhanarr);

        // Privacy, terms, consent and external link rows. The link rows get their listener just
        // below, the others further down with the settings rows.
        adhanNotificationRow = (RelativeLayout) view.findViewById(R.id.rladhannotification);
        privacyPolicyRow = (RelativeLayout) view.findViewById(R.id.rlPrivacyPolicy);
        termsRow = (RelativeLayout) view.findViewById(R.id.rlTermsAndConditions);
        consentRow = (RelativeLayout) view.findViewById(R.id.rlConsetPrivacy);
        islamicWebRow = (RelativeLayout) view.findViewById(R.id.rlIslamicWeb);
        facebookRow = (RelativeLayout) view.findViewById(R.id.rlFacebook);
        twitterRow = (RelativeLayout) view.findViewById(R.id.rlTwitter);
        instagramRow = (RelativeLayout) view.findViewById(R.id.rlInstagram);
        snapchatRow = (RelativeLayout) view.findViewById(R.id.rlSnapChat);
        contactRow = (RelativeLayout) view.findViewById(R.id.rlContact);
        youtubeRow = (RelativeLayout) view.findViewById(R.id.rlYouTube);

        islamicWebRow.setOnClickListener(this);
        facebookRow.setOnClickListener(this);
        twitterRow.setOnClickListener(this);
        instagramRow.setOnClickListener(this);
        snapchatRow.setOnClickListener(this);
        contactRow.setOnClickListener(this);
        youtubeRow.setOnClickListener(this);


        // Prayer, display and data rows, all looked up before any listener is attached to them.
        imsakRow = (RelativeLayout) view.findViewById(R.id.rlImsak);
        calendarTypeRow = (RelativeLayout) view.findViewById(R.id.rlcalendartype);
        calcMethodRow = (RelativeLayout) view.findViewById(R.id.rlcalmethod);
        asrMethodRow = (RelativeLayout) view.findViewById(R.id.rlasrmethod);
        manualAdjustRow = (RelativeLayout) view.findViewById(R.id.rlmanualadjust);
        dstAdjustRow = (RelativeLayout) view.findViewById(R.id.rldstadjust);
        hijriCorrectionRow = (RelativeLayout) view.findViewById(R.id.rlhijricorrection);
        hadithNightModeRow = (RelativeLayout) view.findViewById(R.id.rlhadithnightmode);
        distanceRow = (RelativeLayout) view.findViewById(R.id.rldistance);
        manageAudioRow = (RelativeLayout) view.findViewById(R.id.rlmanageaudio);
        hijriShowRow = (RelativeLayout) view.findViewById(R.id.rlhijricalshow);
        quranEnglishRow = (RelativeLayout) view.findViewById(R.id.rlisenglishquran);
        languageRow = (RelativeLayout) view.findViewById(R.id.rllanguage);
        dataRow = (RelativeLayout) view.findViewById(R.id.rldata);

        linearLayout = (LinearLayout) view.findViewById(R.id.layoutAditionalSet);

        showHijriRow = (RelativeLayout) view.findViewById(R.id.rlshowhijri);
        showHijriSwitch = (ImageView) view.findViewById(R.id.imgshowhijri);

        duaModeRow = (RelativeLayout) view.findViewById(R.id.rlDuaMode);
        duaModeSwitch = (ImageView) view.findViewById(R.id.imgDuaMode);

        alkhafRow = (RelativeLayout) view.findViewById(R.id.rlalkhafswitch);
        alkhafSwitch = (ImageView) view.findViewById(R.id.imgalkhafswitch);

        quranNightRow = (RelativeLayout) view.findViewById(R.id.rlqurannightmode);
        quranNightModeSwitch = (ImageView) view.findViewById(R.id.imgqurannightmode);

        bedtimeRow = (RelativeLayout) view.findViewById(R.id.rlbedtime);
        // The location row opens the location dialog instead of toggling a switch.
        locationRow = (RelativeLayout) view.findViewById(R.id.rllocation);
        prayerTimeRow = (RelativeLayout) view.findViewById(R.id.rlshowprayertime);
        prayerTimeSwitch = (ImageView) view.findViewById(R.id.imgshowprayertime);
        newLocationRow = (RelativeLayout) view.findViewById(R.id.rlnewlocationfound);
        newLocationSwitch = (ImageView) view.findViewById(R.id.imgisnewlocationfound);

        calculationMethodText = (TextView) view.findViewById(R.id.lblcalculationmethod);
        asrMethodText = (TextView) view.findViewById(R.id.lblasrmethod);
        manualAdjustText = (TextView) view.findViewById(R.id.lblmanualadjust);
        dstAdjustLabel = (TextView) view.findViewById(R.id.lbldstadjust);
        calendarTypeLabel = (TextView) view.findViewById(R.id.lblcalendartype);
        languageTypeLabel = (TextView) view.findViewById(R.id.lbllanguagetype);
        hijriCorrectionLabel = (TextView) view.findViewById(R.id.lblhijricorrection);
        imsakLabel = (TextView) view.findViewById(R.id.lblImsak);
        adhanSelectionLabel = (TextView) view.findViewById(R.id.lbladhanselection);

        versionLabel = (TextView) view.findViewById(R.id.textViewVersionAndCode);
        methodLabel = (TextView) view.findViewById(R.id.textMethod);
        // createFromAsset throws a RuntimeException if fonts/Arial.ttf is missing from the assets,
        // which would stop the view from being created.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Arial.ttf");
        versionLabel.setTypeface(font);

        String version = "";
        try {
            // getPackageInfo with flags 0 reads this app's own package entry; a
            // NameNotFoundException is caught below and leaves version empty.
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            long verCode;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // getLongVersionCode is narrowed to int and then widened back to long, so only its
                // low 32 bits are shown; below API 28 the deprecated int versionCode is read
                // directly.
                verCode = (int) pInfo.getLongVersionCode();
            } else {
                verCode = (long) pInfo.versionCode;
            }

            // The label reads "Version : <name>(<code>)", for example "Version : 5.13(188)"; if
            // the package lookup fails the label stays empty.
            version = "Version : " + pInfo.versionName + "(" + verCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionLabel.setText(version);


        // Copy a manually selected location into the prayer settings
        if (AppPreferences.isEnabled(getContext(), 4)) {
            // This copy runs on every creation while the AppPreferences flag under index 4 stays
            // set; the locate-me path in showLocationDialog clears that flag.
            AppSettings2.putBooleanPref("ismanuallocation", true);
            // The values under AppPreferences indexes 2, 3, 17 and 18 become userCity,
            // usercountry, userLatitude and userLongitude. A null value is written as the text
            // "null", because each is joined by string concatenation.
            String city = AppPreferences.getString(getContext(), 2);
            String country = AppPreferences.getString(getContext(), 3);
            String slat = AppPreferences.getString(getContext(), 17);
            String slon = AppPreferences.getString(getContext(), 18);
            settingsHelper.putStringPref("userCity", city);
            // userLocation joins city and country with a comma and a space, for example "Paris,
            // France".
            settingsHelper.putStringPref("userLocation", city + ", " + country);
            settingsHelper.putStringPref("usercountry", "" + country);
            settingsHelper.putStringPref("userLatitude", "" + slat);
            settingsHelper.putStringPref("userLongitude", "" + slon);
        }
        locationLabel = (TextView) view.findViewById(R.id.lbllocation);
        distanceLabel = (TextView) view.findViewById(R.id.lbldistance);
        hadithModeSwitch = (ImageView) view.findViewById(R.id.imghadithmode);
        bedtimeSwitch = (ImageView) view.findViewById(R.id.imgbedtime);
        hijriShowSwitch = (ImageView) view.findViewById(R.id.imghijricalshow);
        englishQuranSwitch = (ImageView) view.findViewById(R.id.imgisenglishquran);

        // Rows for the daily reminders and for automatic setting; their switches are looked up
        // right after.
        syveTiaRow = (RelativeLayout) view.findViewById(R.id.rldailyverse);
        dailyHadithRow = (RelativeLayout) view.findViewById(R.id.rldailyhadith);
        dailyQuoteRow = (RelativeLayout) view.findViewById(R.id.rldailyquote);
        beautifulNamesRow = (RelativeLayout) view.findViewById(R.id.rlBeautifulNamesCheck);
        autometicRow = (RelativeLayout) view.findViewById(R.id.rlAutometic);

        syveTiaSwitch = (ImageView) view.findViewById(R.id.imgdailyverse);
        dailyHadithSwitch = (ImageView) view.findViewById(R.id.imgdailyhadith);
        dailyQuoteSwitch = (ImageView) view.findViewById(R.id.imgdailyquote);
        beautifulNamesSwitch = (ImageView) view.findViewById(R.id.imgBeautifulNames);
        autometicSwitch = (ImageView) view.findViewById(R.id.imgAutometic);



        try {
            // These switch images are set again further down together with their time labels, so
            // the later block decides what is finally shown.
            if (ReminderSettings.quoteNeedNotify) {
                syveTiaSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                syveTiaSwitch.setBackgroundResource(R.drawable.switchoff);
            }

            if (ReminderSettings.hadithNeedNotify) {
                dailyHadithSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                dailyHadithSwitch.setBackgroundResource(R.drawable.switchoff);
            }
            if (ReminderSettings.quranVerseNeedNotify) {
                dailyQuoteSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                dailyQuoteSwitch.setBackgroundResource(R.drawable.switchoff);
            }
            if (ReminderSettings.zalreLiaNeedNotify) {
                beautifulNamesSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                beautifulNamesSwitch.setBackgroundResource(R.drawable.switchoff);
            }
            // With automatic setting on, the manual adjustment section is hidden; it is shown only
            // while automatic setting is off.
            if (ReminderSettings.autoSettingEnabled) {
                autometicSwitch.setBackgroundResource(R.drawable.switchon);
                linearLayout.setVisibility(View.GONE);
            } else {
                autometicSwitch.setBackgroundResource(R.drawable.switchoff);
                linearLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }
        // The English Quran row is always hidden here, even though it still gets a click listener
        // below.
        quranEnglishRow.setVisibility(View.GONE);

        // Read through getResources each time the view is created, so the menu labels follow the
        // current app language.
        exportOptions = new String[]{getResources().getString(R.string.strexport),
                getResources().getString(R.string.strimport),
                getResources().getString(R.string.instructions)};

        // Prepared here with the other menu strings; the order is the sd-card label first, then
        // the email label.
        importExportOptions = new String[]{getResources().getString(R.string.export_sdcard),
                getResources().getString(R.string.export_email)};

        // The rows below reach onClick only through this shared registration; a row left out here
        // would never react to taps.
        adhanNotificationRow.setOnClickListener(this);
        imsakRow.setOnClickListener(this);
        calendarTypeRow.setOnClickListener(this);
        calcMethodRow.setOnClickListener(this);
        asrMethodRow.setOnClickListener(this);
        manualAdjustRow.setOnClickListener(this);
        dstAdjustRow.setOnClickListener(this);
        hijriCorrectionRow.setOnClickListener(this);
        locationRow.setOnClickListener(this);
        hadithNightModeRow.setOnClickListener(this);
        bedtimeRow.setOnClickListener(this);
        quranNightRow.setOnClickListener(this);
        distanceRow.setOnClickListener(this);
        alkhafRow.setOnClickListener(this);
        manageAudioRow.setOnClickListener(this);
        hijriShowRow.setOnClickListener(this);
        quranEnglishRow.setOnClickListener(this);
        prayerTimeRow.setOnClickListener(this);
        newLocationRow.setOnClickListener(this);
        duaModeRow.setOnClickListener(this);
        showHijriRow.setOnClickListener(this);
        languageRow.setOnClickListener(this);
        dataRow.setOnClickListener(this);

        // The reminder rows and the automatic-setting row register here; their onClick branches
        // write ReminderSettings keys and switch the time labels.
        syveTiaRow.setOnClickListener(this);
        dailyHadithRow.setOnClickListener(this);
        dailyQuoteRow.setOnClickListener(this);
        beautifulNamesRow.setOnClickListener(this);
        autometicRow.setOnClickListener(this);
        privacyPolicyRow.setOnClickListener(this);
        termsRow.setOnClickListener(this);
        consentRow.setOnClickListener(this);

        // Labels are filled only after every view above has been looked up, because
        // refreshSettingsLabels touches most of them.
        refreshSettingsLabels();

        // Directory layout is files/IslamicCalPlus/{Export,Import} plus Export/IslamicCalPlus. The
        // export JSON files go into that innermost folder (strPath), and the zip is written next
        // to it in Export (strExoprtPath).
        File destinationDir = new File(hostActivity.getFilesDir() + "/IslamicCalPlus/");
        destinationDir.mkdirs();
        File newDir = new File(destinationDir + "/Export/");
        newDir.mkdirs();
        // ExportTask writes islamicCalPlus_an.iapp into this folder.
        strExoprtPath = newDir.getAbsolutePath();

        File input = new File(destinationDir + "/Import/");
        input.mkdirs();

        File output = new File(newDir+"/IslamicCalPlus/");
        output.mkdirs();
        // ExportTask deletes the files in this folder before each export, so it only ever holds
        // the latest set of JSON files.
        strPath = output.getAbsolutePath();

        // This last pass runs after refreshSettingsLabels and decides the final images of these
        // reminder switches and whether each time label is shown.
        if (ReminderSettings.zalreLiaNeedNotify) {
            beautifulNamesSwitch.setBackgroundResource(R.drawable.switchon);
            zalreLiaTimeLabel.setVisibility(View.VISIBLE);

        } else {
            beautifulNamesSwitch.setBackgroundResource(R.drawable.switchoff);
            zalreLiaTimeLabel.setVisibility(View.INVISIBLE);
        }
        if (ReminderSettings.quranVerseNeedNotify) {
            syveTiaSwitch.setBackgroundResource(R.drawable.switchon);
            quranVerseTimeLabel.setVisibility(View.VISIBLE);
        } else {
            syveTiaSwitch.setBackgroundResource(R.drawable.switchoff);
            quranVerseTimeLabel.setVisibility(View.INVISIBLE);
        }

        if (ReminderSettings.hadithNeedNotify) {
            hadithModeSwitch.setBackgroundResource(R.drawable.switchon);
            hadithTimeLabel.setVisibility(View.VISIBLE);
        } else {
            hadithModeSwitch.setBackgroundResource(R.drawable.switchoff);
            hadithTimeLabel.setVisibility(View.INVISIBLE);
        }
        if (ReminderSettings.quoteNeedNotify) {
            dailyQuoteSwitch.setBackgroundResource(R.drawable.switchon);
            quoteTimeLabel.setVisibility(View.VISIBLE);
        } else {
            dailyQuoteSwitch.setBackgroundResource(R.drawable.switchoff);
            quoteTimeLabel.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The time zone is recomputed from the stored coordinates on every resume. Its
        // onPostExecute also reloads country adjustments.
        new TimeZoneTask().execute();
        // The labels are refreshed 100 ms later, so settings changed in screens opened from here
        // are reloaded and shown on return.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler was created on the main thread in onResume, so this refresh also
                // runs there; refreshSettingsLabels catches its own exceptions.
                refreshSettingsLabels();
            }
        }, 100L);
    }

    /**
     * Re-reads AppSettings2 and redraws every label and switch. Any exception, such as an index
     * outside one of the string arrays, abandons the rest of the refresh without a message.
     */
    public final void refreshSettingsLabels() {

        try {

            // Reloaded first so that values changed in screens opened from here are picked up
            // before any label is drawn.
            appSettings.loadSettings();
            // These arrays are indexed directly by stored settings, so each stored index must lie
            // inside its array or the refresh stops at that point.
            String[] calculationMethodArr = getResources().getStringArray(
                    R.array.calculationmethodarr);
            String[] calculationMethodAngleArr = getResources().getStringArray(
                    R.array.calculationmethodanglearr);
            String[] asrMethodAArr = getResources().getStringArray(
                    R.array.asrmethodarr);
            String[] calendarTypeArr = getResources().getStringArray(
                    R.array.calendartypearr);
            String[] languageTypeArr = getResources().getStringArray(
                    R.array.languagearr);

            // Method 0 uses the user's own Fajr/Isha angles, shown as "<name> (18.0° / 17.0°)".
            // Other methods take their angle text from calculationmethodanglearr at the same
            // index.
            if (AppSettings2.calcMethod == 0) {

                calculationMethodText
                        .setText(calculationMethodArr[AppSettings2.calcMethod]
                                + " (" + AppSettings2.fajrCustomAngle + "°" + " / "
                                + AppSettings2.ishaCustomAngle + "°)");
                methodLabel.setText(calculationMethodArr[AppSettings2.calcMethod] + " (" + AppSettings2.fajrCustomAngle + "°" + " / "
                        + AppSettings2.ishaCustomAngle + "°)");
            } else {
                // For example calcMethod 2 shows calculationmethodarr[2], a space, then
                // calculationmethodanglearr[2]; both arrays need an entry at that index.
                calculationMethodText
                        .setText(calculationMethodArr[AppSettings2.calcMethod]
                                + " "
                                + calculationMethodAngleArr[AppSettings2.calcMethod]);
                methodLabel.setText(calculationMethodArr[AppSettings2.calcMethod]
                        + " "
                        + calculationMethodAngleArr[AppSettings2.calcMethod]);
            }
            // asrMethod and prayerCalendarType index their arrays without a bounds check, unlike
            // languageType below.
            asrMethodText.setText(asrMethodAArr[AppSettings2.asrMethod]);
            calendarTypeLabel
                    .setText(calendarTypeArr[AppSettings2.prayerCalendarType]);
            // The language label is set only when the stored index fits the array; otherwise it
            // keeps its previous text.
            if (AppSettings2.languageType < languageTypeArr.length) {
                languageTypeLabel
                        .setText(languageTypeArr[AppSettings2.languageType]);
            }
            String manualTime = "";

            // Language types 1, 8, 9 and 4 get localised digits. Types 1, 8 and 9 write the manual
            // adjustments with plain %d. Every other type falls through to the plain comma list in
            // the final branch.
            if (AppSettings2.languageType == 1) {
                String ishaStr;
                // A negative value is written as a minus sign followed by Math.abs of it, so -3
                // becomes "-3", the same text plain %d gives.
                if (AppSettings2.ishaTimeAdjust < 0) {
                    int ishaValue = Math.abs(AppSettings2.ishaTimeAdjust);
                    ishaStr = String.format("-%d", ishaValue);
                } else {
                    ishaStr = String.format("%d", AppSettings2.ishaTimeAdjust);
                }

                String fajrStr;
                if (AppSettings2.fajrTimeAdjust < 0) {
                    int fajrValue = Math.abs(AppSettings2.fajrTimeAdjust);
                    fajrStr = String.format("-%d", fajrValue);
                } else {
                    fajrStr = String.format("%d", AppSettings2.fajrTimeAdjust);
                }

                String sunriseStr = String.format("%d", 0);

                String luhrStr;
                if (AppSettings2.dhuhrTimeAdjust < 0) {
                    int luhrValue = Math.abs(AppSettings2.dhuhrTimeAdjust);
                    luhrStr = String.format("-%d", luhrValue);
                } else {
                    luhrStr = String.format("%d", AppSettings2.dhuhrTimeAdjust);
                }

                String asrStr;
                if (AppSettings2.asrTimeAdjust < 0) {
                    int asrValue = Math.abs(AppSettings2.asrTimeAdjust);
                    asrStr = String.format("-%d", asrValue);
                } else {
                    asrStr = String.format("%d", AppSettings2.asrTimeAdjust);
                }

                String maghribStr;
                if (AppSettings2.maghribTimeAdjust < 0) {
                    int maghribValue = Math.abs(AppSettings2.maghribTimeAdjust);
                    maghribStr = String.format("-%d", maghribValue);
                } else {
                    maghribStr = String.format("%d",
                            AppSettings2.maghribTimeAdjust);
                }

                // The order is Fajr, Dhuhr, Asr, Maghrib, Isha; sunrise is formatted but never
                // included. Example: 2, 0, -1, 3, 0 becomes "2 , 0 , -1 , 3 , 0".
                manualTime = fajrStr + " , " + luhrStr + " , " + asrStr
                        + " , " + maghribStr + " , " + ishaStr;

                // formatNumberA gives the type 1 digit form of the DST hours; types 8 and 9 use
                // formatNumberB and type 4 uses formatNumberC.
                String dstStr = NumberFormatter
                        .formatNumberA(app.settings3.PrayerSettings.dstAdjust);
                // The localised DST digits are reversed character by character before the hour
                // word is appended, so a multi-character value such as "-1" comes out as "1-".
                StringBuffer sb = new StringBuffer("" + dstStr);
                // The hour word comes from R.string.strhour, so it follows the app language like
                // the digits.
                String strDST=""+getResources().getString(R.string.strhour);
                dstAdjustLabel.setText(sb.reverse() +" "+strDST);

            } else if (AppSettings2.languageType == 8) {

                String ishaStr;
                if (AppSettings2.ishaTimeAdjust < 0) {
                    int ishaValue = Math.abs(AppSettings2.ishaTimeAdjust);
                    ishaStr = String.format("-%d", ishaValue);
                } else {
                    ishaStr = String.format("%d", AppSettings2.ishaTimeAdjust);
                }

                String fajrStr;
                if (AppSettings2.fajrTimeAdjust < 0) {
                    int fajrValue = Math.abs(AppSettings2.fajrTimeAdjust);
                    fajrStr = String.format("-%d", fajrValue);
                } else {
                    fajrStr = String.format("%d", AppSettings2.fajrTimeAdjust);
                }

                String sunriseStr = String.format("%d", 0);

                String luhrStr;
                if (AppSettings2.dhuhrTimeAdjust < 0) {
                    int luhrValue = Math.abs(AppSettings2.dhuhrTimeAdjust);
                    luhrStr = String.format("-%d", luhrValue);
                } else {
                    luhrStr = String.format("%d", AppSettings2.dhuhrTimeAdjust);
                }

                String asrStr;
                if (AppSettings2.asrTimeAdjust < 0) {
                    int asrValue = Math.abs(AppSettings2.asrTimeAdjust);
                    asrStr = String.format("-%d", asrValue);
                } else {
                    asrStr = String.format("%d", AppSettings2.asrTimeAdjust);
                }

                String maghribStr;
                if (AppSettings2.maghribTimeAdjust < 0) {
                    int maghribValue = Math.abs(AppSettings2.maghribTimeAdjust);
                    maghribStr = String.format("-%d", maghribValue);
                } else {
                    maghribStr = String.format("%d",
                            AppSettings2.maghribTimeAdjust);
                }

                manualTime = fajrStr + " , " + luhrStr + " , " + asrStr
                        + " , " + maghribStr + " , " + ishaStr;

                String dstStr = NumberFormatter
                        .formatNumberB(app.settings3.PrayerSettings.dstAdjust);
                StringBuffer sb = new StringBuffer("" + dstStr);
                String strDST=""+getResources().getString(R.string.strhour);
                dstAdjustLabel.setText(sb.reverse() +" "+strDST);
            } else if (AppSettings2.languageType == 9) {

                String ishaStr;
                if (AppSettings2.ishaTimeAdjust < 0) {
                    int ishaValue = Math.abs(AppSettings2.ishaTimeAdjust);
                    ishaStr = String.format("-%d", ishaValue);
                } else {
                    ishaStr = String.format("%d", AppSettings2.ishaTimeAdjust);
                }

                String fajrStr;
                if (AppSettings2.fajrTimeAdjust < 0) {
                    int fajrValue = Math.abs(AppSettings2.fajrTimeAdjust);
                    fajrStr = String.format("-%d", fajrValue);
                } else {
                    fajrStr = String.format("%d", AppSettings2.fajrTimeAdjust);
                }

                String sunriseStr = String.format("%d", 0);

                String luhrStr;
                if (AppSettings2.dhuhrTimeAdjust < 0) {
                    int luhrValue = Math.abs(AppSettings2.dhuhrTimeAdjust);
                    luhrStr = String.format("-%d", luhrValue);
                } else {
                    luhrStr = String.format("%d", AppSettings2.dhuhrTimeAdjust);
                }

                String asrStr;
                if (AppSettings2.asrTimeAdjust < 0) {
                    int asrValue = Math.abs(AppSettings2.asrTimeAdjust);
                    asrStr = String.format("-%d", asrValue);
                } else {
                    asrStr = String.format("%d", AppSettings2.asrTimeAdjust);
                }

                String maghribStr;
                if (AppSettings2.maghribTimeAdjust < 0) {
                    int maghribValue = Math.abs(AppSettings2.maghribTimeAdjust);
                    maghribStr = String.format("-%d", maghribValue);
                } else {
                    maghribStr = String.format("%d",
                            AppSettings2.maghribTimeAdjust);
                }

                manualTime = fajrStr + " , " + luhrStr + " , " + asrStr
                        + " , " + maghribStr + " , " + ishaStr;

                String dstStr = NumberFormatter
                        .formatNumberB(app.settings3.PrayerSettings.dstAdjust);
                StringBuffer sb = new StringBuffer("" + dstStr);
                String strDST=""+getResources().getString(R.string.strhour);
                dstAdjustLabel.setText(sb.reverse() +" "+strDST);
            } else if (AppSettings2.languageType == 4) {


                // formatNumberC receives each signed adjustment directly, so any minus sign in the
                // type 4 text comes from that method rather than from a %d pattern.
                String fajrStr = NumberFormatter
                        .formatNumberC(AppSettings2.fajrTimeAdjust);
                String luhrStr = NumberFormatter
                        .formatNumberC(AppSettings2.dhuhrTimeAdjust);
                String sunriseStr = NumberFormatter.toBengali(0);
                String asrStr = NumberFormatter
                        .formatNumberC(AppSettings2.asrTimeAdjust);
                String maghribStr = NumberFormatter
                        .formatNumberC(AppSettings2.maghribTimeAdjust);
                String ishaStr = NumberFormatter
                        .formatNumberC(AppSettings2.ishaTimeAdjust);

                manualTime = fajrStr + " , " + luhrStr + " , " + asrStr
                        + " , " + maghribStr + " , " + ishaStr;

                // Type 4 does not reverse the DST digits, unlike types 1, 8 and 9.
                String dstStr = NumberFormatter
                        .formatNumberC(app.settings3.PrayerSettings.dstAdjust);
                StringBuffer sb = new StringBuffer("" + dstStr);

                dstAdjustLabel.setText(dstStr+ " " +getResources().getString(R.string.strhour));
            } else {
                // Without localisation the DST value is shown as-is, for example "1 hour" (the
                // word comes from R.string.strhour).
                Log.e("DST", "DST===)" + app.settings3.PrayerSettings.dstAdjust);
                dstAdjustLabel.setText(app.settings3.PrayerSettings.dstAdjust + " " +getResources().getString(R.string.strhour));
                // No spaces around the commas here, so 2, 0, -1, 3, 0 shows as "2,0,-1,3,0",
                // unlike the " , " of the localised branches.
                manualTime = (AppSettings2.fajrTimeAdjust + ","
                        + AppSettings2.dhuhrTimeAdjust + ","
                        + AppSettings2.asrTimeAdjust + ","
                        + AppSettings2.maghribTimeAdjust + "," + AppSettings2.ishaTimeAdjust);
            }
            // Every branch above assigns manualTime, so the label is replaced on each refresh that
            // gets this far.
            manualAdjustText.setText(manualTime);

            // HijriDatePrefs.preferences must exist before the read below, so it is initialised
            // here on first use.
            if(HijriDatePrefs.preferences == null) {
                HijriDatePrefs.init(getContext());
            }

            try {
                // The country Hijri date is applied for the current country code. The parsed value
                // is not kept, and any failure here is swallowed so the labels still draw.
                String hDate = AppSettings2.countryCode;
                CountryHijriDatePreference.applyCountryHijriDate(getContext(), hDate);
                Integer.parseInt(HijriDatePrefs.preferences.getString("hijriDate","-1"));
            } catch (Exception e) {}

            // The stored correction is shown plus one, so a stored 0 displays as day "1".
            int hDay = app.settings3.PrayerSettings.hijriCorrectionDay + 1;
            String CorrectionHijriDay = hDay + " " ;

            // Imsak minutes and the corrected Hijri day use the same digit form as the prayer
            // adjustments for the same language type.
            if (AppSettings2.languageType == 1) {
                String imsak = NumberFormatter
                        .formatNumberA(AppSettings2.imsakMinutes);

                // The day number is rebuilt in Arabic-Indic digits, replacing the plain text
                // prepared above.
                CorrectionHijriDay = NumberFormatter.toArabicIndic(hDay);
                // As with DST, the localised day digits are reversed before the day word for types
                // 1, 8 and 9, but not for type 4.
                StringBuffer sb = new StringBuffer("" + CorrectionHijriDay);
                String strDay=""+getResources().getString(R.string.day);
                hijriCorrectionLabel.setText(sb.reverse() +" "+ strDay);

                imsakLabel.setText(imsak);
            } else if (AppSettings2.languageType == 8) {
                String imsak = NumberFormatter
                        .formatNumberB(AppSettings2.imsakMinutes);

                // Types 8 and 9 both use the toUrduPersian digits for the day and formatNumberB
                // for imsak.
                CorrectionHijriDay = NumberFormatter.toUrduPersian(hDay);
                StringBuffer sb = new StringBuffer("" + CorrectionHijriDay);
                String strDay=""+getResources().getString(R.string.day);
                hijriCorrectionLabel.setText(sb.reverse() +" "+ strDay);

                imsakLabel.setText(imsak);
            } else if (AppSettings2.languageType == 9) {
                String imsak = NumberFormatter
                        .formatNumberB(AppSettings2.imsakMinutes);


                CorrectionHijriDay = NumberFormatter.toUrduPersian(hDay);
                StringBuffer sb = new StringBuffer("" + CorrectionHijriDay);
                String strDay=""+getResources().getString(R.string.day);
                hijriCorrectionLabel.setText(sb.reverse() +" "+ strDay);

                imsakLabel.setText(imsak);

            } else if (AppSettings2.languageType == 4) {
                String imsak = NumberFormatter
                        .formatNumberC(AppSettings2.imsakMinutes);

                // Type 4 uses Bengali digits, placed before the day word in their normal order.
                CorrectionHijriDay = NumberFormatter.toBengali(hDay);
                StringBuffer sb = new StringBuffer("" + CorrectionHijriDay);
                hijriCorrectionLabel.setText(CorrectionHijriDay+ " " +getResources().getString(R.string.day));
                imsakLabel.setText(imsak);
            } else {
                // The plain branch recomputes the day from the stored correction, so a stored -1
                // displays as 0 and a stored 1 as 2.
                hijriCorrectionLabel
                        .setText((app.settings3.PrayerSettings.hijriCorrectionDay+1) + " " +getResources().getString(R.string.day));
                imsakLabel.setText(AppSettings2.imsakMinutes + "");
            }
            // suhoorMinutes is kept as the preselected row of the imsak picker, whose row index
            // equals the number of minutes.
            suhoorMinutes = AppSettings2.imsakMinutes;
            // The "minutes before Fajr" text is appended after whichever branch set the number.
            imsakLabel.setText(imsakLabel.getText().toString()
                    + " "
                    + getResources().getString(
                    R.string.minutesbeforefajr));

            // userLocation is shown as stored, for example "City, Country" from the copy in
            // onCreateView or "Name, Country" from the autocomplete result.
            locationLabel.setText(AppSettings2.userLocation);

            // Any hadithMode other than 0 counts as on.
            if (AppSettings2.hadithMode == 0) {
                hadithModeSwitch.setBackgroundResource(R.drawable.switchoff);
            } else {
                hadithModeSwitch.setBackgroundResource(R.drawable.switchon);
            }

            if (AppSettings2.needBedtime) {
                bedtimeSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                bedtimeSwitch.setBackgroundResource(R.drawable.switchoff);
            }

            // The Quran night switch follows AppPrefs.isNightMode, loaded in onCreateView and
            // flipped by quranNightRow.
            if (AppPrefs.isNightMode) {
                quranNightModeSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                quranNightModeSwitch.setBackgroundResource(R.drawable.switchoff);
            }

            // The dua switch shows "on" when day mode is off, so it represents night mode.
            if (!DayModePrefs.isDayMode) {
                duaModeSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                duaModeSwitch.setBackgroundResource(R.drawable.switchoff);
            }

            // The show-Hijri switch follows the field that showHijriRow toggles under the key
            // ShowHijri.
            if (AppSettings2.showHijri) {
                showHijriSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                showHijriSwitch.setBackgroundResource(R.drawable.switchoff);
            }

            // Here the label text itself, not a switch image, shows the distance unit.
            if (UnitPrefs.milesEnabled) {
                distanceLabel.setText(getActivity().getResources().getString(R.string.strimperial));
            } else {
                distanceLabel.setText(getActivity().getResources().getString(R.string.strmetric));
            }

            if (AppSettings2.needAlkhaf) {
                alkhafSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                alkhafSwitch.setBackgroundResource(R.drawable.switchoff);
            }

            // The Hijri calendar switch follows isCountryDataLoaded, the field hijriShowRow
            // toggles under the key ishijricalshow.
            if (AppSettings2.isCountryDataLoaded) {
                hijriShowSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                hijriShowSwitch.setBackgroundResource(R.drawable.switchoff);
            }

            // The English Quran switch shows "on" when isEnglish is false.
            if (!AppPrefs.isEnglish) {
                englishQuranSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                englishQuranSwitch.setBackgroundResource(R.drawable.switchoff);
            }

            if (AppSettings2.showPrayerTime) {
                prayerTimeSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                prayerTimeSwitch.setBackgroundResource(R.drawable.switchoff);
            }

            if (AppSettings2.newLocationFound) {
                newLocationSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                newLocationSwitch.setBackgroundResource(R.drawable.switchoff);
            }

            // Adhan values 0 and 1 both map to adhanNames[0], and any other value n maps to
            // adhanNames[n-1]. Example: 3 gives the third name.
            if (AppSettings2.fajrAdhan == 0) {
                // A stored value above the array length, or a negative one, throws
                // ArrayIndexOutOfBoundsException; the outer catch then skips the adhan label and
                // the consent row.
                fajrAdhanName = adhanNames[0];
            } else {
                fajrAdhanName = adhanNames[AppSettings2.fajrAdhan - 1];
            }

            if (AppSettings2.dhuhrAdhan == 0) {
                dhuhrAdhanName = adhanNames[0];
            } else {
                dhuhrAdhanName = adhanNames[AppSettings2.dhuhrAdhan - 1];
            }

            if (AppSettings2.asrAdhan == 0) {
                asrAdhanName = adhanNames[0];
            } else {
                asrAdhanName = adhanNames[AppSettings2.asrAdhan - 1];
            }

            if (AppSettings2.maghribAdhan == 0) {
                maghribAdhanName = adhanNames[0];
            } else {
                maghribAdhanName = adhanNames[AppSettings2.maghribAdhan - 1];
            }

            if (AppSettings2.ishaAdhan == 0) {
                ishaAdhanName = adhanNames[0];
            } else {
                ishaAdhanName = adhanNames[AppSettings2.ishaAdhan - 1];
            }

            // For example stored values 0, 1, 3, 2, 2 give adhanNames[0], adhanNames[0],
            // adhanNames[2], adhanNames[1] and adhanNames[1], joined with ", " in prayer order.
            String adhanSelection = fajrAdhanName + ", " + dhuhrAdhanName
                    + ", " + asrAdhanName + ", " + maghribAdhanName + ", "
                    + ishaAdhanName;
            adhanSelectionLabel.setText(adhanSelection);
            // The consent row is hidden on every refresh, so its click branch in onClick is not
            // reachable from this screen.
            consentRow.setVisibility(View.GONE);


        } catch (Exception ex) {
        }
    }

    /**
     * adhanNames is loaded in onCreateView. The five name fields are set by refreshSettingsLabels
     * and reused by the support email in onClick, so the email shows the names from the last
     * refresh.
     */
    public String[] adhanNames;
    public String fajrAdhanName;
    public String dhuhrAdhanName;
    public String asrAdhanName;
    public String maghribAdhanName;
    public String ishaAdhanName;

    /**
     * All rows share this listener and are told apart by view id. Each toggle writes the
     * preference first, then updates the static field, then redraws the switch.
     */
    @Override
    public final void onClick(View v) {

        // Settings screens opened from this handler save their own changes; this fragment shows
        // them after the delayed refresh in onResume.
        if (v.getId() == adhanNotificationRow.getId()) {
            Intent intent = new Intent(getActivity(),
                    PrayerAdhanNotification.class);
            startActivity(intent);

        } else if (v.getId() == imsakRow.getId()) {
            // The imsak picker is a single-choice list; the value chosen is not saved in this
            // branch.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle(getResources().getString(
                    R.string.suhoortext));
            // The picker offers 0 to 30 minutes (31 rows), and the row index is the minute count
            // itself. The singular word is used for 0 and 1, the plural from 2 upward.
            final int suhoorMinutesConst = 31;
            // Each row label is built once per tap, in the digit form of the current language
            // type.
            String[] items2 = new String[suhoorMinutesConst];

            for (int i = 0; i < suhoorMinutesConst; i++) {

                // Row labels use the same digit form per language type as the imsak label, with
                // the singular minute word for 0 and 1.
                if (AppSettings2.languageType == 1) {
                    if (i == 0 || i == 1) {

                        items2[i] = NumberFormatter.toArabicIndic(i)+" "+getResources().getString(R.string.minute);
                    } else {
                        items2[i] = NumberFormatter.toArabicIndic(i)+" "+getResources().getString(R.string.minutes);
                    }
                } else if (AppSettings2.languageType == 8) {
                    if (i == 0 || i == 1) {

                        items2[i] = NumberFormatter.toUrduPersian(i)+" "+getResources().getString(R.string.minute);
                    } else {
                        items2[i] = NumberFormatter.toUrduPersian(i)+" "+getResources().getString(R.string.minutes);
                    }
                } else if (AppSettings2.languageType == 9) {
                    if (i == 0 || i == 1) {

                        items2[i] = NumberFormatter.toUrduPersian(i)+" "+getResources().getString(R.string.minute);
                    } else {
                        items2[i] = NumberFormatter.toUrduPersian(i)+" "+getResources().getString(R.string.minutes);
                    }

                } else if (AppSettings2.languageType == 4) {
                    if (i == 0 || i == 1) {

                        items2[i] = NumberFormatter.toBengali(i)+" "+getResources().getString(R.string.minute);
                    } else {
                        items2[i] = NumberFormatter.toBengali(i)+" "+getResources().getString(R.string.minutes);
                    }

                } else {

                    // Any language type without its own digit form uses Western digits, for
                    // example "2" followed by the minutes string.
                    if (i == 0 || i == 1) {
                        items2[i] = i + " " + getResources().getString(R.string.minute);
                    } else {
                        items2[i] = i + " " + getResources().getString(R.string.minutes);

                    }
                }

            }

            // The current suhoorMinutes preselects a row. The chosen value is handled by
            // SuhoorMinutesListener and SuhoorOkListener.
            alertDialog.setSingleChoiceItems(items2, suhoorMinutes, new SuhoorMinutesListener(this));

            alertDialog.setPositiveButton(getResources().getString(
                    R.string.ok), new SuhoorOkListener(this));

            // A null listener still closes the dialog, because AlertDialog buttons dismiss it by
            // default.
            alertDialog.setNegativeButton(getResources().getString(
                    R.string.cancel), null);

            singleChoiceDialog = alertDialog.create();
            singleChoiceDialog.show();

        } else if (v.getId() == calendarTypeRow.getId()) {
            // The language screen may change languageType, which picks the digit-form branches in
            // refreshSettingsLabels after return.
            Intent intent = new Intent(getActivity(), PrayerCalendarType.class);
            startActivity(intent);
        } else if (v.getId() == languageRow.getId()) {
            Intent intent = new Intent(getActivity(), languageSettingView.class);
            startActivity(intent);
        } else if (v.getId() == privacyPolicyRow.getId()) {
            // isAdded guards getString, which needs the fragment to be attached.
            if (isAdded()) {
                // The policy address comes from a string resource, so it can differ per language.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.uri_privacy_policy)));
                startActivity(intent);
            }
        } else if (v.getId() == termsRow.getId()) {
            if (isAdded()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.uri_terms_and_condition)));
                startActivity(intent);
            }
        } else if (v.getId() == consentRow.getId()) {
            // requireActivity throws IllegalStateException when the fragment is detached, while
            // the branches above use isAdded.
            FragmentActivity mActivity = requireActivity();
            zza.a(mActivity).c().e(mActivity, new ConsentFormDismissListener());

        } else if (v.getId() == calcMethodRow.getId()) {
            // Calculation method, Asr method, manual adjustment, DST and Hijri correction are each
            // edited on their own screen.
            Intent intent = new Intent(getActivity(), PrayerCalMethod.class);
            startActivity(intent);
        } else if (v.getId() == asrMethodRow.getId()) {
            Intent intent = new Intent(getActivity(), Prayerasrmethod.class);
            startActivity(intent);
        } else if (v.getId() == manualAdjustRow.getId()) {
            Intent intent = new Intent(getActivity(), PrayerManualAdjust.class);
            startActivity(intent);
        } else if (v.getId() == dstAdjustRow.getId()) {
            Intent intent = new Intent(getActivity(), PrayerDSTAdjust.class);
            startActivity(intent);
        } else if (v.getId() == hijriCorrectionRow.getId()) {
            Intent intent = new Intent(getActivity(), Prayerhijricorrection.class);
            startActivity(intent);
        } else if (v.getId() == manageAudioRow.getId()) {
            Intent intent = new Intent(getActivity(), ManageAudio.class);
            startActivity(intent);
        } else if (v.getId() == locationRow.getId()) {
            // Both choices in the dialog lead away from this screen; the new location label
            // appears after the refresh in onResume.
            showLocationDialog();

        } else if (v.getId() == hadithNightModeRow.getId()) {
            if (AppSettings2.hadithMode == 0) {
                // hadithmode is stored as the string "0" or "1", while the static field holds the
                // int.
                AppSettings2.putStringPref("hadithmode", "1");
                AppSettings2.hadithMode = 1;
            } else {
                AppSettings2.putStringPref("hadithmode", "0");
                AppSettings2.hadithMode = 0;
            }
            // The switch is redrawn from the updated static field rather than from the branch that
            // was taken.
            if (AppSettings2.hadithMode == 0) {
                hadithModeSwitch.setBackgroundResource(R.drawable.switchoff);
            } else {
                hadithModeSwitch.setBackgroundResource(R.drawable.switchon);
            }
        } else if (v.getId() == bedtimeRow.getId()) {
            if (AppSettings2.needBedtime) {
                // needbedtime is written through AppSettings2's static boolean writer, then
                // mirrored in the needBedtime field.
                AppSettings2.putBooleanPref("needbedtime", false);
                AppSettings2.needBedtime = false;
            } else {
                AppSettings2.putBooleanPref("needbedtime", true);
                AppSettings2.needBedtime = true;
            }

            if (AppSettings2.needBedtime) {
                bedtimeSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                bedtimeSwitch.setBackgroundResource(R.drawable.switchoff);
            }

        } else if (v.getId() == quranNightRow.getId()) {
            if (AppPrefs.isNightMode) {
                // ismoon is written through the displayPrefs instance, then AppPrefs.isNightMode
                // is set to match.
                displayPrefs.putBoolean("ismoon", false);
                AppPrefs.isNightMode = false;
            } else {
                displayPrefs.putBoolean("ismoon", true);
                AppPrefs.isNightMode = true;
            }

            if (AppPrefs.isNightMode) {
                quranNightModeSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                quranNightModeSwitch.setBackgroundResource(R.drawable.switchoff);
            }

        } else if (v.getId() == alkhafRow.getId()) {
            if (AppSettings2.needAlkhaf) {

                // needalkhaf follows the same order: preference first, static field second, image
                // last.
                AppSettings2.putBooleanPref("needalkhaf", false);
                AppSettings2.needAlkhaf = false;
            } else {
                AppSettings2.putBooleanPref("needalkhaf", true);
                AppSettings2.needAlkhaf = true;
            }

            if (AppSettings2.needAlkhaf) {
                alkhafSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                alkhafSwitch.setBackgroundResource(R.drawable.switchoff);
            }

        } else if (v.getId() == distanceRow.getId()) {
            if (UnitPrefs.milesEnabled) {
                // The label is set to the new unit before the preference is written.
                distanceLabel.setText(getActivity().getResources().getString(R.string.strmetric));
                // After the commit, milesEnabled is read back from prefs rather than set directly,
                // so the field always matches what was actually stored.
                UnitPrefs.editor.putBoolean("miles", false);
                UnitPrefs.editor.commit();
                UnitPrefs.milesEnabled = UnitPrefs.prefs.getBoolean("miles", false);
            } else {
                distanceLabel.setText(getActivity().getResources().getString(R.string.strimperial));
                UnitPrefs.editor.putBoolean("miles", true);
                UnitPrefs.editor.commit();
                UnitPrefs.milesEnabled = UnitPrefs.prefs.getBoolean("miles", false);
            }

        } else if (v.getId() == hijriShowRow.getId()) {
            if (AppSettings2.isCountryDataLoaded) {
                // The key written is ishijricalshow, while the field changed is
                // isCountryDataLoaded; refreshSettingsLabels reads that field for this switch.
                AppSettings2.putBooleanPref("ishijricalshow", false);
                AppSettings2.isCountryDataLoaded = false;
            } else {
                AppSettings2.putBooleanPref("ishijricalshow", true);
                AppSettings2.isCountryDataLoaded = true;
            }

            if (AppSettings2.isCountryDataLoaded) {
                hijriShowSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                hijriShowSwitch.setBackgroundResource(R.drawable.switchoff);
            }

        } else if (v.getId() == quranEnglishRow.getId()) {
            if (AppPrefs.isEnglish) {
                // Because the switch shows the inverse of isEnglish, setting isEnglish to true
                // draws the switch off.
                displayPrefs.putBoolean("isenglish", false);
                AppPrefs.isEnglish = false;
            } else {
                displayPrefs.putBoolean("isenglish", true);
                AppPrefs.isEnglish = true;
            }

            if (!AppPrefs.isEnglish) {
                englishQuranSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                englishQuranSwitch.setBackgroundResource(R.drawable.switchoff);
            }

        } else if (v.getId() == prayerTimeRow.getId()) {
            if (AppSettings2.showPrayerTime) {
                // isshowprayertime and, in the next branch, isnewlocationfound follow the same
                // write-then-set pattern.
                AppSettings2.putBooleanPref("isshowprayertime", false);
                AppSettings2.showPrayerTime = false;
            } else {
                AppSettings2.putBooleanPref("isshowprayertime", true);
                AppSettings2.showPrayerTime = true;
            }

            if (AppSettings2.showPrayerTime) {
                prayerTimeSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                prayerTimeSwitch.setBackgroundResource(R.drawable.switchoff);
            }

        } else if (v.getId() == newLocationRow.getId()) {
            if (AppSettings2.newLocationFound) {
                AppSettings2.putBooleanPref("isnewlocationfound", false);
                AppSettings2.newLocationFound = false;
            } else {
                AppSettings2.putBooleanPref("isnewlocationfound", true);
                AppSettings2.newLocationFound = true;
            }

            if (AppSettings2.newLocationFound) {
                newLocationSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                newLocationSwitch.setBackgroundResource(R.drawable.switchoff);
            }

        } else if (v.getId() == duaModeRow.getId()) {
            if (DayModePrefs.isDayMode) {
                // DayModePrefs is written through its static editor with commit, which stores
                // synchronously, before isDayMode is changed.
                DayModePrefs.editor.putBoolean("isdaymode", false);
                DayModePrefs.editor.commit();
                DayModePrefs.isDayMode = false;
            } else {
                DayModePrefs.editor.putBoolean("isdaymode", true);
                DayModePrefs.editor.commit();
                DayModePrefs.isDayMode = true;
            }

            if (!DayModePrefs.isDayMode) {
                duaModeSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                duaModeSwitch.setBackgroundResource(R.drawable.switchoff);
            }

        } else if (v.getId() == showHijriRow.getId()) {
            if (AppSettings2.showHijri) {
                // The stored key ShowHijri starts with capital letters, unlike the other keys
                // written in this method.
                AppSettings2.putBooleanPref("ShowHijri", false);
                AppSettings2.showHijri = false;
            } else {
                AppSettings2.putBooleanPref("ShowHijri", true);
                AppSettings2.showHijri = true;
            }

            if (AppSettings2.showHijri) {
                showHijriSwitch.setBackgroundResource(R.drawable.switchon);
            } else {
                showHijriSwitch.setBackgroundResource(R.drawable.switchoff);
            }

        } else if (v.getId() == dataRow.getId()) {
            // The data row offers export, import and instructions; ImportExportOptionListener
            // receives the chosen index in that order.
            importExportDialogBuilder= new AlertDialog.Builder(getActivity());
            importExportDialogBuilder.setTitle(getResources().getString(R.string.import_export));
            importExportDialogBuilder.setItems(exportOptions
                    , new ImportExportOptionListener(this));
            // Cancel goes to CancelDialogListener; picking a menu item goes to
            // ImportExportOptionListener, which receives this fragment.
            importExportDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new CancelDialogListener());

            importExportDialog = importExportDialogBuilder.create();
            importExportDialog.show();
        }

        /// daily verse
        else if (v.getId() == syveTiaRow.getId()) {
            if (ReminderSettings.quranVerseNeedNotify) {
                // The reminder keys written here end in a space, for example "quranVerseneednotify
                // ". A reader must use exactly the same key to see these values.
                notifySettings.putBoolean("quranVerseneednotify ", false);
                syveTiaSwitch.setBackgroundResource(R.drawable.switchoff);

                // The time label is hidden with INVISIBLE rather than GONE, so the row keeps its
                // layout when the reminder is off.
                quranVerseTimeLabel.setVisibility(View.INVISIBLE);
                // The static flag is set last, after the preference write and the redraw.
                ReminderSettings.quranVerseNeedNotify = false;
            } else {
                notifySettings.putBoolean("quranVerseneednotify ", true);
                syveTiaSwitch.setBackgroundResource(R.drawable.switchon);

                quranVerseTimeLabel.setVisibility(View.VISIBLE);
                ReminderSettings.quranVerseNeedNotify = true;
            }

        } else if (v.getId() == dailyHadithRow.getId()) {
            // The daily hadith row redraws dailyHadithSwitch, while the hadith mode row above uses
            // hadithModeSwitch.
            if (ReminderSettings.hadithNeedNotify) {
                notifySettings.putBoolean("hadithneednotify ", false);
                dailyHadithSwitch.setBackgroundResource(R.drawable.switchoff);

                hadithTimeLabel.setVisibility(View.INVISIBLE);
                ReminderSettings.hadithNeedNotify = false;
            } else {
                notifySettings.putBoolean("hadithneednotify ", true);
                dailyHadithSwitch.setBackgroundResource(R.drawable.switchon);

                hadithTimeLabel.setVisibility(View.VISIBLE);
                ReminderSettings.hadithNeedNotify = true;
            }

        } else if (v.getId() == dailyQuoteRow.getId()) {
            if (ReminderSettings.quoteNeedNotify) {
                notifySettings.putBoolean("quoteneednotify ", false);
                dailyQuoteSwitch.setBackgroundResource(R.drawable.switchoff);

                quoteTimeLabel.setVisibility(View.INVISIBLE);
                ReminderSettings.quoteNeedNotify = false;
            } else {
                notifySettings.putBoolean("quoteneednotify ", true);
                dailyQuoteSwitch.setBackgroundResource(R.drawable.switchon);

                quoteTimeLabel.setVisibility(View.VISIBLE);
                ReminderSettings.quoteNeedNotify = true;
            }

        } else if (v.getId() == beautifulNamesRow.getId()) {
            if (ReminderSettings.zalreLiaNeedNotify) {
                // This on/off key has a different form from the ZalreLiaTimeHour and
                // ZalreLiaTimeMinutes keys that the reminder's time is read from.
                notifySettings.putBoolean("allahnamesneednotify ", false);
                beautifulNamesSwitch.setBackgroundResource(R.drawable.switchoff);

                zalreLiaTimeLabel.setVisibility(View.INVISIBLE);
                ReminderSettings.zalreLiaNeedNotify = false;
            } else {
                notifySettings.putBoolean("allahnamesneednotify ", true);
                beautifulNamesSwitch.setBackgroundResource(R.drawable.switchon);

                zalreLiaTimeLabel.setVisibility(View.VISIBLE);
                ReminderSettings.zalreLiaNeedNotify = true;
            }

        } else if (v.getId() == autometicRow.getId()) {

            if (ReminderSettings.autoSettingEnabled) {
                notifySettings.putBoolean("autometicsetting ", false);
                autometicSwitch.setBackgroundResource(R.drawable.switchoff);
                // Turning automatic setting off only reveals the manual section; values already
                // written by the automatic load stay in place.
                linearLayout.setVisibility(View.VISIBLE);
                ReminderSettings.autoSettingEnabled = false;
            } else {
                // Turning automatic setting on hides the manual section, applies the stored
                // country's adjustments at once, and recomputes the time zone, which reapplies
                // them after it finishes.
                notifySettings.putBoolean("autometicsetting ", true);
                autometicSwitch.setBackgroundResource(R.drawable.switchon);
                ReminderSettings.autoSettingEnabled = true;

                linearLayout.setVisibility(View.GONE);
                loadManualAdjustments(AppSettings2.countryCode);
                new TimeZoneTask().execute();
            }
        } else if (v.getId() == islamicWebRow.getId()) {
            // The web address is a string resource. startActivity throws ActivityNotFoundException
            // if no app can handle the view intent, and these link branches do not catch it.
            Intent my_intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.strWebLink)));

            my_intent.addCategory(Intent.CATEGORY_BROWSABLE);

            startActivity(my_intent);
        }
        else if (v.getId() == facebookRow.getId()){
            // Each external profile row opens a fixed web address with a browsable view intent,
            // the same way as the web row above.
            Intent my_intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/sampleapp/"));

            my_intent.addCategory(Intent.CATEGORY_BROWSABLE);

            startActivity(my_intent);

        }else if (v.getId() == twitterRow.getId()){
            Intent my_intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/sampleapp"));

            my_intent.addCategory(Intent.CATEGORY_BROWSABLE);

            startActivity(my_intent);

        }else if (v.getId() == instagramRow.getId()){
            Intent my_intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.instagram.com/sampleapp/"));

            my_intent.addCategory(Intent.CATEGORY_BROWSABLE);

            startActivity(my_intent);

        }else if (v.getId() == snapchatRow.getId()){
            Intent my_intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.snapchat.com/add/sampleapp"));

            my_intent.addCategory(Intent.CATEGORY_BROWSABLE);

            startActivity(my_intent);

        }else if (v.getId() == contactRow.getId()){
            // The support email lists device maker and model, API level, app language, device
            // language, location, coordinates and prayer settings, built from the fields as they
            // are at the moment of the tap.
            String devicemodel = Build.MODEL;
            String deviceName = "Device Name : " + Build.MANUFACTURER;
            String deviceModel = "Device Model : " + devicemodel;

            int osVersion = Build.VERSION.SDK_INT;
            String androidVersion = "Android Version : " + osVersion;

            // languageType goes into the email as its index number, not as a language name.
            String appLanguage = "App Language : " + AppSettings2.languageType;

            String deviceLanguage = "Device Language : " + AppSettings2.deviceLang;

            String location = "Location : " + AppSettings2.userLocation;

            // Latitude and longitude share one line, separated by two spaces.
            String latitudeLongitude = "Latitude : " + AppSettings2.userLatitude + "  " + "Longitude : " + AppSettings2.userLongitude;

            String[] calculationMethodArr = getResources().getStringArray(
                    R.array.calculationmethodarr);
            String[] calculationMethodAngleArr = getResources().getStringArray(
                    R.array.calculationmethodanglearr);
            String[] asrMethodAArr = getResources().getStringArray(
                    R.array.asrmethodarr);
            String calculationMethod = "";

            // The support text includes the custom angles only when calcAngleMode is 0. This is a
            // different field from the calcMethod test used for the on-screen label.
            if (AppSettings2.calcAngleMode == 0) {
                calculationMethod  ="Calculation Method : "+  calculationMethodArr[AppSettings2.calcMethod]
                        + " (" + AppSettings2.fajrCustomAngle + "°" + " / "
                        + AppSettings2.ishaCustomAngle + "°)";
            } else {
                calculationMethod = "Calculation Method : " + calculationMethodArr[AppSettings2.calcMethod];
            }

            String asrMethod = "";
            // An asrMethod of 0 is reported as Shafi'i; any other value is reported as Hanafi.
            if (AppSettings2.asrMethod == 0) {
                asrMethod = "Asr Method : "+getString(R.string.shafiiasrmethod);

            } else {
                asrMethod = "Asr Method : " +getString(R.string.hanafiasrmethod);

            }


            // For example fajr 2, dhuhr 0, asr -1, maghrib 3 and isha 0 give "Manual Adjustments :
            // 2, 0, -1, 3, 0".
            String manualAdjust = "Manual Adjustments : " + AppSettings2.fajrTimeAdjust + ", " + AppSettings2.dhuhrTimeAdjust + ", " + AppSettings2.asrTimeAdjust + ", " +
                    AppSettings2.maghribTimeAdjust + ", " + AppSettings2.ishaTimeAdjust;

            String purchase = "";
            // isPurchased true reports Pro, otherwise Free.
            if (AppSettings2.isPurchased) {
                purchase = "Pro";

            } else {
                purchase = "Free";

            }

            String purchaseStatus = "Purchase Status : " + purchase ;

            try {
                // The parsed value is discarded, and any exception, including
                // HijriDatePrefs.preferences still being null, is swallowed.
                Integer.parseInt(HijriDatePrefs.preferences.getString("hijriDate", "-1"));
            } catch (Exception e) {}

            // Uses the same plus-one as the Hijri correction label, so a stored 0 is reported as
            // 1.
            int hDay = app.settings3.PrayerSettings.hijriCorrectionDay + 1;

            String hijriCorrect = "Hijri Correction : " + hDay ;

            boolean notificationPermission = false;
            // The notification permission exists only from API 33. Below that it is reported as
            // ALLOWED without any check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if(ContextCompat.checkSelfPermission(hostActivity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED){
                    notificationPermission = false;
                }else {
                    notificationPermission = true;
                }
            }else{
                notificationPermission = true;
            }

            String permission =  notificationPermission ? "ALLOWED" : "DENY";
            String permissionStatus = "Notification permission : " + permission;

            String locationTypepermission = "";
            // manualLocation true reports Manually, false reports Locate Me.
            if (AppSettings2.manualLocation) {
                locationTypepermission = "Manually";

            } else {
                locationTypepermission = "Locate Me";
            }

            String locationType = "Location Type : "+ locationTypepermission;


            // Each adhan line gives the stored number and the name chosen in the last refresh, for
            // example stored 3 with the name from adhanNames[2].
            String fajrAdahn = "Fajr : " + AppSettings2.fajrAdhan + " (" + fajrAdhanName+ ")";
            String dhuhrAdahn = "Dhuhr : " + AppSettings2.dhuhrAdhan + " (" + dhuhrAdhanName+ ")";
            // The Asr line carries a literal "+" before the number, unlike the other prayers.
            String asrAdahn = "Asr : +" + AppSettings2.asrAdhan + " (" + asrAdhanName+ ")";
            String maghribAdahn = "Maghrib : " + AppSettings2.maghribAdhan + " (" +maghribAdhanName+ ")";
            String ishaAdahn = "Isha : " + AppSettings2.ishaAdhan + " (" + ishaAdhanName + ")";

            String suhoor = "";
            // With suhoorAlarm on and 10 imsak minutes the line reads "Suhoor : ENABLE (10 ", then
            // the minutesbeforefajr text and a closing bracket.
            if (AppSettings2.suhoorAlarm) {
                suhoor = "ENABLE";
            } else{suhoor = "DISABLE";}
            suhoor = "Suhoor : " + suhoor + " (" + AppSettings2.imsakMinutes + " " + getString(R.string.minutesbeforefajr) + ")";
            String iftar = "";
            if (AppSettings2.iftaarAlarm) {
                iftar = "ENABLE";

            } else {
                iftar = "DISABLE";
            }


            iftar = "Iftar : " + iftar;

                // Section order is device and app details, prayer settings, status lines, then the
                // adhan block with suhoor and iftar; each field ends with a newline.
                StringBuilder bodyBuilder = new StringBuilder();
                bodyBuilder.append("\n\n\n\n\n\n");
                bodyBuilder.append("------------------------------------------------------------").append("\n");
                bodyBuilder.append("App Name : Islamic Cal Plus").append("\n");
                bodyBuilder.append(deviceName).append("\n");
                bodyBuilder.append(deviceModel).append("\n");
                // These two lines are fixed text and do not come from the package version shown in
                // versionLabel.
                bodyBuilder.append("App Version : 5.13").append("\n");
                bodyBuilder.append("App Build : 188").append("\n");
                bodyBuilder.append(androidVersion).append("\n");
                bodyBuilder.append(appLanguage).append("\n");
                bodyBuilder.append(deviceLanguage).append("\n");
                bodyBuilder.append(location).append("\n");
                bodyBuilder.append(latitudeLongitude).append("\n");
                bodyBuilder.append(calculationMethod).append("\n");
                bodyBuilder.append(asrMethod).append("\n");
                bodyBuilder.append(manualAdjust).append("\n");
                bodyBuilder.append("DST Adjustments : ").append(app.settings3.PrayerSettings.dstAdjust).append("\n");
                bodyBuilder.append(purchaseStatus).append("\n");
                bodyBuilder.append(hijriCorrect).append("\n");
                bodyBuilder.append(permissionStatus).append("\n");
                bodyBuilder.append(locationType).append("\n\n\n");
                bodyBuilder.append("-- Adhan Alarm Status --").append("\n");
                bodyBuilder.append(fajrAdahn).append("\n");
                // The sunrise line is fixed text, not a stored setting.
                bodyBuilder.append("Shuruq : 0 (None)").append("\n");
                bodyBuilder.append(dhuhrAdahn).append("\n");
                bodyBuilder.append(asrAdahn).append("\n");
                bodyBuilder.append(maghribAdahn).append("\n");
                bodyBuilder.append(ishaAdahn).append("\n");
                bodyBuilder.append(suhoor).append("\n");
                bodyBuilder.append(iftar).append("\n\n\n");

                // The body starts with six blank lines, leaving space above the diagnostics for
                // the user to type.
                final String content = bodyBuilder.toString();


            try {
                // ACTION_SEND with text/plain carries one fixed recipient in EXTRA_EMAIL, a fixed
                // subject and the built body.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});

                emailIntent.setType("text/plain");
                // The send intent is pinned to the Gmail package. Any exception, such as Gmail not
                // being installed, is swallowed and nothing is shown.
                emailIntent.setPackage("com.google.android.gm");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Support request [Islamic Calendar Plus , Android]");
                emailIntent.putExtra(Intent.EXTRA_TEXT, content);
                startActivity(emailIntent);
            } catch (Exception apex) {
            }


        }else if (v.getId() == youtubeRow.getId()){
            // Text written to System.out goes to the device log on Android and does not change the
            // screen.
            System.out.println("D<SSADSADASD");
            Intent my_intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/c/SampleChannel"));

            my_intent.addCategory(Intent.CATEGORY_BROWSABLE);

            startActivity(my_intent);
        }
    }

    /**
     * Handles the Places autocomplete result: it stores the chosen place as a manual location,
     * looks up its country code and starts the time-zone update. Other request codes and cancelled
     * results pass through with nothing done.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check that the result was from the autocomplete widget.
        if (requestCode == autocompleteRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the user's selected place from the Intent.
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("valuFromIntent", String.valueOf(place));
                // The address text is split on commas, so the country part is whatever follows the
                // last comma.
                String fullAddress = place.getAddress().toString();
                // The country is the last comma-separated part of the address, kept with its
                // leading space. Example: "Rue X, Paris, France" gives " France".
                String[] address = fullAddress.split(",");
                String country = address[address.length-1]; //returns country only


                // manualLocation is set in memory and ismanuallocation in preferences, so the
                // support email and later loads agree.
                AppSettings2.manualLocation = true;
                AppSettings2.putStringPref("userLatitude" , "" + place.getLatLng().latitude);
                AppSettings2.putStringPref("userLongitude", "" + place.getLatLng().longitude);
                AppSettings2.putStringPref("userCity",  "" + place.getName());
                AppSettings2.putStringPref("usercountry",  "" + country);
                // Here userLocation is joined with a bare comma, unlike the ", " used when copying
                // a manual location in onCreateView.
                AppSettings2.putStringPref("userLocation", (place.getName() + "," + country));
                AppSettings2.putBooleanPref("ismanuallocation", true);
                // Choosing a place also turns on Hanafi Asr.
                AppSettings2.isAsrHanafi = true;
                // userLocation is taken from the static field, which is reloaded only at the end
                // of this method, so the label can still show the previous location.
                locationLabel.setText(AppSettings2.userLocation);

                //get country code
                Geocoder geocoder = new Geocoder(getActivity());
                try {
                    // With maxResults 1 the list holds at most one address. An empty list makes
                    // get(0) throw IndexOutOfBoundsException, which is caught, leaving countrycode
                    // and the time zone unchanged.
                    List<Address> addressList =  geocoder.getFromLocationName(place.getAddress() + "", 1);

                    // The country code is taken from the first geocoder result only.
                    countryCode = addressList.get(0).getCountryCode();
                    // The code is stored before loadSettings, so AppSettings2.countryCode holds it
                    // when TimeZoneTask's onPostExecute passes it to loadManualAdjustments.
                    AppSettings2.putStringPref("countrycode", countryCode);
                    // The settings are reloaded before the time-zone task runs, so the task reads
                    // the new coordinates.
                    settingsHelper.loadSettings(); //load country code
                    new TimeZoneTask().execute();

                } catch (IOException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // Reloaded whether or not the geocoder step worked, so the static fields match the
                // preferences written above.
                appSettings.loadSettings();

                Log.i("PLACE", "Place: " + place.getName() + ", " + place.getId());
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // On an error only the status message is logged; no setting changes.
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("PLACE", status.getStatusMessage());
            }
        }
    }

    /**
     * A new dialog is built on every call. Both buttons dismiss it before acting, and it is
     * reopened after location permission is granted.
     */
    public final void showLocationDialog() {

        // A plain Dialog with the location title and the locationalertview layout.
        locationDialog = new Dialog(getActivity());
        locationDialog.setTitle(getResources().getString(
                R.string.strloction));
        locationDialog.setCanceledOnTouchOutside(true);
        locationDialog.setContentView(R.layout.locationalertview);
        // The buttons are looked up in the dialog's content view, so setContentView must come
        // first.
        manualLocationButton = (Button) locationDialog
                .findViewById(R.id.btnmanuallocation);
        locateMeButton = (Button) locationDialog
                .findViewById(R.id.btnlocateme);
        manualLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                locationDialog.dismiss();
                // ManuallySelectLocation saves its own choice; the new value shows here after the
                // refresh in onResume.
                startActivity(new Intent(getContext(), ManuallySelectLocation.class));
            }


        });
        locateMeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                locationDialog.dismiss();
                boolean isMPermissionGranted = false;
                // Only coarse location is checked and requested.
                isMPermissionGranted = PermissionChecker.check(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (isMPermissionGranted) {
                    // The network is checked before GPS; without it only a toast appears and the
                    // manual-location flags stay as they are.
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        try {
                            // The tracker gets the application context, and canGetLocation decides
                            // between a toast and the save path.
                            gpsTracker = new GPSTracker(getActivity().getApplicationContext());
                            // check if GPS enabled
                            if (!gpsTracker.canGetLocation) {
                                String toastString = getString(R.string.gps_enable_message);
                                Toast.makeText(getActivity(), toastString,
                                        Toast.LENGTH_LONG).show();
                            } else {
                                // initPrefs is called before the getStringPref reads below.
                                AppSettings2.initPrefs();
                                // Stored coordinates take priority; the GPS reading is used only
                                // as the default when nothing is stored yet.
                                String lt = AppSettings2.getStringPref("userLatitude", "" + gpsTracker.getLatitude());
                                String lg = AppSettings2.getStringPref("userLongitude", "" + gpsTracker.getLongitude());
                                Log.e("lat","====>"+lg);
                                Log.e("lat1","====>"+lt);

                                // parseDouble throws NumberFormatException for a stored value that
                                // is not a number; the catch below then logs it, and GPS is not
                                // stopped and nothing is saved.
                                Location location = new Location("");
                                location.setLongitude(Double.parseDouble(lg));
                                location.setLatitude(Double.parseDouble(lt));
                                // GPS is stopped before saving, and the save work runs on the main
                                // thread through LocationSaveTask.
                                gpsTracker.stopUsingGPS();
                                // LocationSaveTask does its work in onPostExecute, on the main
                                // thread.
                                new LocationSaveTask().execute();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The manual-location flags are cleared whenever the network is available,
                        // even if GPS turned out to be disabled above.
                        AppSettings2.putBooleanPref("ismanuallocation", false);
                        // Clearing the AppPreferences flag under index 4 stops onCreateView from
                        // copying the manually chosen location back on the next creation.
                        AppPreferences.putBoolean2(getContext(), 4, false);

                    } else {
                        String toastString = getString(R.string.txt_noInternet_connection);
                        Toast.makeText(getActivity(), toastString,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    // When no rationale is due (for example after "don't ask again"), the user is
                    // sent to the app settings page instead of being shown the system prompt.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.app_need_location_permission);
                        String settingString = getString(R.string.settings);
                        // Opens this app's details page in system settings, where the permission
                        // can be granted by hand, using request code 1.
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getContext().getPackageName(), null)); // Open App permission settings
                                startActivityForResult(intent, 1);
                            }
                        };

                        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.app_name))
                                .setMessage(message)
                                .setPositiveButton(settingString, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        listener.onClick(dialog, which);
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        dialog.show();
                    } else {
                        String[] permissions = new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                        };
                        // Request code 1 is the one handled in onRequestPermissionsResult.
                        SettingsMoreFragment.this.requestPermissions(permissions, 1);
                    }
                }
            }
        });
        // Shown last, after both buttons have their listeners.
        locationDialog.show();
    }

    /**
     * Applies the country's stored prayer adjustments, but only while automatic setting is
     * enabled. Any failure leaves the existing settings as they were.
     */
    public final void loadManualAdjustments(String countryCode){
        try {
            // ReminderSettings is reloaded first so that autoSettingEnabled reflects the stored
            // value rather than an older field value.
            ReminderSettings.getInstance(getActivity()).loadSettings();
            if (ReminderSettings.autoSettingEnabled) {
                // OPEN_READWRITE does not create a missing file; opening then throws, the catch
                // swallows it and no adjustment is applied.
                database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/ManualAdjustment.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
                // LIKE without wildcards matches only an ISOCode equal to the country code,
                // ignoring case.
                String qu = "select * from ManualTime where ISOCode LIKE ?";
                // countryCode is passed as a bound argument rather than joined into the query
                // text.
                cursor = database.rawQuery(qu, new String[]{countryCode});
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        String customAngle= cursor.getString(cursor.getColumnIndex("CustomAngle"));
                        String calculationMethod = cursor.getString(cursor.getColumnIndex("CalculationMethod"));
                        String countryID= cursor.getString(cursor.getColumnIndex("CountryID"));
                        String countryName = cursor.getString(cursor.getColumnIndex("CountryName"));
                        String isoCode = cursor.getString(cursor.getColumnIndex("ISOCode"));
                        String adjustTime = cursor.getString(cursor.getColumnIndex("AdjustTime"));
                        String androidCalMethod = cursor.getString(cursor.getColumnIndex("androidcalmethod"));
                        // Every column is logged for each matching row.
                        Log.e("Setting", "CustomAngle ==> " + customAngle);
                        Log.e("Setting", "CalculationMethod ==> " + calculationMethod);
                        Log.e("Setting", "CountryID ==> " + countryID);
                        Log.e("Setting", "CountryName ==> " + countryName);
                        Log.e("Setting", "ISOCode ==> " + isoCode);
                        Log.e("Setting", "AdjustTime ==> " + adjustTime);
                        Log.e("Setting", "AdjustTime ==> " + androidCalMethod);

                        // The calculation method is taken from androidcalmethod; the
                        // CalculationMethod and CustomAngle columns are only logged.
                        appSettings.putStringPref("calculationmethod", androidCalMethod);

                        // AdjustTime must hold at least five comma-separated values, in the order
                        // Fajr, Dhuhr, Asr, Maghrib, Isha; fewer throws and ends the load.
                        // Example: "2,0,0,3,0".
                        String[] strTempID = adjustTime.split(",");
                        appSettings.putStringPref("fajrTimeAdjust", strTempID[0] + "");
                        appSettings.putStringPref("dhuhrTimeAdjust", strTempID[1] + "");
                        appSettings.putStringPref("asrTimeAdjust", strTempID[2] + "");
                        appSettings.putStringPref("maghribTimeAdjust", strTempID[3] + "");
                        appSettings.putStringPref("ishaTimeAdjust", strTempID[4] + "");
                        // Each matching row overwrites the same preferences, so the last row read
                        // wins. Every row also resets the calendar type to 0 and sets imsak to 5.
                        appSettings.putStringPref("PrayerCalenderType", "0");
                        appSettings.putIntPref(5, "imsak");
                        // loadSettings after each row makes the static fields follow the values
                        // just written.
                        appSettings.loadSettings();
                    } while (cursor.moveToNext());
                    // Labels are redrawn only when at least one row matched.
                    refreshSettingsLabels();
                }
                cursor.close();
                database.close();
            }
        }catch (Exception ex) {
        }
    }

    /**
     * value must parse as a double. With the df pattern, 1234567.5 becomes "1,234,567.50", because
     * DecimalFormat applies only the last grouping size, which is 3.
     */
    public final String formatDecimal(String value) {
        // A null value throws NullPointerException and non-numeric text NumberFormatException;
        // neither is caught here.
        return df.format(Double.parseDouble(value));
    }


    /**
     * Request code 1 comes from the locate-me path. On a grant the location dialog is shown again
     * so the user can tap locate me with the permission in place; a denial does nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults){
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    showLocationDialog();
                }
            }
        }
    }

    /**
     * Writes each data set as a JSON file into strPath, then zips that folder into
     * islamicCalPlus_an.iapp. ExportORShare decides whether the user sees a success alert (0) or a
     * share chooser (anything else).
     */
    public final class ExportTask extends AsyncTask <Void, Void, Void>
    {
        /**
         * Progress dialog shown from onPreExecute until the end of onPostExecute.
         */
        public ProgressDialog Dialog;

        @Override
        public final void onPreExecute()
        {
            // onPreExecute runs on the main thread, so the dialog appears before any export
            // starts.
            Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage(getResources().getString(R.string.wait));
            Dialog.show();

        }

        @Override
        public final Void doInBackground(Void... urls)
        {
            // The exports run in a fixed order. A FileNotFoundException from any one of them stops
            // the ones after it, but the zip is still built from whatever files exist.
            File[] oldFiles = new File(strPath).listFiles();
            if (oldFiles != null) {
                for (File oldFile : oldFiles) {
                    oldFile.delete();
                }
            }
            try {
                // Each export reassigns the shared database, cursor and file fields, so they run
                // strictly one after another.
                exportQuranBookmarks();
                exportPageBookmarks();
                exportQuranNotes();
                exportTagDetails();
                exportTaggedVerses();
                exportDua100Favorites();
                exportDua40Favorites();
                exportVerseFavorites();
                exportHadithFavorites();
                exportQuoteFavorites();
                exportMirefenData();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The result is Void; onPostExecute builds the zip from whatever files exist.
            return null;
        }

        @Override
        public final void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The zip is built here on the main thread, after every JSON file has been written in
            // doInBackground.
            String sourcePath = strPath;
            String destinationPath = strExoprtPath
                    + "/islamicCalPlus_an.iapp";
            Log.e("sourcePath", "sourcePath==> " + sourcePath);

            File sourceDir = new File(sourcePath);
            ZipOutputStream zipOutputStream;
            try {
                final File file = new File(destinationPath);
                file.getParentFile().mkdirs();
                // A new FileOutputStream truncates any zip left by an earlier export.
                final FileOutputStream dest = new FileOutputStream(destinationPath);
                zipOutputStream = new ZipOutputStream(new BufferedOutputStream(dest));

                if (sourceDir.isDirectory()) {
                    // The offset is the length of the parent path, so entry names start at the
                    // folder itself. Example: ".../Export/IslamicCalPlus/QuranBookmark.json"
                    // becomes "/IslamicCalPlus/QuranBookmark.json".
                    zipDirectory(zipOutputStream, sourceDir, sourceDir.getParent().length());
                } else {
                    final int BUFFER=2048;
                    byte data[]=new byte[BUFFER];
                    FileInputStream fi=new FileInputStream(sourcePath);
                    BufferedInputStream bi=new BufferedInputStream(fi,BUFFER);
                    // String.split drops trailing empty parts, so a path ending in "/" still
                    // yields its last named segment.
                    String arr[]=sourcePath.split("/");
                    String entryPath = "";
                    // For a single file, the entry name is the last path segment.
                    if(arr.length != 0){
                        entryPath = arr[arr.length-1];
                    }
                    ZipEntry entry=new ZipEntry(entryPath);//Creating a new zipentry
                    zipOutputStream.putNextEntry(entry);
                    int count;
                    while ((count=bi.read(data, 0, BUFFER))!=-1) {
                        zipOutputStream.write(data, 0, count);
                    }
                }
                // close also finishes the zip, writing its central directory after the last entry.
                zipOutputStream.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            String SubFile = strExoprtPath
                    + "/islamicCalPlus_an.iapp";
            // 0 leaves the zip in app storage and shows the success alert with
            // PopupDismissListener.
            if(ExportORShare == 0) {
                try {
                    String title = getResources().getString(R.string.export_success_alert_title);
                    String message = getResources().getString(R.string.export_success_alert_msg);
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            getActivity()).
                            setTitle(title).
                            setMessage(message).setPositiveButton(getResources().getString(R.string.ok),
                                    new PopupDismissListener()

                            ).show();
                }catch (Exception Ex){

                }
            }else{
                try{
                    shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("application/*");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "islamic Data");
                    shareIntent.putExtra(Intent.EXTRA_TITLE, "islamic Data");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The file is shared through a content URI with the authority
                    // "<package>.provider", and the read grant flag lets the receiving app open
                    // it.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileUris.getUri(requireContext(), new File(SubFile), getContext().getPackageName()+".provider"));
                    File requestFile = new File(Environment.getExternalStorageDirectory() + SubFile);

                    Log.d("Storage: can write", String.valueOf(requestFile.canWrite()));
                    Log.d("Storage: can read", String.valueOf(requestFile.canRead()));
                    Log.d("Storage: Path", String.valueOf(SubFile));

                    // Request code 0 does not match the check in onActivityResult, so returning
                    // from the chooser changes nothing here.
                    startActivityForResult(Intent.createChooser(shareIntent, "Select file"), 0);

                }catch (ActivityNotFoundException Ex){

                }

            }
            // The progress dialog is dismissed only after the alert or chooser has been started.
            Dialog.dismiss();

        }
    }

    /**
     * Recurses through subfolders and writes every file with the same offset, so the folder
     * structure is kept inside the zip.
     */
    public static void zipDirectory(final ZipOutputStream zipOutputStream, final File sourceDir, final int offset) throws IOException
    {
        // listFiles returns null for a path that is not a readable folder, so sourceDir must be
        // one.
        for (File file : sourceDir.listFiles()) {
            if (file.isDirectory()) {
                zipDirectory(zipOutputStream, file, offset);
            } else {
                final byte[] buffer = new byte[2048];
                String filePath = file.getPath();
                // offset is measured on the top folder's parent path, so every entry, however
                // deep, keeps its path from the top folder down.
                String zipPath = filePath.substring(offset);
                final FileInputStream fis = new FileInputStream(filePath);
                final BufferedInputStream bis = new BufferedInputStream(fis, buffer.length);
                ZipEntry zipEntry = new ZipEntry(zipPath);
                // putNextEntry closes the previous entry, so entries need no explicit closeEntry.
                zipOutputStream.putNextEntry(zipEntry);
                int byteCount;
                while ((byteCount = bis.read(buffer, 0, buffer.length)) != -1) {
                    zipOutputStream.write(buffer, 0, byteCount);
                }
                // Closing the buffered stream also closes the FileInputStream; the zip stream
                // stays open for the next file.
                bis.close();
            }
        }
    }

    /**
     * Only bookmarked verses are written. When none exist no file is created, and any older
     * QuranBookmark.json has already been removed before the export starts.
     */
    public final void exportQuranBookmarks() throws FileNotFoundException {
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        String qu2 = "SELECT * FROM tbl_quranText WHERE isBookMarked = '"+1+"'";
        cursor = database.rawQuery(qu2, null);

        // With no bookmarked rows nothing is written, but the cursor and database are still closed
        // below.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            rowsData = new JSONArray();
            myFile = new File(strPath +"/QuranBookmark.json");

            // append=false, so each export replaces the previous file's contents.
            fOut = new FileOutputStream(myFile, false);
            // Closing the PrintStream also closes fOut.
            PrintStream myOutWriter = new PrintStream(fOut);
            int index = 0;

            // Each pass reads the row at the cursor into a new JSONObject, stored at position
            // index in the array.
            while (!cursor.isAfterLast()) {
                obj = new JSONObject();

                try {
                    obj.put("text",cursor.getString(cursor.getColumnIndex("text")));
                    // JSONObject.put with a null value removes the key, so a null text column
                    // leaves that key out of the object.
                    obj.put("isTagged",cursor.getInt(cursor.getColumnIndex("isTagged")));
                    obj.put("indexID",cursor.getInt(cursor.getColumnIndex("indexID")));
                    obj.put("aya",cursor.getInt(cursor.getColumnIndex("aya")));
                    obj.put("sura",cursor.getInt(cursor.getColumnIndex("sura")));
                    strTemp = cursor.getString(cursor.getColumnIndex("Notes"));
                    Log.e("get Row", "ROWDATA==> " + strTemp);
                    if (strTemp != null && !strTemp.isEmpty()) {
                        obj.put("Notes",strTemp);
                    } else {
                        // Empty or null notes are written as the string "null", not a JSON null.
                        obj.put("Notes","null");
                    }

                    strTempTagIDValue = ""+cursor.getInt(cursor.getColumnIndex("tagID"));

                    obj.put("tagID",strTempTagIDValue);
                    // tagID 0 means untagged and is written as the string "null"; other ids are
                    // written as strings.
                    if (strTempTagIDValue.toString().trim().equals("0")) {
                        obj.put("tagID","null");
                    } else {
                        obj.put("tagID",strTempTagIDValue);
                    }

                    obj.put("arabicTextCol",cursor.getString(cursor.getColumnIndex("arabicTextCol")));
                    obj.put("isAudio",cursor.getInt(cursor.getColumnIndex("isAudio")));
                    obj.put("isNote",cursor.getInt(cursor.getColumnIndex("isNote")));
                    obj.put("isBookMarked",cursor.getInt(cursor.getColumnIndex("isBookMarked")));


                    // The cursor is advanced inside the try, before the object is stored.
                    cursor.moveToNext();
                    rowsData.put(index,obj);
                    index++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // The whole array goes out as one line of compact JSON.
            myOutWriter.append(rowsData.toString());
            myOutWriter.close();
        }

        cursor.close();
        database.close();

    }

    /**
     * Unlike the database exports, this always writes PageBookmark.json, writing "[]" when there
     * are no bookmarks.
     */
    public final void exportPageBookmarks() throws FileNotFoundException {
        BookmarkDbHelper bookmarkdb = new BookmarkDbHelper(getContext());

        String[] pageIds = bookmarkdb.getBookmarkIds();

        rowsData = new JSONArray();
        myFile = new File(strPath +"/PageBookmark.json");

        fOut = new FileOutputStream(myFile, false);
        PrintStream myOutWriter = new PrintStream(fOut);
        int index = 0;
        for(String str :pageIds){
            obj = new JSONObject();

            try {
                // Each id becomes an object with one key, so ids "12" and "40" give
                // [{"page_id":"12"},{"page_id":"40"}].
                obj.put("page_id",str);

                rowsData.put(index,obj);
                index++;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // With no bookmark ids the loop is skipped and the file holds "[]".
        myOutWriter.append(rowsData.toString());
        myOutWriter.close();
    }

    /**
     * Same object layout and null handling as the bookmark export, filtered on isNote and written
     * to QuranNotes.json.
     */
    public final void exportQuranNotes() throws FileNotFoundException {
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        String qu2 = "SELECT * FROM tbl_quranText WHERE isNote = '"+1+"'";
        cursor = database.rawQuery(qu2, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            rowsData = new JSONArray();
            myFile = new File(strPath +"/QuranNotes.json");

            fOut = new FileOutputStream(myFile, false);
            PrintStream myOutWriter = new PrintStream(fOut);
            int index = 0;
            while (!cursor.isAfterLast()) {
                obj = new JSONObject();

                try {
                    obj.put("text",cursor.getString(cursor.getColumnIndex("text")));
                    obj.put("isTagged",cursor.getInt(cursor.getColumnIndex("isTagged")));
                    obj.put("indexID",cursor.getInt(cursor.getColumnIndex("indexID")));
                    obj.put("aya",cursor.getInt(cursor.getColumnIndex("aya")));
                    obj.put("sura",cursor.getInt(cursor.getColumnIndex("sura")));
                    strTemp = cursor.getString(cursor.getColumnIndex("Notes"));
                    Log.e("get Row", "ROWDATA==> " + strTemp);
                    if (strTemp != null && !strTemp.isEmpty()) {
                        obj.put("Notes",strTemp);
                    } else {
                        obj.put("Notes","null");
                    }

                    strTempTagIDValue = ""+cursor.getInt(cursor.getColumnIndex("tagID"));
                    obj.put("tagID",strTempTagIDValue);
                    if (strTempTagIDValue.toString().trim().equals("0")) {
                        obj.put("tagID","null");
                    } else {
                        obj.put("tagID",strTempTagIDValue);
                    }

                    obj.put("arabicTextCol",cursor.getString(cursor.getColumnIndex("arabicTextCol")));
                    obj.put("isAudio",cursor.getInt(cursor.getColumnIndex("isAudio")));
                    obj.put("isNote",cursor.getInt(cursor.getColumnIndex("isNote")));
                    obj.put("isBookMarked",cursor.getInt(cursor.getColumnIndex("isBookMarked")));

                    cursor.moveToNext();
                    rowsData.put(index,obj);
                    index++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            myOutWriter.append(rowsData.toString());
            myOutWriter.close();
        }

        cursor.close();
        database.close();

    }

    /**
     * Writes every tag row, not only selected ones, with tagID as an int; the verse exports write
     * tagID as a string.
     */
    public final void exportTagDetails() throws FileNotFoundException {
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        String qu2 = "SELECT * FROM tbl_tagDetails";
        cursor = database.rawQuery(qu2, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            rowsData = new JSONArray();
            myFile = new File(strPath +"/QuranTagDetails.json");

            fOut = new FileOutputStream(myFile, false);
            PrintStream myOutWriter = new PrintStream(fOut);
            int index = 0;
            while (!cursor.isAfterLast()) {
                obj = new JSONObject();

                try {
                    obj.put("tagID",cursor.getInt(cursor.getColumnIndex("tagID")));
                    obj.put("tagName",cursor.getString(cursor.getColumnIndex("tagName")));
                    obj.put("isSelected",cursor.getInt(cursor.getColumnIndex("isSelected")));

                    cursor.moveToNext();
                    rowsData.put(index,obj);
                    index++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            myOutWriter.append(rowsData.toString());
            myOutWriter.close();
        }

        cursor.close();
        database.close();

    }


    /**
     * Every verse-to-tag link is written, each with aya, sura, tagIndex, indexID and tagID as
     * ints.
     */
    public final void exportTaggedVerses() throws FileNotFoundException {
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        String qu2 = "SELECT * FROM tbl_taggedVerse";
        cursor = database.rawQuery(qu2, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            rowsData = new JSONArray();
            myFile = new File(strPath +"/TaggedVerse.json");

            fOut = new FileOutputStream(myFile, false);
            PrintStream myOutWriter = new PrintStream(fOut);
            int index = 0;
            while (!cursor.isAfterLast()) {
                obj = new JSONObject();

                try {
                    obj.put("aya",cursor.getInt(cursor.getColumnIndex("aya")));
                    obj.put("sura",cursor.getInt(cursor.getColumnIndex("sura")));
                    obj.put("tagIndex",cursor.getInt(cursor.getColumnIndex("tagIndex")));
                    obj.put("indexID",cursor.getInt(cursor.getColumnIndex("indexID")));
                    obj.put("tagID",cursor.getInt(cursor.getColumnIndex("tagID")));

                    cursor.moveToNext();
                    rowsData.put(index,obj);
                    index++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            myOutWriter.append(rowsData.toString());
            myOutWriter.close();
        }

        cursor.close();
        database.close();

    }

    /**
     * Writes the favourite rows of tbl_prophetDuas to Dua100Fav.json; the DuaDatabase object is
     * constructed before the file is opened by path and is not kept.
     */
    public final void exportDua100Favorites() throws FileNotFoundException {
        new DuaDatabase(getActivity());
        // Opened with CREATE_IF_NECESSARY, unlike the QuranDB exports, which use OPEN_READWRITE.
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/IslamicDuasDB.sqlite", null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String qu2 = "SELECT * FROM tbl_prophetDuas WHERE isFavorite = '"+1+"'";
        cursor = database.rawQuery(qu2, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            rowsData = new JSONArray();
            myFile = new File(strPath +"/Dua100Fav.json");

            fOut = new FileOutputStream(myFile, false);
            PrintStream myOutWriter = new PrintStream(fOut);
            int index = 0;
            while (!cursor.isAfterLast()) {
                obj = new JSONObject();

                try {
                    obj.put("isFavorite",cursor.getInt(cursor.getColumnIndex("isFavorite")));
                    obj.put("Title",cursor.getString(cursor.getColumnIndex("Title")));
                    obj.put("DuaID",cursor.getInt(cursor.getColumnIndex("DuaID")));
                    // Notes is first read as an int and then overwritten with its string value
                    // below.
                    obj.put("Notes",cursor.getInt(cursor.getColumnIndex("Notes")));
                    obj.put("Reference",cursor.getString(cursor.getColumnIndex("Reference")));
                    obj.put("Arabic",cursor.getString(cursor.getColumnIndex("Arabic")));
                    obj.put("English",cursor.getString(cursor.getColumnIndex("English")));
                    obj.put("Transliteration",cursor.getString(cursor.getColumnIndex("Transliteration")));
                    obj.put("arabicNotes",cursor.getString(cursor.getColumnIndex("arabicNotes")));
                    obj.put("Notes",cursor.getString(cursor.getColumnIndex("Notes")));
                    obj.put("ArabicSharing",cursor.getString(cursor.getColumnIndex("ArabicSharing")));


                    cursor.moveToNext();
                    rowsData.put(index,obj);
                    index++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            myOutWriter.append(rowsData.toString());
            myOutWriter.close();
        }

        cursor.close();
        database.close();

    }


    /**
     * Favourite rows of tbl_data go to Dua40Fav.json, with the same opening steps as the other dua
     * export.
     */
    public final void exportDua40Favorites() throws FileNotFoundException {
        new DuaDatabase(getActivity());

        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/IslamicDuasDB.sqlite", null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String qu2 = "SELECT * FROM tbl_data WHERE isFavorite = '"+1+"'";
        cursor = database.rawQuery(qu2, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            rowsData = new JSONArray();
            myFile = new File(strPath +"/Dua40Fav.json");

            fOut = new FileOutputStream(myFile, false);
            PrintStream myOutWriter = new PrintStream(fOut);
            int index = 0;
            while (!cursor.isAfterLast()) {
                obj = new JSONObject();

                try {
                    obj.put("isPurchased",cursor.getInt(cursor.getColumnIndex("isPurchased")));
                    obj.put("ContextMain",cursor.getString(cursor.getColumnIndex("ContextMain")));
                    obj.put("DuaID",cursor.getInt(cursor.getColumnIndex("DuaID")));
                    obj.put("Title",cursor.getString(cursor.getColumnIndex("Title")));
                    obj.put("arabicTitle",cursor.getString(cursor.getColumnIndex("arabicTitle")));
                    obj.put("Arabic",cursor.getString(cursor.getColumnIndex("Arabic")));
                    obj.put("Commentary",cursor.getString(cursor.getColumnIndex("Commentary")));
                    obj.put("arabicCommentary",cursor.getString(cursor.getColumnIndex("arabicCommentary")));
                    obj.put("Context",cursor.getString(cursor.getColumnIndex("Context")));
                    obj.put("isFavorite",cursor.getInt(cursor.getColumnIndex("isFavorite")));
                    obj.put("English",cursor.getString(cursor.getColumnIndex("English")));
                    obj.put("Transliteration",cursor.getString(cursor.getColumnIndex("Transliteration")));


                    cursor.moveToNext();
                    rowsData.put(index,obj);
                    index++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            myOutWriter.append(rowsData.toString());
            myOutWriter.close();
        }

        cursor.close();
        database.close();

    }

    /**
     * Favourite rows of tbl_verse in QuranDB.sqlite go to VerseFav.json.
     */
    public final void exportVerseFavorites() throws FileNotFoundException {
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        String qu2 = "SELECT * FROM tbl_verse WHERE isFavorite = 1";
        cursor = database.rawQuery(qu2, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            rowsData = new JSONArray();
            myFile = new File(strPath +"/VerseFav.json");

            fOut = new FileOutputStream(myFile, false);
            PrintStream myOutWriter = new PrintStream(fOut);
            int index = 0;
            while (!cursor.isAfterLast()) {
                obj = new JSONObject();

                try {
                    obj.put("verseID",cursor.getInt(cursor.getColumnIndex("verseID")));
                    obj.put("desc",cursor.getString(cursor.getColumnIndex("desc")));
                    obj.put("verse",cursor.getString(cursor.getColumnIndex("verse")));
                    obj.put("displayDate",cursor.getString(cursor.getColumnIndex("displayDate")));
                    obj.put("isDisplayed",cursor.getInt(cursor.getColumnIndex("isDisplayed")));
                    obj.put("isFavorite",cursor.getInt(cursor.getColumnIndex("isFavorite")));
                    obj.put("title",cursor.getString(cursor.getColumnIndex("title")));

                    cursor.moveToNext();
                    rowsData.put(index,obj);
                    index++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            myOutWriter.append(rowsData.toString());
            myOutWriter.close();
        }

        cursor.close();
        database.close();

    }

    /**
     * Writes HadithFav.json with the hadith object layout, including arabicTitle and arabicDesc.
     */
    public final void exportHadithFavorites() throws FileNotFoundException {
        VerseDatabase mydbHelper = VerseDatabase.getInstance(getContext());
        mydbHelper.openDatabase();

        try {
            mydbHelper.openDatabase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // This reads tbl_verse through the VerseDatabase helper's connection. The database.close
        // below acts on the static field last set by exportVerseFavorites.
        String qu2 = "SELECT * FROM tbl_verse WHERE isFavorite = 1";
        cursor=mydbHelper.getWritableDatabase().rawQuery(qu2,null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            rowsData = new JSONArray();
            myFile = new File(strPath +"/HadithFav.json");

            fOut = new FileOutputStream(myFile, false);
            PrintStream myOutWriter = new PrintStream(fOut);
            int index = 0;
            while (!cursor.isAfterLast()) {
                obj = new JSONObject();

                try {
                    obj.put("title",cursor.getString(cursor.getColumnIndex("title")));
                    obj.put("isDisplayed",cursor.getInt(cursor.getColumnIndex("isDisplayed")));
                    obj.put("verseID",cursor.getInt(cursor.getColumnIndex("verseID")));
                    obj.put("displayDate",cursor.getString(cursor.getColumnIndex("displayDate")));
                    obj.put("desc",cursor.getString(cursor.getColumnIndex("desc")));
                    obj.put("arabicTitle",cursor.getString(cursor.getColumnIndex("arabicTitle")));
                    obj.put("arabicDesc",cursor.getString(cursor.getColumnIndex("arabicDesc")));
                    obj.put("isFavorite",cursor.getInt(cursor.getColumnIndex("isFavorite")));
                    cursor.moveToNext();
                    rowsData.put(index,obj);
                    index++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            myOutWriter.append(rowsData.toString());
            myOutWriter.close();
        }

        cursor.close();
        database.close();

    }

    /**
     * Favourite rows of tbl_verse in QuoteDB.sqlite go to QuoteFav.json; the lowercase columns
     * arabictitle and arabicdesc are written under the keys arabicTitle and arabicDesc.
     */
    public final void exportQuoteFavorites() throws FileNotFoundException {
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        String qu2 = "SELECT * FROM tbl_verse WHERE isFavorite = 1";
        cursor = database.rawQuery(qu2, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            rowsData = new JSONArray();
            myFile = new File(strPath+"/QuoteFav.json");

            fOut = new FileOutputStream(myFile, false);
            PrintStream myOutWriter = new PrintStream(fOut);
            int index = 0;
            while (!cursor.isAfterLast()) {
                obj = new JSONObject();

                try {
                    obj.put("VerseID",cursor.getInt(cursor.getColumnIndex("VerseID")));
                    obj.put("title",cursor.getString(cursor.getColumnIndex("title")));
                    obj.put("arabicTitle",cursor.getString(cursor.getColumnIndex("arabictitle")));
                    obj.put("isDisplayed",cursor.getInt(cursor.getColumnIndex("isDisplayed")));
                    obj.put("displayDate",cursor.getString(cursor.getColumnIndex("displayDate")));
                    obj.put("desc",cursor.getString(cursor.getColumnIndex("desc")));
                    obj.put("arabicDesc",cursor.getString(cursor.getColumnIndex("arabicdesc")));
                    obj.put("isFavorite",cursor.getInt(cursor.getColumnIndex("isFavorite")));
                    cursor.moveToNext();
                    rowsData.put(index,obj);
                    index++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            myOutWriter.append(rowsData.toString());
            myOutWriter.close();
        }

        cursor.close();
        database.close();

    }

    /**
     * Amount columns pass through formatDecimal, so each must hold a number. Units, quantities,
     * flags, ids, Date and Currency are copied unchanged.
     */
    public final void exportMirefenData() throws FileNotFoundException {
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/MirefenDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        String qu2 = "SELECT * FROM tblUserData";
        cursor = database.rawQuery(qu2, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            rowsData = new JSONArray();
            myFile = new File(strPath +"/MirefenData.json");

            fOut = new FileOutputStream(myFile, false);
            PrintStream myOutWriter = new PrintStream(fOut);
            int index = 0;
            while (!cursor.isAfterLast()) {
                obj = new JSONObject();
                try {
                    // For example a pa_Debt of "2500" is written as the string "2,500.00" in an
                    // English locale, not as a JSON number.
                    obj.put("pa_Debt",formatDecimal(cursor.getString(cursor.getColumnIndex("pa_Debt"))));
                    obj.put("s_SilverPrice",formatDecimal(cursor.getString(cursor.getColumnIndex("s_SilverPrice"))));
                    obj.put("Nisaab",formatDecimal(cursor.getString(cursor.getColumnIndex("Nisaab"))));
                    obj.put("TotalAssets",formatDecimal(cursor.getString(cursor.getColumnIndex("TotalAssets"))));
                    obj.put("PreciousStones",formatDecimal(cursor.getString(cursor.getColumnIndex("PreciousStones"))));

                    obj.put("g_GoldUnit",cursor.getString(cursor.getColumnIndex("g_GoldUnit")));
                    obj.put("Money_Loan",formatDecimal(cursor.getString(cursor.getColumnIndex("Money_Loan"))));
                    obj.put("Payables",formatDecimal(cursor.getString(cursor.getColumnIndex("Payables"))));
                    // NisaabBase and the two ByValueOrWeight columns are read as ints and written
                    // as JSON numbers.
                    obj.put("NisaabBase",cursor.getInt(cursor.getColumnIndex("NisaabBase")));
                    obj.put("Gold",formatDecimal(cursor.getString(cursor.getColumnIndex("Gold"))));

                    obj.put("an_Camel",formatDecimal(cursor.getString(cursor.getColumnIndex("an_Camel"))));
                    obj.put("an_Cattle",formatDecimal(cursor.getString(cursor.getColumnIndex("an_Cattle"))));
                    obj.put("an_Sheep",formatDecimal(cursor.getString(cursor.getColumnIndex("an_Sheep"))));
                    obj.put("Silver",formatDecimal(cursor.getString(cursor.getColumnIndex("Silver"))));
                    obj.put("s_SilverQ",cursor.getString(cursor.getColumnIndex("s_SilverQ")));

                    obj.put("g_GoldPrice",formatDecimal(cursor.getString(cursor.getColumnIndex("g_GoldPrice"))));
                    obj.put("Investment",formatDecimal(cursor.getString(cursor.getColumnIndex("Investment"))));
                    obj.put("ag_ByIrrigation",formatDecimal(cursor.getString(cursor.getColumnIndex("ag_ByIrrigation"))));
                    obj.put("Animals",formatDecimal(cursor.getString(cursor.getColumnIndex("Animals"))));
                    obj.put("pa_Business",formatDecimal(cursor.getString(cursor.getColumnIndex("pa_Business"))));

                    obj.put("pr_LandValue",formatDecimal(cursor.getString(cursor.getColumnIndex("pr_LandValue"))));
                    obj.put("s_SilverUnit",cursor.getString(cursor.getColumnIndex("s_SilverUnit")));
                    obj.put("s_SilverByValueOrWeight",cursor.getInt(cursor.getColumnIndex("s_SilverByValueOrWeight")));
                    obj.put("c_CashInBank",formatDecimal(cursor.getString(cursor.getColumnIndex("c_CashInBank"))));
                    obj.put("g_GoldByValueOrWeight",cursor.getInt(cursor.getColumnIndex("g_GoldByValueOrWeight")));

                    obj.put("ag_ByRain",formatDecimal(cursor.getString(cursor.getColumnIndex("ag_ByRain"))));
                    obj.put("Cash",formatDecimal(cursor.getString(cursor.getColumnIndex("Cash"))));
                    obj.put("Date",cursor.getString(cursor.getColumnIndex("Date")));
                    obj.put("Agricultural",formatDecimal(cursor.getString(cursor.getColumnIndex("Agricultural"))));
                    obj.put("i_Shares",formatDecimal(cursor.getString(cursor.getColumnIndex("i_Shares"))));

                    // c_CashInHand is exported as an int, without the two-decimal formatting used
                    // for c_CashInBank.
                    obj.put("c_CashInHand",cursor.getInt(cursor.getColumnIndex("c_CashInHand")));
                    obj.put("pr_RentalIncome",formatDecimal(cursor.getString(cursor.getColumnIndex("pr_RentalIncome"))));
                    obj.put("Currency",cursor.getString(cursor.getColumnIndex("Currency")));
                    obj.put("g_GoldQ",cursor.getString(cursor.getColumnIndex("g_GoldQ")));
                    obj.put("z_Id",cursor.getInt(cursor.getColumnIndex("z_Id")));

                    obj.put("MirefenDue",formatDecimal(cursor.getString(cursor.getColumnIndex("MirefenDue"))));
                    obj.put("pa_OtherPayments",formatDecimal(cursor.getString(cursor.getColumnIndex("pa_OtherPayments"))));
                    obj.put("ag_ByBoth",formatDecimal(cursor.getString(cursor.getColumnIndex("ag_ByBoth"))));
                    obj.put("Property",formatDecimal(cursor.getString(cursor.getColumnIndex("Property"))));
                    obj.put("i_OtherInvestments",formatDecimal(cursor.getString(cursor.getColumnIndex("i_OtherInvestments"))));
                    obj.put("pr_PropertyValue",formatDecimal(cursor.getString(cursor.getColumnIndex("pr_PropertyValue"))));


                    cursor.moveToNext();
                    rowsData.put(index,obj);
                    index++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            myOutWriter.append(rowsData.toString());
            myOutWriter.close();
        }

        cursor.close();
        database.close();

    }

    /**
     * Does no work in the background; onPostExecute runs LocationSaveRunnable on the main thread
     * with this task.
     */
    public final class LocationSaveTask extends AsyncTask <Context, Void, Void>
    {
        @Override
        public final void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Context... contexts)
        {
            return null;
        }

        @Override
        public final void onPostExecute(Void unused) {
            try{
                // run() executes on the calling thread; no new thread is started
                new Thread(new LocationSaveRunnable(this)).run();
            }
            catch(Exception e){
            }
        }
    }

    /**
     * Finds the time zone nearest the stored coordinates, saves its id and offset, then reapplies
     * country adjustments on the main thread.
     */
    public final class TimeZoneTask extends AsyncTask <View, Void, String>
    {
        @Override
        public final void onPreExecute()
        {
        }

        @Override
        public final String doInBackground(View... urls) {
            try {
                // Reads the static coordinates, so AppSettings2 must have been loaded after the
                // latest location write; onActivityResult does this before starting the task.
                double latitude = AppSettings2.userLatitude;
                double longitude = AppSettings2.userLongitude;

                // Nearest time zone id for the user's coordinates
                String timezoneID = TimeZoneLookup.zoneIds[TimeZoneLookup.findZoneIndex((float) latitude, (float) longitude)];
                TimeZone timeZone = TimeZone.getTimeZone(timezoneID);
                timeZone.setRawOffset((int) new Date().getTime());
                Date date = new Date();
                Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(timezoneID));
                calendar.setTime(date);
                int rawOffset = calendar.getTimeZone().getRawOffset();
                long hours = TimeUnit.MILLISECONDS.toHours(rawOffset);
                TimeUnit.MILLISECONDS.toMinutes(rawOffset - TimeUnit.HOURS.toMillis(hours));
                String id = timeZone.getID();
                // The saved offset comes from AppUtils.getTimeZoneOffset for the zone id at the
                // current date. The raw-offset values computed above are not used.
                double offset = AppUtils.getTimeZoneOffset(new Date(), id);
                // The offset is cast to float before saving, so a half-hour zone is stored as 5.5.
                saveTimeZone(SettingsMoreFragment.this, timezoneID, (float) offset);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return "";
        }

        @Override
        public final void onPostExecute(String unused) {
            // This runs after the save even when the lookup failed, because the exception is
            // caught inside doInBackground.
            loadManualAdjustments(AppSettings2.countryCode);
        }
    }

    /**
     * Stores the offset as a string, such as "5.5" from 5.5f, along with the zone id. The DST
     * amount is computed but only logged.
     */
    public static void saveTimeZone(SettingsMoreFragment context, String timezoneID, float timeZoneHr){
        // The fragment is passed in because this method is static; it supplies the tz field and
        // settingsHelper.
        context.tz = TimeZone.getTimeZone(timezoneID);
        // Whole hours of DST in effect right now: 3600000 ms / 3600000 gives 1; outside daylight
        // time the value is 0.
        int dstv = context.tz.inDaylightTime(new Date())
                ? (context.tz.getDSTSavings() / (60 * 60 * 1000)) : 0;

        Log.e("NATIVE_API", "ts==> " + timeZoneHr);
        String  strts = ""+timeZoneHr;
        Log.e("NATIVE_API", "dstvalue==> " + dstv);

        // timeZoneId stores the lookup id unchanged, next to the offset text in userTimeZone.
        context.settingsHelper.putStringPref("userTimeZone", "" + strts);
        context.settingsHelper.putStringPref("timeZoneId", timezoneID);
    }
}
