/*
 * Shows a 30-day Ramadan timetable in fullscreen landscape and lets the user share it as a
 * captured image. onCreate requires the static timetableData to be set first, applies the user's
 * chosen language and then calls initViews. initViews takes the start date from the first map in
 * timetableData and calls addDayRow once per day. addDayRow computes each day's suhoor and iftar
 * text and puts the first 15 rows in one list and the rest in a second; both lists are stretched
 * to full height and then styled by applyTheme. captureAndShare draws the scroll content at double
 * size into a bitmap for PdfShareTask, and runs once request code 5000 is granted.
 */
package com.Obritra;

import dramerex.StringJoin;
import dramerex.SineAndJoin;
import dramerex.AffixJoin;
import dramerex.TrimAndAppend;
import dramerex.PrefixJoin;
import dramerex.ZeroPadAndBuilder;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import be.AmountFormatter;

import com.SydaTro.IslamicCalFree.R;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ramadan.listeners.DashLineLayoutListener;
import app.ramadan.listeners.LanguagePickerListener;
import app.ramadan.listeners.PrayerRow;
import app.ramadan.listeners.RamadanTableAdapter;
import app.ramadan.listeners.TableActionListener;
import app.ramadan.listeners.ThemePickerListener;

import app.prayer.ipc.TimeZoneUtils;

import app.scheduling.LocaleUtils;

import app.format.CalendarText;
import app.format2.ReminderUtils;
import app.prayer.result.PrayerSchedule;

import app.settings3.LocaleHelper;
import app.settings.PdfShareTask;
import app.settings3.PrayerSettings;
import app.settings3.ThemePresets;
import app.settings3.TimeFormatter;
import app.settings.AppUtils;
import app.settings3.NetworkUtils;

import com.utils.InterstitialAdManager;

import base.BaseActivity;

import hijri.HijriConverter;
import hijri.HijriDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

/**
 * Much of its state is static and shared with other code: PrayerSettings fields (languageType,
 * methodIsNinth, calendarType, imsakMinutes, purchased) and this class's own timetableData and
 * theme.
 */
public class ShareRamadanprayerTable extends BaseActivity {

    public TextView lblGregorianDate, lblIslamicDate;
    public TextView lblCity, lblCountry, lblBottomWebAddress;
    public TextView lblday, lbldate, lblhijri, lblsuhoor, lblsunrise,lblnotes,lblday1, lbldate1, lblhijri1, lblsuhoor1, lblsunrise1;
    public LinearLayout lvtimetitle,lvtimetitle1;
    public TextView lblyearcity;
    public ImageView dashedView,imgViewMasjids, imageView2,imageView1, btnclose;
    public RelativeLayout rlclose,rlsubview,rlsharetable;
    public ScrollView scrollView;

    /**
     * Must be filled before the activity starts. onCreate closes the screen when it is null or
     * empty, and only index 0 is read, through the Integer keys "day", "month", "year" and
     * "hijriyear".
     */
    public static ArrayList<Map<String, Object>> timetableData;

    /**
     * Static, so the last theme chosen here stays set after the activity closes. onCreate resets
     * it to theme6, and applyTheme reassigns it from themeId.
     */
    public static ThemePresets.ThemeColors theme;

    /**
     * day1, month1 and year1 hold the Gregorian start date, with month1 counted from 1. day is the
     * running Ramadan day number (1 to 30) that addDayRow shows in each row's hijri column.
     */
    public int day1, month1, year1, hijriyear1, day = 1;
    /**
     * Rebuilt by every addDayRow call, so after initViews it holds the date of the 30th row.
     */
    public Calendar cal;

    /**
     * Despite its name this is a single table row, the PrayerRow that the latest addDayRow call is
     * filling in.
     */
    public PrayerRow adapter1;
    /**
     * The first list takes days 1 to 15 and the second takes the rest, so each ListView shows half
     * of the month.
     */
    public ArrayList<PrayerRow> prayerRowArrayList, prayerRowArrayList2;

    /**
     * Holds the schedule computed for the row being built. prayerTimes is its times array: index 0
     * drives suhoor and index 5 drives iftar.
     */
    public PrayerSchedule prayers;
    public app.prayer.model.TimeFormatter[] prayerTimes;

    public PrayerSettings settings;
    public com.PriteDex.GPSTracker gpsTracker;

    public ListView prayertimelist,prayertimelist1;
    public RamadanTableAdapter adapter,adapter2;

    /**
     * Always true, so addDayRow always uses month1 and year1 rather than the current month and
     * year.
     */
    public final Boolean isFixedDate = true;

    /**
     * applyTheme maps values 1 to 4 to presets. Any other value leaves the static theme as it was.
     */
    public int themeId = 1;

    /**
     * Years already converted into the digit script of the current language, filled by initViews
     * before the header label is set.
     */
    public String hRamadanYear,gRamadanYear;
    public boolean isViewCaptured = false;
    /** Set once the dashed divider has been drawn, so DashLineLayoutListener draws it once. */
    public boolean hasLoaded;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without data there is nothing to render. initViews would fail on timetableData.get(0),
        // so the activity closes before any layout work.
        if (timetableData == null || timetableData.isEmpty()) {
            finish();return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.theme_based_ramadan_timetable);

        // The table is laid out for landscape. onConfigurationChanged runs whenever orientation
        // changes and reapplies the locale.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "ShareRamadanprayerTable");
        firebaseAnalytics.logEvent("AND_ShareRamadanprayerTable", bundle);

        // PrayerSettings is used as a singleton. loadSettings fills the static fields, such as
        // languageType, that the rest of this class reads.
        settings = PrayerSettings.getInstance(getApplicationContext());

        settings.loadSettings();
        // Resets the shared theme to the default preset, matching themeId's initial value of 1,
        // before applyTheme runs.
        theme = ThemePresets.theme6;

