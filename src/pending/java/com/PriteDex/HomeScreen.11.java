package com.PriteDex;

import dramerex.hu3;
import dramerex.vu3;
import dramerex.xx3;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import base.BaseActivity;
import broadcast.LocalBroadcast;
import app.config.HijriOffset;
import app.config.RemoteConfig;
import core.AppSettings;
import app.settings3.AppUpdateHealth;
import app.settings3.HomeCardsPrefs;
import app.settings3.PrayerSettings;
import core.SettingsHelper;
import core.TimeFormatter;
import app.widget.tasks.DayNames;
import app.format2.ReminderUtils;
import hijri.HijriConverter;
import hijri.HijriDate;
import app.home.HomeAdapter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import me.relex.circleindicator.CircleIndicator;
import app.names.NameOrder;
import app.names.NameRecord;
import prayer.PrayerTime;
import app.cards2.CardSettings;
import app.format.CalendarText;
import app.analytics.PrayerTrackerHelper;
import app.settings3.VerseDatabase;

/**
 * Home screen activity that builds the list of home cards, each identified by a numeric code in
 * its text. The static instance and settings fields are shared, so only one home screen's state is
 * held at a time.
 */
public class HomeScreen extends BaseActivity implements View.OnClickListener {
    public static PrayerSettings settings;
    public static HomeScreen instance;
    public Handler handler3;
    public RelativeLayout headerLayout, adLayout, calendarLayout,
            babyNameLayout, mirefenLayout, booksLayout,
            extraLayout, adBannerLayout;
    public NestedScrollView scrollView;
    public CircleIndicator pageIndicator;
    public TextView calendarLabel, dailyQuotesCounter;
    public SettingsHelper settingsHelper;
    public ArrayList<Map<String, Object>> cityList;
    public String cityName;
    public PrayerTime[] prayerTimes;
    public String[] labels;
    public Calendar calendar;
    public int currentMode;
    public VerseDatabase adapterData;
    public ArrayList<NameRecord> cardItems;
    public ImageView badgeImage;
    public ManualAdjustmentDbHelper locationDb;
    public RefreshReceiver refreshReceiver;
    public int insertIndex;
    public boolean forceCard1;
    public boolean forceCard2;
    public String currentHijriMonth;
    public HomeScreen homeContext;
    public boolean isDownloading;
    public HomeAdapter adLoader;

