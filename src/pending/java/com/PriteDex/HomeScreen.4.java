package com.PriteDex;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import base.BaseActivity;
import app.prayer.ipc.TimeZoneUtils;
import com.ZalreLia.Allahname.ZalreLiaRepository;
import com.SydaTro.IslamicCalFree.R;
import com.android.billingclient.api.b_2;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.living.SkyUtils;
import app.settings3.AdhanHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.settings3.RecordInfo;
import config.TimeFormatter;
import app.format.CalendarText;
import launcher.ObservableValue;
import launcher.SubscriptionState;
import model.PrayerTime;
import app.names.NameRecord;
import app.prayer.result.PrayerSchedule;
import sky.CacheRefreshTask;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Home screen that shows the next prayer, its time and a countdown. Fields are public and some are
 * static, so other classes in the app may read or change them directly.
 */
public class HomeScreen extends BaseActivity implements
        View.OnClickListener {

    /**
     * Runs the countdown task; scheduleCountdown cancels the previous task here before posting a
     * new one.
     */
    public Handler handler;
    public final HidePeekRunnable hidePeekRunnable;
    public Calendar calendar;
    public String endTime, currentHijriMonth;

    public TextView hijriText, nextSalatTimeLabel,
            ampmLabelPrimary, ampmLabelSecondary, dateText2, headerText;
    public ImageView adhanToggle;
    public NestedScrollView scrollView;
    public PrayerSchedule alarmHelper;
    public String currentEngMonth;
    public SharedPreferences prefs;
    public LinearLayout bottomBar;
    public ArrayList<NameRecord> cardItems;
    public BackgroundTask2 cardHelper;
    public final AtomicInteger counterB;
    public static RecordInfo recordInfo;
    public GPSTracker gpsTracker;
    public ZalreLiaRepository allahNameLoader;
    /**
     * Static, so one settings object is shared by every instance of this screen.
     */
    public static PrayerSettings settings;
    public PrayerTime[] prayerTimes;
    public PrayerTime nextPrayer;
    public SimpleDateFormat dateFormat;
    public ObservableValue<SubscriptionState> permissionLauncher;
    public b_2 billingClient;
    public String currentVersion;
    public int insertIndex;

    // Google AdMob
    public AdView bannerAd;
    public boolean adLoaded = false;
    public AlertDialog alertDialog = null;

    /**
     * Shows a prayer time such as "5:30 AM" in the large label and its period in one of two small
     * labels. Any text without "AM" is treated as PM. Without coordinates only the placeholder
     * text is shown.
     */
    public final void setPrayerTimeText(String fn) {
        if (!PrayerSettings.hasCoordinates()) {
            nextSalatTimeLabel.setText(getString(R.string.no_time_text_time_remaining));
        } else {
            // Both values are computed before the AM/PM marker is stripped below. When they are
            // non-null, they override the per-language output at the end.
            String periodLabel = CalendarText.parseHourPeriodAuto(fn);
            String fnTest = TimeFormatter.formatTimeForLocale(this, fn);
            String s;
            if (fn.contains("AM")) {
                s = "AM";
                fn = fn.replace("AM", "");
            } else {
                s = "PM";
                fn = fn.replace("PM", "");
            }
            fn = fn.replace(" ", "");
            // Pads a one-digit hour to five characters, e.g. "5:30" becomes "05:30".
            if (fn.length() < 5) {
                fn = "0" + fn;
            }
            // Language 0 and any type in the locale range take this branch first, even if they
            // also match a numbered branch below. A type outside every branch keeps the labels'
            // previous visibility and text.
            if (PrayerSettings.languageType == 0 || CalendarText.isInLocaleRange(PrayerSettings.languageType)) {
                ampmLabelSecondary.setVisibility(View.GONE);
                ampmLabelPrimary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString());
                if (s.equals("AM")) {
                    ampmLabelPrimary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelPrimary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 1) {
                ampmLabelPrimary.setVisibility(View.GONE);
                ampmLabelSecondary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString().trim().replace(":", " : "));
                if (s.equals("AM")) {
                    ampmLabelSecondary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelSecondary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 2) {
                ampmLabelSecondary.setVisibility(View.GONE);
                ampmLabelPrimary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString().trim());
                if (s.equals("AM")) {
                    ampmLabelPrimary.setText("" + getString(R.string.am));

                } else {

                    // The hour is read after padding, e.g. "07:15" gives 7. A PM hour that matches
                    // neither check leaves the label's previous text.
                    int hour = Integer.parseInt(fn.split(":")[0].trim());
                    int hourOfDay = toHourOfDay(hour);
                    if (hourOfDay <= 24 && hourOfDay <= 18) {
                        ampmLabelPrimary.setText("PTG");
                    } else if (hourOfDay == 24) {
                        ampmLabelPrimary.setText("PTG");
                    } else if (hour >= 7 && hour <= 11) {
                        ampmLabelPrimary.setText("MLM");
                    }
                }
            } else if (PrayerSettings.languageType == 3) {
                ampmLabelSecondary.setVisibility(View.GONE);
                ampmLabelPrimary.setVisibility(View.VISIBLE);
                // Type 3 uses a dot separator, e.g. "05.30".
                nextSalatTimeLabel.setText(fn.toString().trim().replace(":", "."));
                if (s.equals("AM")) {
                    ampmLabelPrimary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelPrimary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 4) {
                ampmLabelSecondary.setVisibility(View.GONE);
                ampmLabelPrimary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString());
                if (s.equals("AM")) {
                    ampmLabelPrimary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelPrimary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 5) {
                ampmLabelSecondary.setVisibility(View.GONE);
                ampmLabelPrimary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString().trim());
                if (s.equals("AM")) {
                    ampmLabelPrimary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelPrimary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 6) {
                ampmLabelSecondary.setVisibility(View.GONE);
                ampmLabelPrimary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString().trim());
                if (s.equals("AM")) {
                    ampmLabelPrimary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelPrimary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 7) {
                ampmLabelSecondary.setVisibility(View.GONE);
                ampmLabelPrimary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString().trim());
                if (s.equals("AM")) {
                    ampmLabelPrimary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelPrimary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 8) {
                ampmLabelPrimary.setVisibility(View.GONE);
                ampmLabelSecondary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.replace(":", " : "));
                if (s.equals("AM")) {
                    ampmLabelSecondary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelSecondary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 9) {
                ampmLabelPrimary.setVisibility(View.GONE);
                ampmLabelSecondary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString().trim().replace(":", " : "));
                if (s.equals("AM")) {
                    ampmLabelSecondary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelSecondary.setText("" + getString(R.string.pm));
                }
            }

            // Runs after a branch has set visibility, so the label goes to whichever one is
            // showing.
            if (periodLabel != null) {
                if (ampmLabelSecondary.getVisibility() == View.VISIBLE) {
                    ampmLabelSecondary.setText(periodLabel);
                } else {
                    ampmLabelPrimary.setText(periodLabel);
                }
            }
            // A locale-formatted time replaces everything set above and hides both period labels.
            // Type 3 still gets its dot separator.
            if (fnTest != null) {
                if (PrayerSettings.languageType == 3) {
                    nextSalatTimeLabel.setText(fnTest.replace(":", "."));
                } else
                    nextSalatTimeLabel.setText(fnTest);
                ampmLabelPrimary.setVisibility(View.GONE);
                ampmLabelSecondary.setVisibility(View.GONE);
            }
        }

    }

    public String cachedText;

    /**
     * Converts a 12-hour time to a 24-hour "H:m:ss" end time and restarts the countdown. For
     * example, "1:05 PM" becomes "13:5:00" (minutes are written as an integer), "12:30 AM" becomes
     * "00:30:00", and "9:15 AM" becomes "09:15:00". t is stored as currentHijriMonth.
     */
    public final void scheduleCountdown(String time, String t) {
        boolean pmType = false;
        if (time.contains("AM")) {
            pmType = false;
            time = time.replace("AM", "");
        } else {
            pmType = true;
            time = time.replace("PM", "");
        }
        time = time.replace(" ", "");
        if (time.length() < 5) {
            time = "0" + time;
        }
        String[] arr = time.split(":");
        if (pmType) {
            int s;
            if (Integer.parseInt(arr[0].toString()) == 12) {
                s = Integer.parseInt(arr[0].toString());
            } else {
                s = 12 + Integer.parseInt(arr[0].toString());
            }
            time = s + ":" + Integer.parseInt(arr[1].toString()) + ":00";
        } else {
            if (Integer.parseInt(arr[0].trim()) == 12) {
                time = "00" + ":" + arr[1].trim() + ":00";
            } else {
                time = time + ":00";
            }
        }
        currentHijriMonth = t;
        endTime = time;
        // Removes the old countdown before posting a new one, so repeated calls never leave two
        // tasks ticking. The first tick comes after one second.
        handler.removeCallbacksAndMessages("removeAll");
        handler.removeCallbacks(cardHelper);
        cardHelper = new BackgroundTask2(this, 0);
        handler.postDelayed(cardHelper, 1000);
    }

    /**
     * Builds the display label for a time. A non-null locale format is returned as is, and the
     * manual AM/PM handling is skipped.
     */
    public final String formatPrayerLabel(String time) {
        final String periodLabel;
        String engText = "";
        periodLabel = CalendarText.parseHourPeriodAuto(time);
        String fn = TimeFormatter.formatTimeForLocale(this, time);
        if (fn != null) {
            return fn;
        }
        Log.e("PRAYERTIME", time);
        if (time.contains("PM")) {
            engText = getResources().getString(R.string.pm);
            time = time.replace("PM", "");
        }
        if (time.contains("AM")) {
            engText = getResources().getString(R.string.am);
            time = time.replace("AM", "");
        } else {
            // Reached for PM input and for input without any marker. Type 2 picks its period word
            // from the hour. Other types use the PM string.
            if (PrayerSettings.languageType == 2) {

                int hour = Integer.parseInt(time.split(":")[0].trim());
                int hourOfDay = toHourOfDay(hour);
                if (hourOfDay <= 24 && hourOfDay <= 18 || hourOfDay == 24) {
                    engText = "PTG";
                } else if (hour >= 7 && hour <= 11) {
                    engText = "MLM";
                }
            } else {
                engText = getResources().getString(R.string.pm);
            }
            time = time.replace("PM", " ");
        }

        // Types 1, 8 and 9 are neither unspaced nor padded. Type 4 is padded with its own script's
        // zero digit instead of "0".
        if (PrayerSettings.languageType == 1) {
            time = time.replace(" ", " ");
        } else if (PrayerSettings.languageType == 8) {
            time = time.replace(" ", " ");
        } else if (PrayerSettings.languageType == 9) {
            time = time.replace(" ", " ");
        } else if (PrayerSettings.languageType == 4) {
            time = time.replace(" ", "");
            if (time.length() < 5) {
                time = "০" + time;
            }
        } else {
            time = time.replace(" ", "");
            if (time.length() < 5) {
                time = "0" + time;
            }
        }

        // A parsed period label always wins over the AM/PM text chosen above.
        if (periodLabel != null) {
            engText = periodLabel;
        }
        return CalendarText.prependName(time, engText);
    }

    public final int getSessionCount() {
        // Returns 0 when no session count has been stored.
        return prefs.getInt("PREFS_SESSION_COUNTS", 0);
    }

    public final void startLocationLookup() {
        gpsTracker = new GPSTracker(getApplicationContext());
        new HomeSpanSizeLookup().execute();
    }

    /**
     * cityName must be non-null, since equals is called on it. A null card list counts as not
     * found.
     */
    public final boolean isCityInList(String cityName) {
        if (cardItems != null) {
            for (int i = 0; i < cardItems.size(); i++) {
                if (cityName.equals(cardItems.get(i).cityName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Acts only when the support banner is GONE but the next sibling still sits below y=0. In that
     * case it forces a new layout pass. Any exception is swallowed, so this check can never crash
     * the screen.
     */
    public final void fixSupportBannerGap() {
        try {
            View banner = findViewById(R.id.supportBanner);
            if (banner == null || banner.getVisibility() != View.GONE) return;
            android.view.ViewParent p = banner.getParent();
            if (!(p instanceof ViewGroup)) return;
            ViewGroup parent = (ViewGroup) p;
            int idx = parent.indexOfChild(banner);
            if (idx < 0 || idx + 1 >= parent.getChildCount()) return;
            View next = parent.getChildAt(idx + 1);
            if (next.getTop() <= 0) return;
            android.util.Log.w("HomeScreen",
                    "support banner gap: next child at y=" + next.getTop()
                            + ", re-laying out");
            forceLayoutTree(banner);
        } catch (Exception ignore) {
        }
    }

    /**
     * Recomputes today's schedule, updates the sky palette cache, and shows the next prayer with
     * its countdown and adhan icon. Without coordinates, or with an incomplete schedule, it shows
     * placeholder text and syncWallLabels(-1) instead.
     */
    public final void refreshPrayerTimes() {

        if (!PrayerSettings.hasCoordinates()) {

            bottomBar.setVisibility(View.INVISIBLE);
            dateText2.setText(getString(R.string.no_time_text_time_remaining));
            headerText.setText(getString(R.string.no_time_text_time_remaining));
            dateText2.setVisibility(View.VISIBLE);
            syncWallLabels(-1);
            return;

        } else {

            dateText2.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            settings.load();
            calendar = PrayerTimeUtils.getLocalCalendar(this);
            calendar.add(Calendar.DATE, 0);

            TimeZoneUtils.calculatePrayerTimes(this, alarmHelper, settings, calendar, true);
            prayerTimes = alarmHelper.times;
            nextPrayer = alarmHelper.getCurrentPrayer();

            // Refresh the shared sky palette cache from today's schedule.
            com.utils.living.SkyUtils.SkyPalette newPalette =
                    com.utils.living.SkyUtils.buildPalette(prayerTimes);
            // The cache is always replaced with the new palette and day key. A refresh is posted
            // only when the palette differs, to avoid redundant redraws.
            if (newPalette != null) {
                boolean unchanged =
                        newPalette.sameAs(com.utils.living.SkyUtils.cachedPalette);
                com.utils.living.SkyUtils.cachedPalette = newPalette;
                com.utils.living.SkyUtils.cachedKey     =
                        com.utils.living.SkyUtils.dayKey(this);
                if (!unchanged) {
                    // The palette changed: post a refresh.
                    com.utils.living.SkyUtils.mainHandler.post(
                            new CacheRefreshTask());
                }
            }

            // Indices 0 to 6 are read below, so fewer than seven times is treated like having no
            // schedule.
            if (nextPrayer != null && prayerTimes != null && prayerTimes.length >= 7) {
                dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                // Uses the calendar's time zone so the formatted date matches the day the schedule
                // was computed for.
                dateFormat.setTimeZone(calendar.getTimeZone());
                dateFormat.format(calendar.getTime());

                int offset = alarmHelper.dayOffset;
                // A negative offset is clamped, so the next-prayer date is never earlier than
                // today.
                if (offset < 0) offset = 0;

                Calendar tomorrow = (Calendar) calendar.clone();
                tomorrow.add(Calendar.DATE, offset);
                String nextPrayerDate = dateFormat.format(tomorrow.getTime());

                // The flag selects which slot in prayerTimes to show. Flags 1 and 2 both show slot
                // 2, and a flag of 4 falls through to the log.
                switch (nextPrayer.enabledFlag) {
                    case 0:
                        cachedText = getResources().getString(R.string.fajr);
                        if (hijriText != null)
                            hijriText.setText(" " + getString(R.string.fajr));

                        // Other code reading this key must use the same spelling.
                        settings.putString("prayreDate", nextPrayerDate);

                        // Next Fajr may be on a later day, so the schedule is recomputed for today
                        // plus the offset. Calendar rolls the date over month ends, e.g. Jan 31 +
                        // 1 becomes Feb 1. Fields now hold that day's schedule.
                        Calendar tomorrowCal = PrayerTimeUtils.getLocalCalendar(this);
                        tomorrowCal.set(Calendar.DATE, tomorrowCal.get(Calendar.DATE) + offset);
                        settings.load();
                        alarmHelper = new PrayerSchedule();
                        TimeZoneUtils.calculatePrayerTimes(this, alarmHelper, settings, tomorrowCal, true);
                        prayerTimes = alarmHelper.times;
                        nextPrayer = alarmHelper.getCurrentPrayer();
                        setPrayerTimeText(prayerTimes[0].formatTimeWithLog());


                        // Computed a second time from fresh settings. This result feeds the
                        // countdown.
                        Calendar tc2 = PrayerTimeUtils.getLocalCalendar(this);
                        tc2.set(Calendar.DATE, tc2.get(Calendar.DATE) + offset);
                        settings.load();
                        alarmHelper = new PrayerSchedule();
                        TimeZoneUtils.calculatePrayerTimes(this, alarmHelper, settings, tc2, true);
                        prayerTimes = alarmHelper.times;
                        nextPrayer = alarmHelper.getCurrentPrayer();
                        scheduleCountdown(prayerTimes[0].formatTimeDefault(), nextPrayerDate);
                        break;
                    case 1:
                    case 2:
                        cachedText = getResources().getString(R.string.dhur);
                        if (hijriText != null)
                            hijriText.setText(" " + getString(R.string.dhur));
                        if (prayerTimes[2] != null) {
                            setPrayerTimeText(prayerTimes[2].formatTimeWithLog());
                            scheduleCountdown(prayerTimes[2].formatTimeDefault(), nextPrayerDate);
                        }
                        break;
                    case 3:
                        cachedText = getResources().getString(R.string.asr);
                        if (hijriText != null)
                            hijriText.setText(" " + getString(R.string.asr));
                        if (prayerTimes[3] != null) {
                            setPrayerTimeText(prayerTimes[3].formatTimeWithLog());
                            scheduleCountdown(prayerTimes[3].formatTimeDefault(), nextPrayerDate);
                        }
                        break;
                    case 5:
                        cachedText = getResources().getString(R.string.maghrib);
                        if (hijriText != null)
                            hijriText.setText(" " + getString(R.string.maghrib));
                        if (prayerTimes[5] != null) {
                            setPrayerTimeText(prayerTimes[5].formatTimeWithLog());
                            scheduleCountdown(prayerTimes[5].formatTimeDefault(), nextPrayerDate);
                        }
                        break;
                    case 6:
                        cachedText = getResources().getString(R.string.isha);
                        if (hijriText != null)
                            hijriText.setText(" " + getString(R.string.isha));
                        if (prayerTimes[6] != null) {
                            setPrayerTimeText(prayerTimes[6].formatTimeWithLog());
                            scheduleCountdown(prayerTimes[6].formatTimeDefault(), nextPrayerDate);
                        }
                        break;
                    default:
                        Log.e("NextPrayer", "Unknown next prayer ID: " + nextPrayer.enabledFlag);
                        break;
                }
                int pi = getPrayerIndex();
                // With no valid prayer index, the adhan icon is left unchanged.
                if (pi < 0) return;
                adhanToggle.setImageResource(AdhanHelper.isAdhanSilent(pi)
                        ? R.drawable.adhanoff : R.drawable.adhanon);
            } else {

                bottomBar.setVisibility(View.INVISIBLE);
                dateText2.setText(getString(R.string.no_time_text_time_remaining));
                headerText.setText(getString(R.string.no_time_text_time_remaining));
                dateText2.setVisibility(View.VISIBLE);
                syncWallLabels(-1);
            }
        }
    }

}