        // Maps languageType to a locale code: 0 to 32 each get one code, and any other value falls
        // back to "en". setLocale has to run before initViews so that every getString call
        // resolves in the chosen language. The branch order does not matter because each value is
        // tested once.
        if (PrayerSettings.languageType == 0)
        {
            setLocale("en");
            initViews();
        }
        else if (PrayerSettings.languageType == 1)
        {
            setLocale("ar");
            initViews();
        }
        else if (PrayerSettings.languageType ==2)
        {
            setLocale("ms");
            initViews();
        }
        else if (PrayerSettings.languageType==3)
        {
            setLocale("in");
            initViews();
        }
        else if (PrayerSettings.languageType==4)
        {
            setLocale("bn");
            initViews();
        }
        else if (PrayerSettings.languageType==5)
        {
            setLocale("tr");
            initViews();
        }
        else if (PrayerSettings.languageType ==6)
        {
            setLocale("fr");
            initViews();
        }
        else if (PrayerSettings.languageType==7)
        {
            setLocale("ru");
            initViews();
        }
        else if (PrayerSettings.languageType==8)
        {
            setLocale("ur");
            initViews();
        }
        else if (PrayerSettings.languageType==9)
        {
            setLocale("fa");
            initViews();
        }
        else if (PrayerSettings.languageType==10)
        {
            setLocale("de");
            initViews();
        }
        else if (PrayerSettings.languageType==11)
        {
            setLocale("it");
            initViews();
        }
        else if (PrayerSettings.languageType==12)
        {
            setLocale("es");
            initViews();
        }
        else if (PrayerSettings.languageType==13)
        {
            setLocale("pt");
            initViews();
        }
        else if (PrayerSettings.languageType==14)
        {
            setLocale("nl");
            initViews();
        }
        else if (PrayerSettings.languageType==15)
        {
            setLocale("az");
            initViews();
        }
        else if(PrayerSettings.languageType==16)
        {
            setLocale("bs");
            initViews();
        }
        else if(PrayerSettings.languageType==24)
        {
            setLocale("ro");
            initViews();
        }
        else if(PrayerSettings.languageType==25)
        {
            setLocale("pl");
            initViews();
        }
        else if(PrayerSettings.languageType==26)
        {
            setLocale("hi");
            initViews();
        }
        else if(PrayerSettings.languageType==27)
        {
            setLocale("ml");
            initViews();
        }
        else if(PrayerSettings.languageType==28)
        {
            setLocale("ha");
            initViews();
        }
        else if(PrayerSettings.languageType==29)
        {
            setLocale("sw");
            initViews();
        }
        else if(PrayerSettings.languageType==30)
        {
            setLocale("ta");
            initViews();
        }
        else if(PrayerSettings.languageType==31)
        {
            setLocale("te");
            initViews();
        }
        else if(PrayerSettings.languageType==32)
        {
            setLocale("kn");
            initViews();
        }
        else if(PrayerSettings.languageType==17)
        {
            setLocale("uz");
            initViews();
        }
        else if(PrayerSettings.languageType==18)
        {
            setLocale("uk");
            initViews();
        }
        else if(PrayerSettings.languageType==19)
        {
            setLocale("ja");
            initViews();
        }
        else if(PrayerSettings.languageType==20)
        {
            setLocale("ko");
            initViews();
        }
        else if(PrayerSettings.languageType==21)
        {
            setLocale("th");
            initViews();
        }
        else if(PrayerSettings.languageType==22)
        {
            setLocale("fil");
            initViews();
        }
        else if(PrayerSettings.languageType==23)
        {
            setLocale("zh");
            initViews();
        }
        else{
            setLocale("en");
            initViews();
        }

    }

    /**
     * Runs once from onCreate, after the locale is set. It binds the views, writes the header
     * labels, builds all 30 rows, sizes both lists and finally applies the theme. Rebuilding the
     * row lists here discards any earlier rows.
     */
    public final void initViews() {
        // Loads the shared typefaces that the setTypeface calls below read. Without it those
        // fields could still be unset.
        NetworkUtils.loadTypefaces(getResources());

        btnclose = findViewById(R.id.btnclose);
        imageView1 = findViewById(R.id.imageView1);
        imageView2 = findViewById(R.id.imageView2);
        imgViewMasjids = findViewById(R.id.imgViewMasjids);
        scrollView = findViewById(R.id.mainscroll);

        ((RelativeLayout) findViewById(R.id.imgViewTheme)).setOnClickListener(new ThemePickerListener(this));

        lvtimetitle = findViewById(R.id.lvtimetitle);
        lvtimetitle1 = findViewById(R.id.lvtimetitle1);
        dashedView = findViewById(R.id.dashedView);
        lblnotes = findViewById(R.id.lblnotes);

        String note = getString(R.string.note);

        SpannableStringBuilder spannableStringBuilder;

        // Picks the label prefix that styleNote applies to the note text. Languages 0, 1 and 3 get
        // their own prefix, and every other language shares "Nota:".
        if (PrayerSettings.languageType==0) {
            spannableStringBuilder = NetworkUtils.styleNote(note, "Note:");
        } else if (PrayerSettings.languageType==1) {
            spannableStringBuilder = NetworkUtils.styleNote(note, "\u062a\u0646\u0628\u064a\u0647");
        } else if(PrayerSettings.languageType==3)
        {
            spannableStringBuilder = NetworkUtils.styleNote(note, "Catatan :");
        }
        else {
            spannableStringBuilder = NetworkUtils.styleNote(note, "Nota:");
        }

        lblnotes.setText(spannableStringBuilder);

        lblGregorianDate = findViewById(R.id.lblGregorianDate);
        lblIslamicDate = findViewById(R.id.lblIslamicDate);
        lblCity = findViewById(R.id.lblCity);
        lblCountry = findViewById(R.id.lblCountry);
        lblBottomWebAddress = findViewById(R.id.lblBottomWebAddress);

        lblday = findViewById(R.id.lblDay);
        lbldate = findViewById(R.id.lbldate);
        lblhijri = findViewById(R.id.lblhijri);
        lblsuhoor = findViewById(R.id.lblsuhoor);
        lblsunrise = findViewById(R.id.lblsunrise);

        lblday1 = findViewById(R.id.lblDay1);
        lbldate1 = findViewById(R.id.lbldate1);
        lblhijri1 = findViewById(R.id.lblhijri1);
        lblsuhoor1 = findViewById(R.id.lblsuhoor1);
        lblsunrise1 = findViewById(R.id.lblsunrise1);

        lblGregorianDate.setTypeface(NetworkUtils.labelFont);
        lblIslamicDate.setTypeface(NetworkUtils.dateFont);
        lblCity.setTypeface(NetworkUtils.labelFont);
        lblCountry.setTypeface(NetworkUtils.dateFont);
        lblBottomWebAddress.setTypeface(NetworkUtils.dateFont);

        lblday.setTypeface(NetworkUtils.bodyFont);
        lbldate.setTypeface(NetworkUtils.bodyFont);
        lblhijri.setTypeface(NetworkUtils.bodyFont);
        lblsuhoor.setTypeface(NetworkUtils.bodyFont);
        lblsunrise.setTypeface(NetworkUtils.bodyFont);

        lblday1.setTypeface(NetworkUtils.bodyFont);
        lbldate1.setTypeface(NetworkUtils.bodyFont);
        lblhijri1.setTypeface(NetworkUtils.bodyFont);
        lblsuhoor1.setTypeface(NetworkUtils.bodyFont);
        lblsunrise1.setTypeface(NetworkUtils.bodyFont);

        rlsubview = findViewById(R.id.rlsubview);
        RelativeLayout rlprayertimelist = findViewById(R.id.rlprayertimelist);
        rlsharetable = findViewById(R.id.rlsharetable);
        rlclose = findViewById(R.id.rlclose);
        lblyearcity = findViewById(R.id.lblyearcity);

        // The casts unbox Integer values. A missing key or a value of another type throws here and
        // stops the screen from building.
        day1 = (int) timetableData.get(0).get("day");
        month1 = (int) timetableData.get(0).get("month");
        year1 = (int) timetableData.get(0).get("year");
        hijriyear1 = (int) timetableData.get(0).get("hijriyear");

        // Arabic (1) uses Arabic-Indic digits, Urdu (8) and Persian (9) go through
        // formatNumberInScript, Bengali (4) through toBengaliDigits, and every other language
        // keeps plain Western digits.
        if (PrayerSettings.languageType==1)
        {
            String RamadanYear = String.valueOf(hijriyear1);
            hRamadanYear = ReminderUtils.formatArabicIndic(Integer.parseInt(RamadanYear));

            String gRamadanyear2 = String.valueOf(year1);
            gRamadanYear = ReminderUtils.formatArabicIndic(Integer.parseInt(gRamadanyear2));
        }
        else if(PrayerSettings.languageType == 8)
        {
            String RamadanYear = String.valueOf(hijriyear1);
            hRamadanYear = ReminderUtils.formatNumberInScript(Integer.parseInt(RamadanYear), PrayerSettings.languageType);

            gRamadanYear = ReminderUtils.formatNumberInScript(year1, PrayerSettings.languageType);
        }
        else if(PrayerSettings.languageType == 9)
        {
            hRamadanYear = ReminderUtils.formatNumberInScript(hijriyear1, PrayerSettings.languageType);

            gRamadanYear = ReminderUtils.formatNumberInScript(year1, PrayerSettings.languageType);
        }
        else if (PrayerSettings.languageType==4)
        {
            String RamadanYear = String.valueOf(hijriyear1);
            hRamadanYear = ReminderUtils.toBengaliDigits(Integer.parseInt(RamadanYear));

            String gRamadanyear2 = String.valueOf(year1);
            gRamadanYear = ReminderUtils.toBengaliDigits(Integer.parseInt(gRamadanyear2));
        } else
        {
            hRamadanYear = String.valueOf(hijriyear1);
            gRamadanYear = String.valueOf(year1);
        }

        // The header label gets the Hijri year together with a prefix of the Gregorian year
        // followed by " | ".
        AmountFormatter.setAmountLabel(lblGregorianDate, hRamadanYear,
                new StringBuilder().append(gRamadanYear).append(" | "));

        lblCity.setText(PrayerSettings.cityName);
        lblCountry.setText(PrayerSettings.country);

        prayertimelist = findViewById(R.id.prayertimelist);
        prayertimelist1 = findViewById(R.id.prayertimelist1);

        // This line appears only for a located position. It combines the Ramadan title, the Hijri
        // year, the Gregorian year in parentheses, a newline and the city name, all in plain
        // digits whatever the language.
        if (!PrayerSettings.manualLocationFlag) {
            settings.loadSettings();
            StringBuilder ramadanstring = new StringBuilder()
                    .append(getResources().getString(R.string.RamadanTitle)).append(" ")
                    .append(hijriyear1).append(" (").append(year1).append(")\n");
            AmountFormatter.setAmountLabel(lblyearcity, PrayerSettings.cityName, ramadanstring);
        }

        rlsharetable.setOnClickListener(new TableActionListener(this));
        rlclose.setOnClickListener(new LanguagePickerListener(this));

        settings.loadSettings();

        prayerRowArrayList = new ArrayList<>();
        prayerRowArrayList2 = new ArrayList<>();

        // Resets the Ramadan day counter so that the first row shows day 1. addDayRow reads this
        // field, and the loop below increments it after each row.
        day = 1;
        // addDayRow changes the global methodIsNinth through setMethodFlag for every day. The
        // saved value is put back in the finally block, even if a row throws, so later code sees
        // the flag as it was.
        Boolean method = PrayerSettings.methodIsNinth;

        try {
            // Builds exactly 30 rows, with i as the offset from the start day. Rows 0 to 14 fill
            // the first list and rows 15 to 29 the second.
            for (int i = 0; i < 30; i++) {
                addDayRow(i);
                day++;
            }
        } finally {
            PrayerSettings.methodIsNinth = method;
        }

        adapter=new RamadanTableAdapter(this,prayerRowArrayList);

        // A zero divider also keeps fitListHeight's divider term at zero, so the computed height
        // is just padding plus row heights.
        prayertimelist.setDividerHeight(0);

        prayertimelist.setAdapter(adapter);

        adapter2=new RamadanTableAdapter(this,prayerRowArrayList2);

        prayertimelist1.setDividerHeight(0);

        prayertimelist1.setAdapter(adapter2);

        // Both lists sit inside a ScrollView, so each gets a fixed height equal to all of its
        // rows. The page then scrolls as one piece, and captureAndShare can draw every row.
        fitListHeight(prayertimelist);
        fitListHeight(prayertimelist1);

        dashedView.setVisibility(View.VISIBLE);
        // The listener runs after layout, when the dashed view has a real size. The hasLoaded flag
        // makes it draw only once.
        dashedView.getViewTreeObserver().addOnGlobalLayoutListener(new DashLineLayoutListener(this));

        scrollView.smoothScrollTo(0, 0);

        // Runs last because it recolours views found above and refreshes both adapters, which are
        // now set.
        applyTheme();

    }

    /**
     * Sets a ListView's height to the sum of its rows so that it never scrolls on its own.
     * Example: padding 4 and 4, with 15 rows measuring 40 px each, gives 8 + 600 = 608 px with a
     * zero divider. Does nothing if the list has no adapter.
     */
    public final void fitListHeight(ListView lv) {
        Adapter la = lv.getAdapter();
        if (la == null) return;

        int padding = lv.getPaddingTop() + lv.getPaddingBottom();
        int total = padding;

        for (int i = 0; i < la.getCount(); i++) {
            // A fresh view is inflated for each position (convertView is null), only to measure
            // it. These views are not the ones the list later displays.
            View item = la.getView(i, null, lv);

            // A measured child needs LayoutParams. WRAP_CONTENT in both directions lets each row
            // report its natural size.
            if (item instanceof ViewGroup) {
                item.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
            }

            // A measure spec of 0 is MeasureSpec.UNSPECIFIED, so the row reports its full height
            // with no limit from the parent.
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams lp = lv.getLayoutParams();
        // Adds one divider between each pair of rows, which is count - 1 dividers. With 15 rows
        // that is 14.
        lp.height = total + lv.getDividerHeight() * (la.getCount() - 1);
        lv.setLayoutParams(lp);
    }

    /**
     * Overrides the locale in the app's shared Resources configuration. Every later getString and
     * layout lookup uses it, until the system resets the configuration.
     */
    public final void setLocale(String languageCode) {
        Locale locale = LocaleHelper.localeFor(languageCode);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Sets the icon tint, picks the preset from themeId, and colours the labels, title strips,
     * masjid image, background and divider. It then rebinds both lists so their rows are redrawn.
     */
    public final void applyTheme() {

        // White is the default icon tint. Only theme 3 switches it to black, below.
        btnclose.setColorFilter(getResources().getColor(R.color.white));
        imageView1.setColorFilter(getResources().getColor(R.color.white));
        imageView2.setColorFilter(getResources().getColor(R.color.white));

        // Values outside 1 to 4 keep the current static theme and the white icons.
        switch (themeId) {
            case 1:
                theme = ThemePresets.theme6;
                break;
            case 2:
                theme = ThemePresets.theme5Bordered;
                break;
            case 3:
                theme = ThemePresets.theme5;
                btnclose.setColorFilter(getResources().getColor(R.color.black));
                imageView1.setColorFilter(getResources().getColor(R.color.black));
                imageView2.setColorFilter(getResources().getColor(R.color.black));
                break;
            case 4:
                theme = ThemePresets.theme4Alt;
                break;
        }

        // Note color
        if (theme.equals(ThemePresets.theme5Bordered) || theme.equals(ThemePresets.theme4Alt)) {
            lblnotes.setTextColor(getResources().getColor(R.color._lightGray));
        } else {
            lblnotes.setTextColor(getResources().getColor(R.color.colorGray));
        }

        LocaleUtils.applyLocaleText(lblGregorianDate);
        LocaleUtils.applyLocaleText(lblCity);
        LocaleUtils.applyLocaleText(lblCountry);
        LocaleUtils.applyLocaleText(lblIslamicDate);

        lblGregorianDate.setTextColor(getResources().getColor(theme.highlightColor));
        lblCity.setTextColor(getResources().getColor(theme.highlightColor));
        lblCountry.setTextColor(getResources().getColor(theme.backgroundColor));
        lblIslamicDate.setTextColor(getResources().getColor(theme.backgroundColor));

        // RoundRectShape takes x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. Only the two top corners are rounded by 15 px, so each title strip gets
        // rounded tops with a square bottom edge.
        float[] topCorners = {15, 15, 15, 15, 0, 0, 0, 0};
        // One ShapeDrawable instance is set as the background of both title strips, so a change to
        // its paint shows on both.
        ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(topCorners, null, null));
        shape.getPaint().setColor(getResources().getColor(theme.backgroundColor));

        lvtimetitle.setBackground(shape);
        lvtimetitle1.setBackground(shape);

        lblBottomWebAddress.setTextColor(getResources().getColor(theme.columnTextColor));
        theme.applyTint(imgViewMasjids, this);
        theme.applyBackground(rlsubview, this);
        dashedView.setColorFilter(getResources().getColor(theme.dividerColor));

        // Both adapters are null on the first pass only if applyTheme runs before initViews
        // assigns them. Here they exist, and rebinding lets the rows pick up the new theme.
        if(adapter!=null)
            adapter.notifyDataSetChanged();

        if(adapter2!=null)
            adapter2.notifyDataSetChanged();
    }

    /**
     * Called from onRequestPermissionsResult when request code 5000 is granted. The scroll view's
     * first child must already be laid out: a zero width or height makes createBitmap throw.
     */
    public final void captureAndShare() {
        // Hides the theme picker and close icons so that they do not appear in the shared image.
        // They are shown again right after drawing.
        AppUtils.setViewsVisible(false, imageView1, imageView2, btnclose);

        // The bitmap is twice the content's width and height, with 4 bytes per pixel. For example,
        // 1000 x 1500 content becomes 2000 x 3000 pixels, about 24 MB.
        Bitmap bitmap = Bitmap.createBitmap(
                scrollView.getChildAt(0).getWidth()*2, scrollView.getChildAt(0).getHeight()*2,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 2 makes the normal-size draw fill the doubled bitmap, giving a
        // sharper image rather than a quarter-filled one.
        canvas.scale(2f, 2f);

        scrollView.getChildAt(0).draw(canvas);

        AppUtils.setViewsVisible(true, imageView1, imageView2, btnclose);

        // The file name starts with "Ramadan-", the Gregorian year and a dash. TrimAndAppend adds
        // to it from the city label.
        StringBuilder fileName = new StringBuilder("Ramadan-").append(year1).append("-");
        PdfShareTask task = new PdfShareTask(
                this,
                TrimAndAppend.appendText(lblCity, fileName),
                theme
        );

        // The bitmap and the current theme are passed to PdfShareTask, which carries the sharing
        // on from here.
        task.execute(bitmap);
    }

    /**
     * Reapplies the chosen locale before leaving. Users who have purchased, or who get no ad,
     * close at once; otherwise the screen closes when the interstitial is dismissed.
     * super.onBackPressed is not called, so every path ends in an explicit finish.
     */
    @Override
    public final void onBackPressed() {

        // Same languageType-to-code mapping as onCreate, with "en" for any unlisted value.
        if (PrayerSettings.languageType == 0) {
            setLocale("en");
        } else if (PrayerSettings.languageType == 1) {
            setLocale("ar");
        } else if (PrayerSettings.languageType ==2) {
            setLocale("ms");
        } else if (PrayerSettings.languageType == 3) {
            setLocale("in");
        } else if (PrayerSettings.languageType ==4) {
            setLocale("bn");
        } else if (PrayerSettings.languageType == 5) {
            setLocale("tr");
        } else if (PrayerSettings.languageType ==6) {
            setLocale("fr");
        } else if (PrayerSettings.languageType ==7) {
            setLocale("ru");
        } else if (PrayerSettings.languageType ==8) {
            setLocale("ur");
        } else if (PrayerSettings.languageType ==9) {
            setLocale("fa");
        } else if (PrayerSettings.languageType ==10) {
            setLocale("de");
        } else if (PrayerSettings.languageType ==11) {
            setLocale("it");
        } else if (PrayerSettings.languageType ==12) {
            setLocale("es");
        } else if (PrayerSettings.languageType ==13) {
            setLocale("pt");
        } else if (PrayerSettings.languageType == 14) {
            setLocale("nl");
        } else if (PrayerSettings.languageType == 15) {
            setLocale("az");
        } else if (PrayerSettings.languageType == 16) {
            setLocale("bs");
        } else if(PrayerSettings.languageType==24)
        {
            setLocale("ro");
        } else if(PrayerSettings.languageType==25)
        {
            setLocale("pl");
        } else if(PrayerSettings.languageType==26)
        {
            setLocale("hi");
        } else if(PrayerSettings.languageType==27)
        {
            setLocale("ml");
        } else if(PrayerSettings.languageType==28)
        {
            setLocale("ha");
        } else if(PrayerSettings.languageType==29)
        {
            setLocale("sw");
        } else if(PrayerSettings.languageType==30)
        {
            setLocale("ta");
        } else if(PrayerSettings.languageType==31)
        {
            setLocale("te");
        } else if(PrayerSettings.languageType==32)
        {
            setLocale("kn");
        } else if(PrayerSettings.languageType==17)
        {
            setLocale("uz");
        } else if(PrayerSettings.languageType==18)
        {
            setLocale("uk");
        } else if(PrayerSettings.languageType==19)
        {
            setLocale("ja");
        } else if(PrayerSettings.languageType==20)
        {
            setLocale("ko");
        } else if(PrayerSettings.languageType==21)
        {
            setLocale("th");
        } else if(PrayerSettings.languageType==22)
        {
            setLocale("fil");
        } else if(PrayerSettings.languageType==23)
        {
            setLocale("zh");
        }
        else {
            setLocale("en");
        }

        PrayerSettings.getInstance(this);

        // The callback is stored before the ad is requested, so a shown ad can close the activity
        // when dismissed. If tryShowOnBackPress returns false, no ad is shown and the activity
        // closes here.
        if (!PrayerSettings.purchased) {
            // Finish once the ad is closed
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public final void onAdClosed() {
                    ShareRamadanprayerTable.this.finish();
                }
            };
            // Finish right away if no ad was shown
            if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
                finish();
            }
        }else {
            finish();
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 5000 is the request code this screen answers. Other codes are ignored apart from the
        // call to super.
        if (requestCode == 5000) {
            // An empty grantResults array, as when the request is interrupted, is handled the same
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                captureAndShare();
            } else {
                // Records the denial in shared settings under "keyIsStorageDeny" so that other
                // code can read it. apply writes it asynchronously.
                PrayerSettings.settingsEditor.putBoolean("keyIsStorageDeny", true);
                PrayerSettings.settingsEditor.apply();
            }
        }
    }

    /**
     * A configuration change can replace the Resources locale with the system one. Both the
     * landscape and portrait branches reapply the user's language with the same mapping as
     * onCreate. Any other orientation value changes nothing.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (PrayerSettings.languageType ==0) {
                setLocale("en");
            } else if (PrayerSettings.languageType ==1) {
                setLocale("ar");
            } else if (PrayerSettings.languageType ==2) {
                setLocale("ms");
            } else if (PrayerSettings.languageType ==3) {
                setLocale("in");
            } else if (PrayerSettings.languageType ==4) {
                setLocale("bn");
            } else if (PrayerSettings.languageType ==5) {
                setLocale("tr");
            } else if (PrayerSettings.languageType ==6) {
                setLocale("fr");
            } else if (PrayerSettings.languageType ==7) {
                setLocale("ru");
            } else if (PrayerSettings.languageType ==8) {
                setLocale("ur");
            } else if (PrayerSettings.languageType ==9) {
                setLocale("fa");
            } else if (PrayerSettings.languageType ==10) {
                setLocale("de");
            } else if (PrayerSettings.languageType ==11) {
                setLocale("it");
            } else if (PrayerSettings.languageType ==12) {
                setLocale("es");
            } else if (PrayerSettings.languageType ==13) {
                setLocale("pt");
            } else if (PrayerSettings.languageType ==14) {
                setLocale("nl");
            } else if (PrayerSettings.languageType ==15) {
                setLocale("az");
            } else if (PrayerSettings.languageType ==16) {
                setLocale("bs");
            } else if (PrayerSettings.languageType==24) {
                setLocale("ro");
            } else if(PrayerSettings.languageType==25) {
                setLocale("pl");
            }
            else if(PrayerSettings.languageType==26) {
                setLocale("hi");
            } else if(PrayerSettings.languageType==27)
            {
                setLocale("ml");
            }
            else if(PrayerSettings.languageType==28)
            {
                setLocale("ha");
            }
            else if(PrayerSettings.languageType==29)
            {
                setLocale("sw");
            }
            else if(PrayerSettings.languageType==30)
            {
                setLocale("ta");
            }
            else if(PrayerSettings.languageType==31)
            {
                setLocale("te");
            } else if(PrayerSettings.languageType==32)
            {
                setLocale("kn");
            } else if(PrayerSettings.languageType==17) {
                setLocale("uz");
            }
            else if(PrayerSettings.languageType==18) {
                setLocale("uk");
            }
            else if(PrayerSettings.languageType==19) {
                setLocale("ja");
            }
            else if(PrayerSettings.languageType==20) {
                setLocale("ko");
            }
            else if(PrayerSettings.languageType==21) {
                setLocale("th");
            }
            else if(PrayerSettings.languageType==22) {
                setLocale("fil");
            }
            else if(PrayerSettings.languageType==23) {
                setLocale("zh");
            }
            else {
                setLocale("en");
            }

        }
        else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (PrayerSettings.languageType ==0) {
                setLocale("en");
            } else if (PrayerSettings.languageType ==1) {
                setLocale("ar");
            } else if (PrayerSettings.languageType ==2) {
                setLocale("ms");
            } else if (PrayerSettings.languageType ==3) {
                setLocale("in");
            } else if (PrayerSettings.languageType ==4) {
                setLocale("bn");
            } else if (PrayerSettings.languageType ==5) {
                setLocale("tr");
            } else if (PrayerSettings.languageType ==6) {
                setLocale("fr");
            } else if (PrayerSettings.languageType ==7) {
                setLocale("ru");
            } else if (PrayerSettings.languageType ==8) {
                setLocale("ur");
            } else if (PrayerSettings.languageType ==9) {
                setLocale("fa");
            } else if (PrayerSettings.languageType ==10) {
                setLocale("de");
            } else if (PrayerSettings.languageType ==11) {
                setLocale("it");
            } else if (PrayerSettings.languageType ==12) {
                setLocale("es");
            } else if (PrayerSettings.languageType ==13) {
                setLocale("pt");
            } else if (PrayerSettings.languageType ==14) {
                setLocale("nl");
            } else if (PrayerSettings.languageType ==15) {
                setLocale("az");
            } else if (PrayerSettings.languageType ==16) {
                setLocale("bs");
            }  else if (PrayerSettings.languageType==24) {
                setLocale("ro");
            } else if(PrayerSettings.languageType==25) {
                setLocale("pl");
            }
            else if(PrayerSettings.languageType==26) {
                setLocale("hi");
            }
            else if(PrayerSettings.languageType==27)
            {
                setLocale("ml");
            }
            else if(PrayerSettings.languageType==28)
            {
                setLocale("ha");
            }
            else if(PrayerSettings.languageType==29)
            {
                setLocale("sw");
            }
            else if(PrayerSettings.languageType==30)
            {
                setLocale("ta");
            }
            else if(PrayerSettings.languageType==31)
            {
                setLocale("te");
            } else if(PrayerSettings.languageType==32)
            {
                setLocale("kn");
            } else if(PrayerSettings.languageType==17) {
                setLocale("uz");
            }
            else if(PrayerSettings.languageType==18) {
                setLocale("uk");
            }
            else if(PrayerSettings.languageType==19) {
                setLocale("ja");
            }
            else if(PrayerSettings.languageType==20) {
                setLocale("ko");
            }
            else if(PrayerSettings.languageType==21) {
                setLocale("th");
            }
            else if(PrayerSettings.languageType==22) {
                setLocale("fil");
            }
            else if(PrayerSettings.languageType==23) {
                setLocale("zh");
            }
            else {
                setLocale("en");
            }
        }
    }

    /**
     * Builds one table row for the day plusDay days after the start date and adds it to one of the
     * two lists. It reads and changes shared state: the day counter, cal, prayers, prayerTimes,
     * adapter1 and the global PrayerSettings method flag. The Calendar is lenient, so start dates
     * near a month's end roll into the next month.
     */
    public final void addDayRow(int plusDay) {
        if (PrayerSettings.languageType==0)
        {
            Locale locale = new Locale("en");
            new SimpleDateFormat("dd MMMM yyyy - EEEE", locale);

        } else if (PrayerSettings.languageType==1)
        {
            Locale locale = new Locale("ar");
            new SimpleDateFormat("dd MMMM yyyy - EEEE", locale);

        } else if (PrayerSettings.languageType ==2)
        {
            Locale locale = new Locale("ms");
            new SimpleDateFormat("dd MMMM yyyy - EEEE", locale);
        } else if (PrayerSettings.languageType ==3)
        {
            Locale locale = new Locale("in");
            new SimpleDateFormat("dd MMMM yyyy - EEEE", locale);
        } else {
            Locale locale = new Locale("en");
            new SimpleDateFormat("dd MMMM yyyy - EEEE", locale);

        }

        // Starts from the current time. Only month, year and day of month are overwritten, so the
        // hour and minute of "now" stay in cal.
        cal = Calendar.getInstance();
        if (isFixedDate) {

            cal.set(Calendar.MONTH, month1-1);
            cal.set(Calendar.YEAR, year1);
        }

        // Lenient overflow moves across the month. Example: in a 30-day month, day1 28 with
        // plusDay 4 gives 32, which resolves to day 2 of the next month.
        cal.set(Calendar.DAY_OF_MONTH, day1 + plusDay);

        settings.loadCustomAngles();

        // A new row object for each call. The list keeps it, so reusing one instance would make
        // every row show the last day.
        adapter1 = new PrayerRow();
        GregorianCalendar gc = new GregorianCalendar(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        // hc is built from the row's Gregorian date. Its day, its month (through
        // gregorianMonthName) and its weekday fill the date and weekday columns.
        HijriDate hc = new HijriDate(gc);
        String ramadanDay, dateDay;

        // Same digit-script rules as the header years. The hijri column gets the running day
        // counter, not a value computed from the date.
        if (PrayerSettings.languageType ==1) {
            ramadanDay = ReminderUtils.formatArabicIndic(day);
            dateDay = ReminderUtils.formatArabicIndic(hc.day);
        } else
        if (PrayerSettings.languageType ==8) {
            ramadanDay = ReminderUtils.formatNumberInScript(day, PrayerSettings.languageType);
            dateDay = ReminderUtils.formatNumberInScript(hc.day, PrayerSettings.languageType);
        } else
        if (PrayerSettings.languageType ==9) {
            ramadanDay = ReminderUtils.formatNumberInScript(day, PrayerSettings.languageType);
            dateDay = ReminderUtils.formatNumberInScript(hc.day, PrayerSettings.languageType);
        } else
        if (PrayerSettings.languageType ==4) {
            ramadanDay = ReminderUtils.toBengaliDigits(day);
            dateDay = ReminderUtils.toBengaliDigits(hc.day);
        } else {
            ramadanDay = String.valueOf(day);
            dateDay = String.valueOf(hc.day);
        }

        adapter1.hijri = AffixJoin.wrap("", ramadanDay, "");
        StringBuilder dateBuilder = ZeroPadAndBuilder.builder("", dateDay, " ");
        // The English month name is matched to a short localized resource. If no name matches,
        // tablemonth stays null, and StringBuilder.append then writes the text "null".
        String MonthName = HijriDate.gregorianMonthName(hc.month);
        String tablemonth = null;

        if (MonthName.equals("January")) {
            tablemonth = getResources().getString(R.string.short_january);
        } else if (MonthName.equals("February")) {
            tablemonth = getResources().getString(R.string.short_february);
        } else if (MonthName.equals("March")) {
            tablemonth = getResources().getString(R.string.short_march);
        } else if (MonthName.equals("April")) {
            tablemonth = getResources().getString(R.string.short_april);
        } else if (MonthName.equals("May")) {
            tablemonth = getResources().getString(R.string.short_may);
        } else if (MonthName.equals("June")) {
            tablemonth = getResources().getString(R.string.short_june);
        } else if (MonthName.equals("July")) {
            tablemonth = getResources().getString(R.string.short_july);
        } else if (MonthName.equals("August")) {
            tablemonth = getResources().getString(R.string.short_august);
        } else if (MonthName.equals("September")) {
            tablemonth = getResources().getString(R.string.short_september);
        } else if (MonthName.equals("October")) {
            tablemonth = getResources().getString(R.string.short_october);
        } else if (MonthName.equals("November")) {
            tablemonth = getResources().getString(R.string.short_november);
        } else if (MonthName.equals("December")) {
            tablemonth = getResources().getString(R.string.short_december);
        }
        adapter1.date = StringJoin.join("", dateBuilder.append(tablemonth).toString());


        // These strings must match what weekdayShort returns exactly, including "Thr" for
        // Thursday. No match leaves adapter1.note unset.
        if (HijriDate.weekdayShort(hc.toGregorianCalendar()).equals("Sun")) {
            adapter1.note = "" + getResources().getString(R.string.sun);
        } else if (HijriDate.weekdayShort(hc.toGregorianCalendar()).equals("Mon")) {
            adapter1.note = "" + getResources().getString(R.string.mon);
        } else if (HijriDate.weekdayShort(hc.toGregorianCalendar()).equals("Tue")) {
            adapter1.note = "" + getResources().getString(R.string.tue);
        } else if (HijriDate.weekdayShort(hc.toGregorianCalendar()).equals("Wed")) {
            adapter1.note = "" + getResources().getString(R.string.wed);
        } else if (HijriDate.weekdayShort(hc.toGregorianCalendar()).equals("Thr")) {
            adapter1.note = "" + getResources().getString(R.string.thr);
        } else if (HijriDate.weekdayShort(hc.toGregorianCalendar()).equals("Fri")) {
            adapter1.note = "" + getResources().getString(R.string.fri);
        } else if (HijriDate.weekdayShort(hc.toGregorianCalendar()).equals("Sat")) {
            adapter1.note = "" + getResources().getString(R.string.sat);
        }

        // Only hDate.month is used, as the input to setMethodFlag.
        HijriDate hDate;

        // With calendarType 1, the Hijri date comes from the current month and year, with cal's
        // day plus plusDay plus one. toHijri takes a 1-based month, hence the + 1. Other types
        // shift hc by 0 days. Only hDate.month is used below.
        if (PrayerSettings.calendarType ==1) {
            Calendar now = new GregorianCalendar();
            now.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + plusDay);
            int gDay = now.get(Calendar.DAY_OF_MONTH);
            int gMonth = now.get(Calendar.MONTH);
            int gYear = now.get(Calendar.YEAR);
            now.get(Calendar.DAY_OF_WEEK);
            GregorianCalendar g = new GregorianCalendar(gYear, gMonth, gDay + 1);
            g.add(Calendar.DAY_OF_YEAR, 0);

            int[] h = HijriConverter.getInstance().toHijri(g.get(Calendar.YEAR), g.get(Calendar.MONTH) + 1, g.get(Calendar.DAY_OF_MONTH));
            hDate = new HijriDate(true, h[0], h[1], h[2], g.get(Calendar.DAY_OF_WEEK));
        } else {
            hDate = HijriConverter.getInstance().toHijriDate(hc, 0);
        }

        // Sets the global method flag from this row's Hijri month before the times are calculated.
        // initViews restores the original flag after all rows are built.
        PrayerSettings.setMethodFlag(hDate.month);

        prayers = new PrayerSchedule();
        // Fills prayers.times for cal's date using the loaded settings and custom angles.
        TimeZoneUtils.calculatePrayerTimes(this, prayers, settings, cal, false);

        prayerTimes = prayers.times;

        prayers.getCurrentPrayer();

        // The text must read "h:mm", optionally with spaces and AM or PM. Any other shape makes
        // the split or the parseInt below throw.
        String displayValue = prayerTimes[0].formatTimeDefault();

        // The number of minutes subtracted from the first prayer time to give the suhoor time.
        int imsakTimeOffset = PrayerSettings.imsakMinutes;

        String suhoor="";

        String imsaktime = "", ampm = "";
        // Removing spaces first lets "5:10 AM" and "5:10AM" both become "5:10AM" before the AM/PM
        // check.
        if (displayValue.contains(" ")) {
            imsaktime = displayValue.replace(" ", "");
        } else {
            imsaktime = displayValue;
        }

        // Records the period and strips it, leaving "h:mm" to split. Text with neither marker is
        // treated as 24-hour.
        if (imsaktime.contains("PM")) {
            ampm = "PM";
            imsaktime = imsaktime.replace("PM", "");
        } else if (imsaktime.contains("AM")) {
            ampm = "AM";
            imsaktime = imsaktime.replace("AM", "");
        }

        String[] array = imsaktime.split(":");
        int hour = Integer.parseInt(String.valueOf(array[0]).trim());
        int minutes = Integer.parseInt(String.valueOf(array[1]).trim());
        int val0;

        // Converts to 24-hour time: 1 PM to 11 PM add 12, 12 PM stays 12, and 12 AM becomes 0.
        if (ampm.equals("PM")) {
            if (hour < 12) {
                hour += 12;
            }
        } else if (ampm.equals("AM")) {
            if (hour == 12) {
                hour = 0;
            }
        }
        // Suhoor ends the imsak offset before the first prayer time, wrapped to one day
        int totalMinutes = (hour * 60) + minutes;
        totalMinutes = totalMinutes - imsakTimeOffset;
        // floorMod keeps the result between 0 and 1439 when the offset crosses midnight. Example:
        // 12:05 AM is 5 minutes; minus 10 gives -5, which wraps to 1435, or 23:55.
        totalMinutes = Math.floorMod(totalMinutes, 24 * 60);
        int hrs = totalMinutes / 60;
        // The 12-hour display hour: 23 gives 11, 12 stays 12 and 0 gives 12. Example: 1435 minutes
        // gives hrs 23, val0 11 and minpart 55.
        if (hrs > 12) {
            val0 = hrs - 12;
        } else {
            val0 = (hrs == 0) ? 12 : hrs;
        }
        // The minutes left after whole hours. It equals totalMinutes % 60 because totalMinutes is
        // never negative here.
        int minpart = totalMinutes - (hrs * 60);

        // 24-hour output uses the wrapped totalMinutes directly. val0 and the period label are
        // only used by the 12-hour path.
        if(TimeFormatter.is24HourFormat(this))
        {
            suhoor = TimeFormatter.formatHourMinute(Math.floorDiv(totalMinutes, 60), Math.floorMod(totalMinutes, 60));
        }
        else {
            String minval;
            // Pads the minutes to two digits for the plain-digit branch: 0 gives "00" and 5 is
            // prefixed with "0".
            if (minpart == 0) {
                minval = "00";
            } else if (minpart < 10) {
                minval = PrefixJoin.prefixed(minpart, "0");
            } else {
                minval = PrefixJoin.prefixed(minpart, "");
            }

            String CalHour;
            // Languages 1, 8 and 9 pass minutes before hours, while Bengali (4) and the plain
            // branch put hours first. Each script branch pads one-character parts on its own,
            // because formatted digits are not padded by minval.
            if (PrayerSettings.languageType == 1) {
                String formattedHours1 = String.valueOf(val0);
                formattedHours1 = ReminderUtils.formatArabicIndic(Integer.parseInt(formattedHours1));
                String formattedMinutes1 = String.valueOf(minpart);
                formattedMinutes1 = ReminderUtils.formatArabicIndic(Integer.parseInt(formattedMinutes1));
                if (formattedMinutes1.length() < 2)
                    formattedMinutes1 = "\u0660" + formattedMinutes1;
                if (formattedHours1.length() < 2)
                    formattedHours1 = "\u0660" + formattedHours1;
                // Arguments here are minutes, separator, hours.
                CalHour = SineAndJoin.join(formattedMinutes1, " : ", formattedHours1);
            } else if (PrayerSettings.languageType == 8) {
                String formattedHours1 = ReminderUtils.formatNumberInScript(val0, PrayerSettings.languageType);
                String formattedMinutes1 = ReminderUtils.formatNumberInScript(minpart, PrayerSettings.languageType);
                if (formattedMinutes1.length() < 2)
                    formattedMinutes1 = ZeroPadAndBuilder.padZero(formattedMinutes1, new StringBuilder());
                if (formattedHours1.length() < 2)
                    formattedHours1 = ZeroPadAndBuilder.padZero(formattedHours1, new StringBuilder());
                CalHour = SineAndJoin.join(formattedMinutes1, " : ", formattedHours1);
            } else if (PrayerSettings.languageType == 9) {
                String formattedHours1 = ReminderUtils.formatNumberInScript(val0, PrayerSettings.languageType);
                String formattedMinutes1 = ReminderUtils.formatNumberInScript(minpart, PrayerSettings.languageType);
                if (formattedMinutes1.length() < 2)
                    formattedMinutes1 = ZeroPadAndBuilder.padZero(formattedMinutes1, new StringBuilder());
                if (formattedHours1.length() < 2)
                    formattedHours1 = ZeroPadAndBuilder.padZero(formattedHours1, new StringBuilder());
                // Built with plain concatenation rather than SineAndJoin, in the same
                // minutes-first order.
                CalHour = formattedMinutes1 + " : " + formattedHours1;
                Log.e("displayValue1----",CalHour);
            } else if (PrayerSettings.languageType == 4) {
                String formattedHours1 = String.valueOf(val0);
                formattedHours1 = ReminderUtils.toBengaliDigits(Integer.parseInt(formattedHours1));
                String formattedMinutes1 = String.valueOf(minpart);
                formattedMinutes1 = ReminderUtils.toBengaliDigits(Integer.parseInt(formattedMinutes1));
                if (formattedHours1.length() < 2)
                    formattedHours1 = "\u09e6" + formattedHours1;
                if (formattedMinutes1.length() < 2)
                    formattedMinutes1 = "\u09e6" + formattedMinutes1;

                // Hours come first here, with a bare ":" separator.
                CalHour = SineAndJoin.join(formattedHours1, ":", formattedMinutes1);
            } else {
                String s = "";
                // Pads the hour to two digits. Example: 300 minutes gives val0 5 and minval "00",
                // so "05:00".
                if (val0 < 10) {
                    s = "0";
                }
                CalHour = s + val0 + ":" + minval;
            }

            // The period label is chosen from the 24-hour hrs value rather than the original AM/PM
            // marker, so a time that wraps past midnight gets the label for its new hour.
            String sr =  CalendarText.hourPeriodLabel(this, hrs);
            CalHour = CalendarText.prependName(CalHour, sr);

            suhoor = CalHour;
            Log.e("displayValue----",suhoor);
        }

        String iftar, iftartime = "";
        // The iftar column comes from prayerTimes index 5, whatever the variable name says.
        String ValueOfTomorrowFajr = prayerTimes[5].formatTimeWithLog();
        // A non-null result here overrides the AM/PM resource string in the fallback path below.
        String regionalclass = CalendarText.parseHourPeriodAuto(ValueOfTomorrowFajr);

        // When formatTimeForLocale returns non-null text, that text is used as is. The fallback
        // runs only when it returns null.
        if ((iftartime = TimeFormatter.formatTimeForLocale(this, ValueOfTomorrowFajr)) == null)
        {
            String pm = "";
            // Text without "AM" is always labelled PM, even if it has no "PM" marker.
            if (ValueOfTomorrowFajr.contains("AM")) {
                pm = getResources().getString(R.string.am);
                ValueOfTomorrowFajr = ValueOfTomorrowFajr.replace("AM", "");
            } else {
                pm = getResources().getString(R.string.pm);
                ValueOfTomorrowFajr = ValueOfTomorrowFajr.replace("PM", "");
            }
            if (PrayerSettings.languageType==1) {
                iftartime = ValueOfTomorrowFajr.replace(" ", " ");
            } else if (PrayerSettings.languageType==8) {
                iftartime = ValueOfTomorrowFajr.replace(" ", " ");
            } else if (PrayerSettings.languageType==9) {
                iftartime = ValueOfTomorrowFajr.replace(" ", " ");
            } else if (PrayerSettings.languageType ==4) {
                // Spaces are removed, and a four-character time such as "6:15" is brought to five
                // characters with the shown leading character.
                iftartime = ValueOfTomorrowFajr.replace(" ", "");
                if (iftartime.length() < 5) {
                    iftartime = "\u09e6" + iftartime;
                }
            } else {
                // Pads "6:15" to "06:15" so that one-digit hours line up with two-digit ones.
                iftartime = ValueOfTomorrowFajr.replace(" ", "");
                if (iftartime.length() < 5) {
                    iftartime = "0" + iftartime;
                }
            }

            if (regionalclass != null) {
                iftartime = CalendarText.prependName(iftartime, regionalclass);
            } else {
                iftartime = CalendarText.prependName(iftartime, pm);
            }
        }

        iftar = iftartime;

        // Both time columns are set last. The row already holds its hijri, date and, when the
        // weekday matched, note values.
        adapter1.suhoor = suhoor;
        adapter1.iftaar = iftar;

        // The first 15 days go to the first list, the rest to the second
        if (prayerRowArrayList.size()<15)
        {
            prayerRowArrayList.add(adapter1);
        }
        else {
            prayerRowArrayList2.add(adapter1);
        }

    }
}
