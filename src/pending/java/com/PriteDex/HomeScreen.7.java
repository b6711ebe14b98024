package com.PriteDex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import ads.AdState;
import base.BaseActivity;
import app.cards2.CardSettings;
import com.ZalreLia.Allahname.NamesList;
import com.PriteDex.moon.MoonActivity;
import com.Garvalix.Quranview;
import com.Melletix.syveTia;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.utils.FitWidthAtBottomImageView;
import com.utils.InterstitialAdManager;
import com.utils.living.LivingSceneView;
import com.utils.tracker.TrackerActivity;
import app.config.HijriOffset;
import app.config.RemoteConfig;
import app.settings3.AdhanHelper;
import app.settings3.AdsGate;
import core.HomeState;
import core.LoadingDialogs;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.UpgradePromptHelper;
import app.settings3.WallpaperThemes;
import app.format.CalendarText;
import app.listeners.FeatureRouter;
import helpers.HomeHelper;
import hijri.HijriConverter;
import hijri.HijriDate;
import app.home3.HomeMenuPanel;
import app.home3.HomeScreenLayout;
import app.home3.HomeV3Flags;
import app.prayer.ipc.MiscUtils;
import menu.HomeMenu;
import app.format2.ReminderUtils;
import app.quran.ui.LastRead;
import app.widget.tasks.WidgetRefresher;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Home activity. It shows today's Gregorian and Hijri dates, applies the wallpaper theme, toggles
 * the adhan for the current prayer, and routes widget or notification extras to the matching
 * screen.
 */