    /**
     * Sets up the location database, the refresh receiver and the card settings. Can be called
     * more than once.
     */
    public final void initData() {
        locationDb = new ManualAdjustmentDbHelper(this);
        // The assets copy runs only until it succeeds once. The flag is saved only after the copy
        // finishes without an IOException, so a failed copy is retried on the next call.
        if (PrayerSettings.copyLocationDb) {
            Log.e("Prayer_Database", "DateBase :- Already Copy PrayerTime Database");
        } else {
            try {
                Log.e("Prayer_Database", "DateBase :- Copy PrayerTime Database");
                locationDb.copyDatabaseFromAssets();
                PrayerSettings.settingsEditor.putBoolean("CopyLocationDb", true);
                PrayerSettings.settingsEditor.apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Drops any receiver from an earlier call before registering a new one, so a repeated call
        // does not deliver each "TAG_REFRESH" broadcast twice.
        if (refreshReceiver != null) {
            try {
                LocalBroadcast.getInstance(this).unregisterReceiver(refreshReceiver);
            } catch (Exception ignored) {
            }
        }
        refreshReceiver = new RefreshReceiver();
        LocalBroadcast.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("TAG_REFRESH"));
        CardSettings.loadSettings(this);
        // commit() writes synchronously, so the reset card position is stored before the theme is
        // applied.
        CardSettings.prefsEditor.putInt("cardsPosition", 0);
        CardSettings.prefsEditor.commit();
        applyNightTheme();
    }

    /**
     * Adds, replaces or removes cards in cardItems by their code, based on today's date, the Hijri
     * date, layout version and app settings. Throws ParseException if the Hajj window dates cannot
     * be parsed.
     */
    public final void buildCards(boolean addTrackerCard) throws ParseException {
        Calendar gregorianCalendar = new GregorianCalendar();
        if (CardSettings.prefs == null) {
            CardSettings.loadSettings(this);
        }
        int dayOffset;
        try {
            String countryCode = PrayerSettings.countryCode;
            // If saving or reading the offset fails, the day offset falls back to 0 and the Hijri
            // date is still built.
            HijriOffset.saveHijriDate(homeContext, countryCode);
            String offsetCountryCode = PrayerSettings.countryCode;
            dayOffset = HijriOffset.getHijriDayOffset(homeContext, offsetCountryCode);
        } catch (Exception e) {
            dayOffset = 0;
        }
        int dayOfMonth = Calendar.getInstance().get(5);
        // Field 5 is DAY_OF_MONTH, and the calendar is lenient, so overflow rolls into the next
        // month. For example, day 30 of a 31-day month plus a total shift of 2 becomes the 1st of
        // the next month.
        gregorianCalendar.set(5, PrayerSettings.hijriCorrectionDay + dayOffset + dayOfMonth);
        int shiftedDay = gregorianCalendar.get(5);
        int shiftedMonth = gregorianCalendar.get(2);
        int shiftedYear = gregorianCalendar.get(1);
        gregorianCalendar.get(7);
        HijriConverter.getInstance().getClass();
        // Months here are 0-based, so one is added before conversion. A day of 32 rolls over the
        // same way.
        GregorianCalendar nextDayCalendar = new GregorianCalendar(shiftedYear, shiftedMonth, shiftedDay + 1);
        nextDayCalendar.add(6, 0);
        int[] hijriDate = HijriConverter.toHijri(nextDayCalendar.get(1), nextDayCalendar.get(2) + 1, nextDayCalendar.get(5));
        int hijriDay = hijriDate[0];
        int hijriMonth = hijriDate[1];
        int hijriYear = hijriDate[2];
        nextDayCalendar.get(7);
        PrayerSettings.updateHijriMonth(hijriMonth);
        // Field 7 is DAY_OF_WEEK and 6 is Calendar.FRIDAY, so card "201" is kept only on Fridays.
        // On other days only the first "201" found is removed.
        if (Calendar.getInstance().get(7) != 6) {
            for (int i7 = 0; i7 < cardItems.size(); i7++) {
                if ("201".equals(cardItems.get(i7).text)) {
                    cardItems.remove(i7);
                    break;
                }
            }
        } else {
            int i14 = 0;
            for (int i15 = 0; i15 < cardItems.size(); i15++) {
                if ("201".equals(cardItems.get(i15).text)) {
                    i14 = 1;
                }
            }
            if (i14 == 0) {
                NameRecord item48 = new NameRecord("201");
                ArrayList<NameRecord> arrayList19 = cardItems;
                // Inserts at position 1 when the list is not empty, so the card already at the
                // head stays first.
                arrayList19.add(arrayList19.size() == 0 ? 0 : 1, item48);
            }
        }
        if (cityList != null) {
            if (HomeCardsPrefs.isHomeLayoutV2Enabled()) {
                // Walks backwards so that removing an item does not shift the unvisited indices.
                for (int i9 = cardItems.size() - 1; i9 >= 0; i9--) {
                    String item5 = cardItems.get(i9).text;
                    if ("206".equals(item5)) {
                        cardItems.remove(i9);
                    } else if ("203".equals(item5)) {
                        forceCard1 = false;
                    }
                }
            } else {
                // Stops at the first "203" found from the end. Cards before it are not checked for
                // "206" or "205".
                for (int i11 = cardItems.size() - 1; i11 >= 0; i11--) {
                    if ("206".equals(cardItems.get(i11).text)) {
                        cardItems.remove(i11);
                    } else if ("205".equals(cardItems.get(i11).text)) {
                        cardItems.remove(i11);
                    } else if ("203".equals(cardItems.get(i11).text)) {
                        forceCard1 = false;
                        break;
                    }
                }
            }
            // Set here no matter what the loops above did.
            forceCard1 = hasHijriDayUpcoming(9, 1);
        }
        int fallbackOffset;
        // Only this branch builds card "205" with the imsak, first and sixth prayer times and the
        // Hijri and Gregorian dates.
        if (PrayerSettings.methodIsNinth) {
            int sunsetRollDay = PrayerSettings.getSunsetRollDay(this);
            Calendar calendar2 = Calendar.getInstance();
            HomeScreen.settings.getClass();
            Locale locale = new Locale(PrayerSettings.getLanguageCode());
            GregorianCalendar gregorianCalendar2 = new GregorianCalendar(locale);
            gregorianCalendar2.set(5, calendar2.get(5) + sunsetRollDay);
            gregorianCalendar2.get(5);
            int gregorianMonth = gregorianCalendar2.get(2) + 1;
            gregorianCalendar2.get(1);
            gregorianCalendar2.get(7);
            localizeGregorianMonth(HijriDate.gregorianMonthName(gregorianMonth));
            if (CardSettings.prefs == null) {
                CardSettings.loadSettings(this);
            }
            int ramadanOffset;
            try {
                ramadanOffset = HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
            } catch (Exception e) {
                ramadanOffset = 0;
            }
            int i17 = PrayerSettings.hijriCorrectionDay + ramadanOffset;
            gregorianCalendar2.setTimeInMillis(calendar2.getTimeInMillis());
            gregorianCalendar2.add(5, i17 + sunsetRollDay);
            int i18 = gregorianCalendar2.get(5);
            int i19 = gregorianCalendar2.get(2);
            int i20 = gregorianCalendar2.get(1);
            gregorianCalendar2.get(7);
            HijriConverter.getInstance().getClass();
            GregorianCalendar gregorianCalendar3 = new GregorianCalendar(i20, i19, i18 + 1);
            gregorianCalendar3.add(6, 0);
            int[] hijriDate2 = HijriConverter.toHijri(gregorianCalendar3.get(1), gregorianCalendar3.get(2) + 1, gregorianCalendar3.get(5));
            int i21 = hijriDate2[0];
            int i22 = hijriDate2[1];
            int i23 = hijriDate2[2];
            gregorianCalendar3.get(7);
            gregorianCalendar2.add(6, calendar2.get(5) + sunsetRollDay);
            String localizeHijriMonth = localizeHijriMonth(HijriDate.hijriMonthName(i22));
            int i24 = PrayerSettings.imsakMinutes;
            PrayerTime[] times = prayerTimes;
            String formattedString;
            String formattedString2;
            String formattedString3;
            if (times == null) {
                formattedString = getString(com.SydaTro.IslamicCalFree.R.string.no_time_text);
                formattedString2 = getString(com.SydaTro.IslamicCalFree.R.string.no_time_text);
                formattedString3 = getString(com.SydaTro.IslamicCalFree.R.string.no_time_text);
                fallbackOffset = dayOffset;
            } else {
                // Turns a 12-hour string such as "4:30 AM" into 24-hour values. 12 PM stays 12 and
                // 12 AM becomes 0.
                String formatTimeDefault = times[0].formatTimeDefault();
                if (formatTimeDefault.contains(" ")) {
                    formatTimeDefault = formatTimeDefault.replace(" ", "");
                }
                String str15;
                if (formatTimeDefault.contains("PM")) {
                    formatTimeDefault = formatTimeDefault.replace("PM", "");
                    str15 = "PM";
                } else if (formatTimeDefault.contains("AM")) {
                    formatTimeDefault = formatTimeDefault.replace("AM", "");
                    str15 = "AM";
                } else {
                    str15 = "";
                }
                String[] split = formatTimeDefault.split(":");
                String trim = String.valueOf(split[0]).trim();
                fallbackOffset = dayOffset;
                // Throws NumberFormatException if the time text has no digits before or after the
                // ':'.
                int parseInt = Integer.parseInt(trim);
                int parseInt2 = Integer.parseInt(String.valueOf(split[1]).trim());
                if (str15.equals("PM")) {
                    if (parseInt < 12) {
                        parseInt += 12;
                    }
                } else if (str15.equals("AM") && parseInt == 12) {
                    parseInt = 0;
                }
                // Minutes of the day of the first prayer time, moved back by the imsak offset
                int floorMod = Math.floorMod(((parseInt * 60) + parseInt2) - i24, 1440);
                int i25 = floorMod / 60;
                // 24-hour to 12-hour hour: 0 becomes 12, 13 to 23 become 1 to 11, and 12 stays 12.
                int i26 = i25 > 12 ? i25 - 12 : i25 == 0 ? 12 : i25;
                int i27 = floorMod - (i25 * 60);
                if (TimeFormatter.is24HourFormat(this)) {
                    formattedString = TimeFormatter.formatHourMinute(Math.floorDiv(floorMod, 60), Math.floorMod(floorMod, 60));
                } else {
                    String str10 = i27 == 0 ? "00" : i27 < 10 ? vu3.a(i27, "0") : vu3.a(i27, "");
                    int languageType = PrayerSettings.languageType;
                    String str6;
                    if (languageType == 1) {
                        String formatArabicIndic = ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(i26)));
                        String formatArabicIndic2 = ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(i27)));
                        // U+0660 is the Arabic-Indic zero, used to pad single-digit parts to two
                        // characters. The minutes are passed before the hour.
                        str6 = hu3.f(formatArabicIndic2.length() < 2 ? "\u0660".concat(formatArabicIndic2) : formatArabicIndic2, " : ",
                                formatArabicIndic.length() < 2 ? "\u0660".concat(formatArabicIndic) : formatArabicIndic);
                    } else if (languageType == 8) {
                        String n = ReminderUtils.formatLocalizedNumber(i26, languageType);
                        String n3 = ReminderUtils.formatLocalizedNumber(i27, PrayerSettings.languageType);
                        String str13 = n3.length() < 2 ? xx3.a(n3, new StringBuilder()) : n3;
                        str6 = hu3.f(n.length() < 2 ? xx3.a(n, new StringBuilder()) : n, " : ", str13);
                    } else if (languageType == 9) {
                        String n10 = ReminderUtils.formatLocalizedNumber(i26, languageType);
                        String n11 = ReminderUtils.formatLocalizedNumber(i27, PrayerSettings.languageType);
                        // For this language the minutes come before the hour in the text.
                        str6 = (n11.length() < 2 ? xx3.a(n11, new StringBuilder()) : n11) + " : "
                                + (n10.length() < 2 ? xx3.a(n10, new StringBuilder()) : n10);
                        Log.e("displayValue1----", str6);
                    } else if (languageType == 4) {
                        String bengaliDigits = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(i26)));
                        String bengaliDigits2 = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(i27)));
                        // U+09E6 is the Bengali zero, used to pad single-digit parts.
                        String str7 = bengaliDigits2.length() < 2 ? "\u09e6".concat(bengaliDigits2) : bengaliDigits2;
                        str6 = hu3.f(bengaliDigits.length() < 2 ? "\u09e6".concat(bengaliDigits) : bengaliDigits, ":", str7);
                    } else {
                        str6 = i26 + ":" + str10;
                    }
                    formattedString = CalendarText.prependName(str6, CalendarText.hourLabel(this, i25));
                    Log.e("displayValue----", formattedString);
                }
                try {
                    // Adds a leading "0" when the text before the first ':' is one character long,
                    // in both 12- and 24-hour output. Any failure keeps the text unchanged.
                    if (formattedString.split(":")[0].length() == 1) {
                        formattedString = "0" + formattedString;
                    }
                } catch (Exception ignored) {
                }
                // Indexes 0 and 5 require prayerTimes to hold at least six entries.
                formattedString2 = formatPrayerLabel(prayerTimes[0].formatTimeWithLog());
                formattedString3 = formatPrayerLabel(prayerTimes[5].formatTimeWithLog());
            }
            String string = getString(com.SydaTro.IslamicCalFree.R.string.ramadan_times);
            int dateLanguageType = PrayerSettings.languageType;
            String dayText;
            String str14;
            if (dateLanguageType == 1) {
                dayText = ReminderUtils.formatArabicIndic(i21);
                str14 = ReminderUtils.formatArabicIndic(i23);
            } else if (dateLanguageType == 8) {
                dayText = ReminderUtils.formatLocalizedNumber(i21, dateLanguageType);
                str14 = ReminderUtils.formatLocalizedNumber(i23, PrayerSettings.languageType);
            } else if (dateLanguageType == 9) {
                dayText = ReminderUtils.formatLocalizedNumber(i21, dateLanguageType);
                str14 = ReminderUtils.formatLocalizedNumber(i23, PrayerSettings.languageType);
            } else if (dateLanguageType == 4) {
                dayText = ReminderUtils.toBengaliDigits(i21);
                str14 = ReminderUtils.toBengaliDigits(i23);
            } else {
                dayText = String.valueOf(i21);
                str14 = String.valueOf(i23);
            }
            String formatDateWithYear = CalendarText.formatDateWithYear(dayText, localizeHijriMonth, str14);
            // Falls back to "day month year" when the localized formatter returns null.
            StringBuilder sb12 = new StringBuilder().append(formatDateWithYear == null
                    ? dayText + " " + localizeHijriMonth + " " + str14 : formatDateWithYear).append("/");
            Date now = new Date();
            String pattern = CalendarText.isWideDateLocale() ? CalendarText.localizePattern("dd MMM yyyy") : "dd MMM yyyy";
            // Without an explicit locale, the Gregorian part uses the device default locale.
            String dateText = sb12.append(new SimpleDateFormat(pattern).format(now)).toString();
            NameOrder order = new NameOrder(string, dateText, formattedString, formattedString2, formattedString3);
            NameRecord item = new NameRecord();
            item.position = 0;
            item.data = order;
            item.text = "205";
            // In the V2 layout, an existing "205" is replaced in place. Otherwise the new one goes
            // at the head.
            if (HomeCardsPrefs.isHomeLayoutV2Enabled()) {
                int i12 = -1;
                for (int i13 = 0; i13 < cardItems.size(); i13++) {
                    if ("205".equals(cardItems.get(i13).text)) {
                        i12 = i13;
                        break;
                    }
                }
                if (i12 >= 0) {
                    cardItems.set(i12, item);
                } else {
                    cardItems.add(0, item);
                }
            } else if (cardItems.size() > insertIndex && cardItems.get(insertIndex).text.equals("205")) {
                cardItems.set(insertIndex, item);
            } else if (cardItems.size() != 0 && cardItems.get(0).text.equals("205")) {
                insertIndex = 0;
            } else if (cardItems.size() == 0) {
                insertIndex = 0;
                cardItems.add(0, item);
            } else {
                // A "104" or "105" head card stays first, and the new card goes second.
                if (cardItems.get(0).text.equals("104") || cardItems.get(0).text.equals("105")) {
                    insertIndex = 1;
                } else {
                    insertIndex = 0;
                }
                cardItems.add(insertIndex, item);
            }
            // Stops at the first "206". "206" is appended only when none exists and addTrackerCard
            // is true.
            int i16 = 0;
            while (true) {
                if (i16 >= cardItems.size()) {
                    if (addTrackerCard) {
                        cardItems.add(new NameRecord("206"));
                    }
                    break;
                }
                if ("206".equals(cardItems.get(i16).text)) {
                    break;
                }
                if (!"203".equals(cardItems.get(i16).text) && !"202".equals(cardItems.get(i16).text)) {
                    "204".equals(cardItems.get(i16).text);
                }
                i16++;
            }
        } else {
            fallbackOffset = dayOffset;
        }
        forceCard2 = hasHijriDayUpcoming(10, 1) || hasHijriDayUpcoming(12, 10);
        if (CardSettings.prefs == null) {
            CardSettings.loadSettings(this);
        }
        int hajjOffset;
        try {
            hajjOffset = HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
        } catch (Exception e) {
            // Falls back to the offset computed at the start of this method.
            hajjOffset = fallbackOffset;
        }
        HijriConverter converter = HijriConverter.getInstance();
        Object monthLock = HijriDate.LOCK;
        int i28 = Calendar.getInstance().get(1);
        HijriDate hijriDate1 = new HijriDate(false, 1, 1, i28, 0);
        // The window start day is -(hijriCorrectionDay + hajjOffset) and the end day is 12 minus
        // the same sum, both in month 12. With a sum of 1 that is day -1 to day 11. Both ends
        // shift together, so the window length stays the same.
        int i29 = 1 - (PrayerSettings.hijriCorrectionDay + hajjOffset + 1);
        HijriConverter.getInstance().getClass();
        int startHijriYear = HijriConverter.toHijriDate(hijriDate1, 0).year;
        // Both ends use the Hijri year of hijriDate1, so start and end fall in the same Hijri
        // year.
        HijriDate hijriDate2 = new HijriDate(true, i29, 12, startHijriYear, 0);
        converter.getClass();
        HijriDate d5 = HijriConverter.toGregorianDate(hijriDate2, 0);
        if (CardSettings.prefs == null) {
            CardSettings.loadSettings(this);
        }
        DayNames a11 = DayNames.getInstance();
        Object[] objArr = new Object[3];
        int i30 = d5.day;
        a11.getClass();
        objArr[0] = DayNames.formatDay(i30);
        objArr[1] = HijriDate.englishMonthName(d5.month);
        objArr[2] = d5.year;
        // This "%s/%s/%d" text is parsed back with "dd/MMM/yyyy" in Locale.ENGLISH, so the month
        // name must be English.
        String format = String.format("%s/%s/%d", objArr);
        Log.e("HAJJDate", format);
        Object[] objArr2 = new Object[3];
        int i31 = 12 - (PrayerSettings.hijriCorrectionDay + hajjOffset);
        HijriConverter.getInstance().getClass();
        int endHijriYear = HijriConverter.toHijriDate(hijriDate1, 0).year;
        HijriDate d10 = HijriConverter.toGregorianDate(new HijriDate(true, i31, 12, endHijriYear, 0), 0);
        DayNames a12 = DayNames.getInstance();
        int i32 = d10.day;
        a12.getClass();
        objArr2[0] = DayNames.formatDay(i32);
        objArr2[1] = HijriDate.englishMonthName(d10.month);
        objArr2[2] = d10.year;
        String format2 = String.format("%s/%s/%d", objArr2);
        Log.e("HAJJDate", format2);
        Locale parseLocale = Locale.ENGLISH;
        Date parse = new SimpleDateFormat("dd/MMM/yyyy", parseLocale).parse(format);
        Date parse2 = new SimpleDateFormat("dd/MMM/yyyy", parseLocale).parse(format2);
        Date date = new Date();
        // A format-then-parse round trip drops the time of day, so today compares as midnight.
        // Both window ends are inclusive.
        Date parse3 = new SimpleDateFormat("dd/MMM/yyyy").parse(new SimpleDateFormat("dd/MMM/yyyy").format(date));
        if (parse3.getTime() >= parse.getTime() && parse3.getTime() <= parse2.getTime()) {
            int i34 = 0;
            for (int i35 = 0; i35 < cardItems.size(); i35++) {
                if ("207".equals(cardItems.get(i35).text)) {
                    i34 = 1;
                }
            }
            if (i34 == 0) {
                ArrayList<NameRecord> arrayList20 = cardItems;
                arrayList20.add(arrayList20.size() == 0 ? 0 : 1, new NameRecord("207"));
            }
        } else {
            for (int i33 = 0; i33 < cardItems.size(); i33++) {
                if ("207".equals(cardItems.get(i33).text)) {
                    cardItems.remove(i33);
                }
            }
        }
        // In the V2 layout, "205" is shown only when methodIsNinth is set.
        if (HomeCardsPrefs.isHomeLayoutV2Enabled() && !PrayerSettings.methodIsNinth) {
            for (int i36 = cardItems.size() - 1; i36 >= 0; i36--) {
                if ("205".equals(cardItems.get(i36).text)) {
                    cardItems.remove(i36);
                }
            }
        }
        try {
            if (cardItems != null) {
                int parseInt3;
                try {
                    // Uses 7 days if the remote value cannot be read.
                    parseInt3 = RemoteConfig.getInt(7, "update_card_min_days");
                } catch (Exception e) {
                    parseInt3 = 7;
                }
                boolean z2;
                // The update card shows only when an update is due and the dismissed code differs
                // from the available code. Both default to 0, so with neither stored the card
                // stays hidden.
                if (!AppUpdateHealth.isUpdateDue(this, parseInt3) || getSharedPreferences("app_update_health", 0)
                        .getInt("card_dismissed_code", 0)
                        == getSharedPreferences("app_update_health", 0).getInt("available_code", 0)) {
                    z2 = false;
                } else {
                    z2 = true;
                }
                int i37 = -1;
                for (int i38 = 0; i38 < cardItems.size(); i38++) {
                    if ("208".equals(cardItems.get(i38).text)) {
                        i37 = i38;
                        break;
                    }
                }
                if (z2 && i37 == -1) {
                    cardItems.add(new NameRecord("208"));
                    // The adapter is called only when a card was actually added or removed.
                    RecyclerView.e_2 e2Var = this.adLoader;
                    if (e2Var != null) {
                        e2Var.f();
                    }
                } else if (!z2 && i37 != -1) {
                    cardItems.remove(i37);
                    RecyclerView.e_2 e2Var2 = this.adLoader;
                    if (e2Var2 != null) {
                        e2Var2.f();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        try {
            if (cardItems != null) {
                int i39 = -1;
                for (int i40 = 0; i40 < cardItems.size(); i40++) {
                    if ("210".equals(cardItems.get(i40).text)) {
                        i39 = i40;
                        break;
                    }
                }
                if (i39 == -1) {
                    ArrayList<NameRecord> arrayList21 = cardItems;
                    // Math.min keeps the index valid: position 1, or 0 in an empty list.
                    arrayList21.add(Math.min(1, arrayList21.size()), new NameRecord("210"));
                    RecyclerView.e_2 e2Var3 = this.adLoader;
                    if (e2Var3 != null) {
                        e2Var3.f();
                    }
                } else {
                    HomeAdapter homeAdapter = this.adLoader;
                    if (homeAdapter != null) {
                        // An existing "210" card is refreshed at its adapter position. A negative
                        // position means the adapter does not hold it, and nothing is refreshed.
                        int i41 = homeAdapter.getItemPosition(cardItems.get(i39));
                        if (i41 >= 0) {
                            homeAdapter.g(i41);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        updateHeaderImage();
        refreshLocationCard();
        try {
            if (cardItems != null) {
                int i3;
                if (!HomeCardsPrefs.isHomeLayoutV2Enabled()
                        && PrayerTrackerHelper.getHijriDate(this, Calendar.getInstance())[1] == 9) {
                    i3 = 1;
                } else {
                    i3 = 0;
                }
                int i43 = -1;
                for (int i44 = 0; i44 < cardItems.size(); i44++) {
                    if ("212".equals(cardItems.get(i44).text)) {
                        i43 = i44;
                        break;
                    }
                }
                if (i3 != 0 && i43 == -1) {
                    cardItems.add(Math.min(1, cardItems.size()), new NameRecord("212"));
                    RecyclerView.e_2 e2Var4 = this.adLoader;
                    if (e2Var4 != null) {
                        e2Var4.f();
                    }
                } else if (i3 == 0 && i43 != -1) {
                    cardItems.remove(i43);
                    RecyclerView.e_2 e2Var5 = this.adLoader;
                    if (e2Var5 != null) {
                        e2Var5.f();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        refreshHomeItems();
        try {
            if (cardItems != null) {
                boolean z3 = HomeCardsPrefs.isHomeLayoutV2Enabled();
                int i45 = -1;
                for (int i46 = 0; i46 < cardItems.size(); i46++) {
                    if ("215".equals(cardItems.get(i46).text)) {
                        i45 = i46;
                        break;
                    }
                }
                // Card "215" is appended at the end in the V2 layout and removed otherwise.
                if (z3 && i45 < 0) {
                    cardItems.add(new NameRecord("215"));
                } else if (!z3 && i45 >= 0) {
                    cardItems.remove(i45);
                }
            }
        } catch (Exception ignored) {
        }
        refreshSpecialVerse(false);
        refreshVerseList();
    }

    /**
     * Reloads settings before starting the reload tasks, so they read the updated values.
     */
    public final class RefreshReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            HomeScreen screen = HomeScreen.this;
            screen.cacheStore.getClass();
            AppSettings.reload();
            screen.submitLoadTask();
            screen.loadDataInBackground();
        }
    }
}