public class HomeScreen extends BaseActivity
        implements android.view.View.OnClickListener {

    public static PrayerSettings settings;
    public static HomeState homeState;
    public static int activeDayOffset = 0;
    public FitWidthAtBottomImageView backgroundImage;
    public LivingSceneView livingScene;
    public View livingCard;
    public HomeHelper homeHelper;
    public boolean isRefreshing;
    public RelativeLayout upsideLayout;
    public ImageView iconM;
    public HomeScreen homeContext;
    public boolean adLoaded;
    public HomeMenuPanel backHandler;
    public Calendar calendar2;
    public Handler handler;
    public int currentMode;
    public TextView headerText;
    public TextView gregorianDateView;
    public TextView hijriDateView;
    public NestedScrollView scrollView;
    public ArrayList<Map<String, Object>> cityList;
    public ProgressDialog progressDialog;
    public androidx.appcompat.app.b_2 adLoadingDialog;
    public String cachedText;
    public ImageView giftImage;
    public ImageView adhanToggle;
    public ImageView closeIcon;
    public String messageText;
    public String currentHijriMonth;
    public final java.util.concurrent.ExecutorService backgroundExecutor;

    /**
     * Fills the Gregorian and Hijri date labels and syncs the adhan icon. The numeric Calendar
     * fields are 1 YEAR, 2 MONTH (zero-based), 5 DAY_OF_MONTH, 6 DAY_OF_YEAR and 7 DAY_OF_WEEK.
     * calendar2, adhanToggle and both date views must be set before this runs.
     */
    public final void updateDates() {
        Calendar calendar = Calendar.getInstance();
        GregorianCalendar dayCalendar = new GregorianCalendar();
        dayCalendar.set(5, calendar.get(5));
        int mCalDay = dayCalendar.get(5);
        // MONTH is zero-based, so March reads 2 and 3 is passed to gregorianMonthName.
        int mCalMonth = dayCalendar.get(2) + 1;
        int mCalYear = dayCalendar.get(1);
        dayCalendar.get(7);
        String monthName = localizeGregorianMonth(HijriDate.gregorianMonthName(mCalMonth));
        String mdaystr;
        String mTmp;
        // Digit script depends on languageType. 1 gives Arabic-Indic digits, 4 gives Bengali
        // digits, 8 and 9 go through formatNumberInScript, and every other value uses plain ASCII
        // digits.
        int i = PrayerSettings.languageType;
        if (i == 1) {
            mdaystr = ReminderUtils.formatArabicIndic(mCalDay);
            mTmp = ReminderUtils.formatArabicIndic(mCalYear);
        } else if (i == 8) {
            mdaystr = ReminderUtils.formatNumberInScript(mCalDay, i);
            mTmp = ReminderUtils.formatNumberInScript(mCalYear, PrayerSettings.languageType);
        } else if (i == 9) {
            mdaystr = ReminderUtils.formatNumberInScript(mCalDay, i);
            mTmp = ReminderUtils.formatNumberInScript(mCalYear, PrayerSettings.languageType);
        } else if (i == 4) {
            mdaystr = ReminderUtils.toBengaliDigits(mCalDay);
            mTmp = ReminderUtils.toBengaliDigits(mCalYear);
        } else {
            mdaystr = String.valueOf(mCalDay);
            mTmp = String.valueOf(mCalYear);
        }
        String dateLabel = CalendarText.formatFullDate(mdaystr, monthName, mTmp);
        // formatFullDate returns null when it has no pattern for the language, so the label is
        // then built by concatenation.
        if (dateLabel == null) {
            dateLabel = mdaystr + CalendarText.abbreviationSuffix() + " " + CalendarText.ofPrefix() + CalendarText.localizeMonthName(this, monthName) + " " + CalendarText.ofPrefix() + mTmp;
        }
        this.gregorianDateView.setText(dateLabel);
        if (CardSettings.prefs == null) {
            CardSettings.loadSettings(this);
        }
        int offset = 0;
        // Any failure while saving or reading the country offset leaves offset at 0, so only
        // hijriCorrectionDay shifts the date.
        try {
            String countryCode = PrayerSettings.countryCode;
            HijriOffset.saveHijriDate(this.homeContext, countryCode);
            offset = HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
        } catch (Exception e) {
        }
        // Reset to the current instant before shifting. add() on DAY_OF_MONTH rolls across month
        // and year, so Jan 31 plus 1 gives Feb 1.
        dayCalendar.setTimeInMillis(calendar.getTimeInMillis());
        dayCalendar.add(5, PrayerSettings.hijriCorrectionDay + offset);
        int hDay = dayCalendar.get(5);
        int hMonth = dayCalendar.get(2);
        int hYear = dayCalendar.get(1);
        dayCalendar.get(7);
        HijriConverter.getInstance().getClass();
        // The constructor takes a zero-based month and normalises overflow, so (2024, 0, 32)
        // becomes Feb 1. The +1 on the month below turns it one-based for convert, which returns
        // {day, month, year}.
        GregorianCalendar hMtmp1 = new GregorianCalendar(hYear, hMonth, hDay + 1);
        hMtmp1.add(6, 0);
        int[] hijri = HijriConverter.convert(hMtmp1.get(1), hMtmp1.get(2) + 1, hMtmp1.get(5));
        int hijriDay = hijri[0];
        int hijriMonth = hijri[1];
        int hijriYear = hijri[2];
        hMtmp1.get(7);
        dayCalendar.add(6, calendar.get(5) + 1);
        localizeHijriMonth(HijriDate.hijriMonthName(hijriMonth));
        // skipDays comes from the sunset rule. It pushes the displayed Hijri date forward when the
        // roll-over day applies.
        int skipDays = PrayerSettings.getSunsetRollDay(this.homeContext);
        Calendar calendar3 = Calendar.getInstance();
        GregorianCalendar nextCalendar = new GregorianCalendar();
        // A lenient calendar normalises a day past month end, so day 31 plus 1 moves into the next
        // month.
        nextCalendar.set(5, calendar3.get(5) + skipDays);
        nextCalendar.get(5);
        int mMonth2 = nextCalendar.get(2) + 1;
        nextCalendar.get(1);
        nextCalendar.get(7);
        localizeGregorianMonth(HijriDate.gregorianMonthName(mMonth2));
        if (CardSettings.prefs == null) {
            CardSettings.loadSettings(this);
        }
        int nextOffset = 0;
        try {
            nextOffset = HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
        } catch (Exception e2) {
        }
        // Net shift for the shown Hijri date. With correction -1, country offset 0 and skipDays 1,
        // the date ends up unshifted.
        int nextDayOffset = PrayerSettings.hijriCorrectionDay + nextOffset;
        nextCalendar.setTimeInMillis(calendar3.getTimeInMillis());
        nextCalendar.add(5, nextDayOffset + skipDays);
        int hDay2 = nextCalendar.get(5);
        int hMonth2 = nextCalendar.get(2);
        int hYear2 = nextCalendar.get(1);
        nextCalendar.get(7);
        HijriConverter.getInstance().getClass();
        GregorianCalendar mTmp2 = new GregorianCalendar(hYear2, hMonth2, hDay2 + 1);
        mTmp2.add(6, 0);
        // This second conversion is the one whose day, month and year appear in hijriDateView.
        int[] hijri2 = HijriConverter.convert(mTmp2.get(1), mTmp2.get(2) + 1, mTmp2.get(5));
        int hijriDay2 = hijri2[0];
        int hijriMonth2 = hijri2[1];
        int hijriYear2 = hijri2[2];
        mTmp2.get(7);
        nextCalendar.add(6, calendar3.get(5) + skipDays);
        String nextHijriMonthName = localizeHijriMonth(HijriDate.hijriMonthName(hijriMonth2));
        String hijriDayText;
        String hijriYearText;
        int i2 = PrayerSettings.languageType;
        if (i2 == 1) {
            hijriDayText = ReminderUtils.formatArabicIndic(hijriDay2);
            hijriYearText = ReminderUtils.formatArabicIndic(hijriYear2);
        } else if (i2 == 8) {
            hijriDayText = ReminderUtils.formatNumberInScript(hijriDay2, i2);
            hijriYearText = ReminderUtils.formatNumberInScript(hijriYear2, PrayerSettings.languageType);
        } else if (i2 == 9) {
            hijriDayText = ReminderUtils.formatNumberInScript(hijriDay2, i2);
            hijriYearText = ReminderUtils.formatNumberInScript(hijriYear2, PrayerSettings.languageType);
        } else if (i2 == 4) {
            hijriDayText = ReminderUtils.toBengaliDigits(hijriDay2);
            hijriYearText = ReminderUtils.toBengaliDigits(hijriYear2);
        } else {
            hijriDayText = String.valueOf(hijriDay2);
            hijriYearText = String.valueOf(hijriYear2);
        }
        String hijriLabel = CalendarText.formatDateWithYear(hijriDayText, nextHijriMonthName, hijriYearText);
        // Fallback format is "day month year" separated by single spaces.
        if (hijriLabel == null) {
            hijriLabel = hijriDayText + " " + nextHijriMonthName + " " + hijriYearText;
        }
        this.hijriDateView.setText(hijriLabel);
        // Asks the moon widget to redraw after the Hijri label changes.
        WidgetRefresher.requestMoonRefresh(this);

        // Covers five days relative to calendar2, from yesterday (-1) through three days ahead
        // (+3).
        for (int i3 = -1; i3 < 4; i3++) {
            Calendar calendar1 = new GregorianCalendar();
            if (CardSettings.prefs == null) {
                CardSettings.loadSettings(this);
            }
            int loopOffset = 0;
            try {
                loopOffset = HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
            } catch (Exception e3) {
            }
            int dayOfMonth = this.calendar2.get(5) + i3;
            // The day value may fall outside the month. set() on a lenient calendar carries it
            // into the neighbouring month.
            calendar1.set(5, PrayerSettings.hijriCorrectionDay + loopOffset + dayOfMonth);
            int hDay3 = calendar1.get(5);
            int hMonth3 = calendar1.get(2);
            int hYear3 = calendar1.get(1);
            calendar1.get(7);
            HijriConverter.getInstance().getClass();
            GregorianCalendar hMtmp3 = new GregorianCalendar(hYear3, hMonth3, hDay3 + 1);
            hMtmp3.add(6, 0);
            int[] hijri3 = HijriConverter.convert(hMtmp3.get(1), hMtmp3.get(2) + 1, hMtmp3.get(5));
            int hijriDay3 = hijri3[0];
            int hijriMonth3 = hijri3[1];
            int hijriYear3 = hijri3[2];
            hMtmp3.get(7);
            // manualLocation is unboxed here and must not be null. When true the Hijri day is
            // used, otherwise the Gregorian day.
            String dayLabel = PrayerSettings.manualLocation.booleanValue() ? String.valueOf(hijriDay3).toString() : String.valueOf(hDay3).toString();
            dayLabel.trim();
        }
        int adhanSyncPrayerIndex = getPrayerIndex();
        // A negative index means no current prayer, so the icon keeps its previous image.
        if (adhanSyncPrayerIndex >= 0) {
            this.adhanToggle.setImageResource(AdhanHelper.isAdhanSilent(adhanSyncPrayerIndex) ? com.SydaTro.IslamicCalFree.R.drawable.adhanoff : com.SydaTro.IslamicCalFree.R.drawable.adhanon);
        }
    }

    public final void openHomeMenu() {
        HomeMenu.open(this);
    }

    public final void showMessageDialog(String message) {
        // A failure to show the dialog, for example while the activity is finishing, is only
        // logged.
        try {
            new AlertDialog.Builder(this.homeContext).setMessage(message).setPositiveButton(this.homeContext.getResources().getString(com.SydaTro.IslamicCalFree.R.string.ok), new OkClickListener()).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setAppLocale(String language) {
        Locale locale = LocaleHelper.localeFor(language);
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        android.content.res.Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Only resources loaded after this call use the new locale. Views that are already
        // inflated keep their text.
        resources.updateConfiguration(config, metrics);
    }

    public final void showInterstitialIfNeeded() {
        // While an upgrade prompt is due, no interstitial is tried and the launch extras are
        // handled straight away.
        if (!UpgradePromptHelper.shouldShowUpgrade(this)) {
            PrayerSettings.getInstance(this).loadSettings();

            System.out.println("ADS TEST ??????");
            System.out.println(
                    String.valueOf(true) + " "
                            + String.valueOf(isNetworkAvailable()) + " "
                            + String.valueOf(!PrayerSettings.purchased.booleanValue()) + " "
                            + String.valueOf(!AdState.adsRemoved));
            System.out.println(isNetworkAvailable());
            System.out.println(!PrayerSettings.purchased.booleanValue());
            System.out.println(!AdState.adsRemoved);

            // Skips the interstitial while the minimum gap since the last one has not passed.
            gapCheck: {
                try {
                    // Default gap is 60 seconds, or 60,000 ms. If reading the config fails, the
                    // gap check is skipped and the ad may still load.
                    long minGapMillis = RemoteConfig.getNumber(60, "inter_min_gap_secs") * 1000L;
                    // A time of 0 means no interstitial has been shown yet, so the gap does not
                    // apply.
                    if (InterstitialAdManager.lastInterstitialTime > 0L
                            && System.currentTimeMillis() - InterstitialAdManager.lastInterstitialTime < minGapMillis) {
                        break gapCheck;
                    }
                } catch (Throwable e) {
                }
                // All conditions must hold. purchased is unboxed and must not be null.
                if (isNetworkAvailable() && !PrayerSettings.purchased && !AdState.adsRemoved
                        && AdsGate.ready && !MiscUtils.isAlarmActive()) {
                    // The loading dialog is created once and reused. If it is already up, it is
                    // dismissed and shown again.
                    if (adLoadingDialog == null) adLoadingDialog = LoadingDialogs.create(this);
                    if (!adLoadingDialog.isShowing()) adLoadingDialog.show();
                    else {
                        adLoadingDialog.dismiss();
                        adLoadingDialog.show();
                    }
                    InterstitialAd.load(new AdRequest.Builder(com.google.android.gms.common.internal.w_2.g(this)).build(),
                            new InterstitialListener(this));
                    // Returning here means handleLaunchIntent is not called on the ad path.
                    return;
                }
            }
            System.out.println("DO NOTHING ELSE");
            handleLaunchIntent();
        } else {
            handleLaunchIntent();
        }
    }

    public final void applyNightTheme() {
        int index = WallpaperThemes.resolveThemeIndex(this);
        // Themes 2 to 4 use the gift3 icon and all other indexes use the white variant.
        if (index < 2 || index > 4) {
            this.giftImage.setBackgroundResource(com.SydaTro.IslamicCalFree.R.drawable.gift3white);
        } else {
            this.giftImage.setBackgroundResource(com.SydaTro.IslamicCalFree.R.drawable.gift3);
        }
        this.closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        this.iconM.setScaleType(ImageView.ScaleType.FIT_XY);
        // Gift themes swap the static wallpaper for the animated living scene and hide the header
        // widgets.
        boolean isGift = WallpaperThemes.isGiftThemeIndex(index);
        this.livingScene.setVisibility(isGift ? View.VISIBLE : View.GONE);
        this.livingCard.setVisibility(isGift ? View.VISIBLE : View.GONE);
        this.upsideLayout.setVisibility(isGift ? View.INVISIBLE : View.VISIBLE);
        this.closeIcon.setVisibility(isGift ? View.INVISIBLE : View.VISIBLE);
        this.headerText.setVisibility(isGift ? View.INVISIBLE : View.VISIBLE);
        if (HomeV3Flags.isEnabled()) {
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.rlupside, View.INVISIBLE);
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.imgviewplus, View.INVISIBLE);
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.timeRemaining, View.INVISIBLE);
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.livingCard, View.GONE);
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.hv3WallRow, View.VISIBLE);
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.hv3WallLabel, View.VISIBLE);
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.hv3WallMute, View.VISIBLE);
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.hv3WallGhost, View.INVISIBLE);
        }
        if (isGift) {
            this.backgroundImage.setVisibility(View.INVISIBLE);
            this.backgroundImage.setImageDrawable(null);
            // The scene number is the theme index minus 11, so index 12 gives scene 1.
            this.livingScene.setScene(index - 11);
            // The animation runs only while isRefreshing is true.
            this.livingScene.setActive(this.isRefreshing);
            syncLivingCard(-1L);
            return;
        }
        this.livingScene.setActive(false);
        FitWidthAtBottomImageView bg = this.backgroundImage;
        // The anchor falls back to theme 0's flag when the index is not valid. Free themes anchor
        // with 0, the others with 2.
        int flagIndex = WallpaperThemes.isValidIndex(index) ? index : 0;
        bg.setAnchor(WallpaperThemes.freeThemeFlags[flagIndex] ? 0 : 2);
        this.backgroundImage.setVisibility(View.VISIBLE);
        this.backgroundImage.setImageResource(WallpaperThemes.themeDrawables[index]);
        this.closeIcon.setImageResource(WallpaperThemes.plusThemeDrawables[index]);
        this.iconM.setImageResource(WallpaperThemes.upsideThemeDrawables[index]);
        // Theme 10 gets its own multiply tint. The tint is applied only in night mode and cleared
        // otherwise.
        int vaikraitTint = (index == 10) ? -6710887 : -3355444;
        ImageView[] imgs = {this.backgroundImage, this.closeIcon, this.iconM};
        boolean isNightMode = NightThemeUtils.nightMode;
        for (ImageView imageView : imgs) {
            if (imageView != null) {
                // Every non-null themed view gets this tag, whether or not night mode is on.
                imageView.setTag(com.SydaTro.IslamicCalFree.R.id.home_night_skip, Boolean.TRUE);
                if (NightThemeUtils.nightMode) {
                    imageView.setColorFilter(vaikraitTint, PorterDuff.Mode.MULTIPLY);
                } else {
                    imageView.clearColorFilter();
                }
            }
        }
    }

    public final void handleLaunchIntent() {
        System.out.println("DO NOTHING>>>>>>");

        // Checks run in order and the first matching extra wins. DescriptionHadid is tested before
        // Description, so an intent carrying both opens verse tab 2.
        if (getIntent().getStringExtra("IS_FROM_WIDGET") != null) {
            System.out.println("VARaaa 995");
            Intent intent = new Intent(getApplicationContext(), NamesList.class);
            intent.putExtra("IS_FROM_WIDGET", getIntent().getStringExtra("IS_FROM_WIDGET"));
            Intent launchIntent = getIntent();
            // Removing the extra and storing the intent back keeps a later call from opening the
            // same screen again. The HIJRI, PRAYER and ACTIONCUSTOM extras are left in place.
            launchIntent.removeExtra("IS_FROM_WIDGET");
            setIntent(launchIntent);
            startActivity(intent);
            return;
        }

        if (getIntent().getStringExtra("DescriptionHadid") != null) {
            Intent intent = new Intent(getApplicationContext(), syveTia.class);
            intent.putExtra("Description",
                    getIntent().getStringExtra("DescriptionHadid"));
            intent.putExtra("selectversetab", "2");
            Intent launchIntent = getIntent();
            launchIntent.removeExtra("DescriptionHadid");
            setIntent(launchIntent);
            startActivity(intent);
            return;
        }

        if (getIntent().getStringExtra("Description") != null) {
            Intent intent = new Intent(getApplicationContext(), syveTia.class);
            intent.putExtra("Description",
                    getIntent().getStringExtra("Description"));
            intent.putExtra("selectversetab", "1");
            Intent launchIntent = getIntent();
            launchIntent.removeExtra("Description");
            setIntent(launchIntent);
            startActivity(intent);
            return;
        }

        if (getIntent().getStringExtra("HIJRI") != null) {
            System.out.println("OPENING FROM HERE SS");
            startActivity(new Intent(getApplicationContext(), Hijricalender.class));
            return;
        }

        if (getIntent().getStringExtra("PRAYER") != null) {
            logWidgetOpen("prayertimes");
            startActivity(new Intent(getApplicationContext(), PrayersTime.class));
            return;
        }

        if (getIntent().getStringExtra("ACTIONCUSTOM") != null) {
            // Values "none" and any unknown value open nothing.
            if (getIntent().getStringExtra("ACTIONCUSTOM").equals("quran")) {
                startActivity(new Intent(getApplicationContext(), Quranview.class));
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("qibla")) {
                startActivity(new Intent(getApplicationContext(), Qibla.class));
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("prayer")) {
                logWidgetOpen("prayer");
                startActivity(new Intent(getApplicationContext(), PrayersTime.class));
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("myday")) {
                logWidgetOpen("myday");
                FeatureRouter.openJourney(this);
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("verse")) {
                logWidgetOpen("verse");
                FeatureRouter.launchFeature(this, 16);
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("hadith")) {
                logWidgetOpen("hadith");
                FeatureRouter.launchFeature(this, 64);
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("quranlast")) {
                logWidgetOpen("quran");
                try {
                    // Opens the last-read position when there is one, otherwise the Quran home. An
                    // exception means nothing opens.
                    Intent lastRead = LastRead.getLastReadIntent(this);
                    startActivity(lastRead != null ? lastRead
                            : new Intent(this, Quranview.class));
                } catch (Exception e) {
                }
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("prayertracker")) {
                logWidgetOpen("prayertracker");
                TrackerActivity.openTracker(0, this, "widget");
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("fasttracker")) {
                logWidgetOpen("fasttracker");
                TrackerActivity.openTracker(1, this, "widget");
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("prayermonth")) {
                logWidgetOpen("prayermonth");
                TrackerActivity.openTracker(0, this, "widget");
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("fastmonth")) {
                logWidgetOpen("fastmonth");
                TrackerActivity.openTracker(1, this, "widget");
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("moon")) {
                logWidgetOpen("moon");
                startActivity(MoonActivity.createIntent(this));
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("none")) {
            }
        }
    }

    /**
     * Flips the adhan for the current prayer. A silent prayer becomes enabled and the reverse.
     * Nothing happens without cachedText or with a negative prayer index.
     */
    public final void toggleAdhan() {
        if (cachedText == null) return;
        int mIndex = getPrayerIndex();
        if (mIndex < 0) return;
        boolean newState = AdhanHelper.isAdhanSilent(mIndex);
        AdhanHelper.setPrayerAdhanEnabled(mIndex, this, newState);
        adhanToggle.setImageResource(newState
                ? com.SydaTro.IslamicCalFree.R.drawable.adhanon
                : com.SydaTro.IslamicCalFree.R.drawable.adhanoff);
        // The static settings must already be set. They are reloaded so other readers see the new
        // adhan state.
        settings.loadSettings();
        HomeScreenLayout.updateWallMute(this, adhanToggle.getDrawable(), true);
    }

    @Override
    public final void onBackPressed() {
        // An open menu panel consumes the back press before any exit handling.
        HomeMenuPanel panel = backHandler;
        if (panel != null && panel.open) {
            panel.close(true);
            return;
        }
        // Preferences are opened on first back press if nothing else has done so.
        if (InterstitialAdManager.prefs == null) {
            (InterstitialAdManager.prefs = getSharedPreferences("ISLAMCALPRO", 0)).edit();
        }
        System.out.println("SI >>>> " + InterstitialAdManager.sessionIndex);
        boolean moveToBack = true;
        // The remote flag defaults to true, and any failure keeps it true. The task then goes to
        // the background instead of showing ExitPopup.
        try {
            moveToBack = RemoteConfig.getBoolean("home_back_v2", true);
        } catch (Exception e) {
        }
        if (moveToBack) {
            moveTaskToBack(true);
            return;
        }
        startActivity(new Intent(getApplicationContext(), ExitPopup.class));
    }

}
