/*
 * Stores user-created events in a local SQLite table and turns each row into a display map for an
 * event list. A date is saved as text: a prefix before a colon, where "HJ" marks a Hijri date and
 * any other prefix a Gregorian one, then "yyyy MM dd". getCustomEvents reads every row and
 * reorders the date to "dd MM yyyy". It passes Hijri dates to isHijriDateNotPast and
 * getHijriDaysLabel, and Gregorian dates to getGregorianDaysLabel, for the relative-day text. It
 * then uses the month-name helpers and NumberFormatter to format a Gregorian and a Hijri date for
 * the current AppSettings2.languageType. The static helpers do not touch the database.
 */
package app.settings;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.EventsView;
import com.Garvalix.ManageAudio;

import app.cards2.CardSettings;
import app.settings3.PrayerSettings;
import app.util2.CalendarDate;
import app.util2.NumberFormatter;

import java.io.PrintStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.chrono.IslamicChronology;

public final class CustomEventsDbHelper extends SQLiteOpenHelper {
    
    /**
     * Opens "events_custom.db" at schema version 1; raising that number makes SQLiteOpenHelper
     * call onUpgrade on the next open.
     */
    public CustomEventsDbHelper(Context context) {
        super(context, "events_custom.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The date column holds the prefixed text that getCustomEvents parses, and is_imp holds 1
        // for an important event; any other value reads as not important.
        db.execSQL("CREATE TABLE custom_event (id INTEGER PRIMARY KEY AUTOINCREMENT, event_name TEXT, date TEXT, is_imp INTEGER);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every saved custom event is lost; nothing is
        // migrated.
        db.execSQL("DROP TABLE IF EXISTS custom_event");
        db.execSQL("CREATE TABLE custom_event (id INTEGER PRIMARY KEY AUTOINCREMENT, event_name TEXT, date TEXT, is_imp INTEGER);");
    }

    // Expects "day month year" in the Islamic calendar
    public static boolean isHijriDateNotPast(String str) {
        System.out.println("Checking Hijri Date: ".concat(str));
        // Input is split on single spaces, e.g. "15 09 1445" gives day 15, month 9, year 1445.
        // Fewer than three parts, a non-numeric part, or a day the Islamic month does not have all
        // make this throw.
        String[] split = str.split(" ");
        int day = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);
        int year = Integer.parseInt(split[2]);
        // Joda's default IslamicChronology is an arithmetic Hijri calendar in the default time
        // zone, and the event is placed at its midnight.
        IslamicChronology instance = IslamicChronology.getInstance();
        DateTime dateTime = new DateTime(year, month, day, 0, 0, instance);
        // Today is taken from the current UTC time, so around midnight its date can be one day off
        // from the device's local date.
        DateTime dateTime2 = new DateTime(DateTimeZone.UTC);
        // daysBetween counts whole days from today's date to the event's date: an event today
        // gives 0 (true), and yesterday gives -1 (false).
        return Days.daysBetween(dateTime2.toLocalDate(), dateTime.toLocalDate()).getDays() >= 0;
    }

    // Expects "dd MM yyyy" in the Gregorian calendar
    public static String getGregorianDaysLabel(Context context, String str) {
        String dateText = str;
        // For "start - end" only the part after the dash is used
        if (str.contains("-")) {
            // For example, "01 03 2024 - 05 03 2024" becomes "05 03 2024"; if there are more
            // dashes, only the second segment is kept.
            dateText = str.split("-")[1].trim();
        }
        // For Arabic and Persian device languages the parser gets a country-specific locale; every
        // other language parses with the default locale unchanged.
        Locale locale = Locale.getDefault();
        if ("ar".equals(locale.getLanguage())) {
            locale = new Locale("ar", "SA");
        } else if ("fa".equals(locale.getLanguage())) {
            locale = new Locale("fa", "IR");
        }
        // SimpleDateFormat is lenient by default, so out-of-range parts roll over: "31 02 2024"
        // parses as 2 March 2024. Text that does not match throws ParseException, and the method
        // then returns "".
        DateFormat dateFormat = new SimpleDateFormat("dd MM yyyy", locale);
        Date date;
        try {
            date = dateFormat.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        if (date == null) {
            return "";
        }
        Calendar today = Calendar.getInstance();
        Calendar eventDay = Calendar.getInstance();
        eventDay.setTime(date);
        // Both calendars are cut to local midnight, so the current time of day cannot change the
        // count.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        eventDay.set(Calendar.HOUR_OF_DAY, 0);
        eventDay.set(Calendar.MINUTE, 0);
        eventDay.set(Calendar.SECOND, 0);
        eventDay.set(Calendar.MILLISECOND, 0);
        // Rounded so that a daylight saving change in between does not lose a day
        long days = Math.round((eventDay.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
        System.out.println("DIFFERENCE: " + days);
        // Any language type other than 1, 4, 8 and 9 returns from this block with plain digits;
        // those four go on to digit conversion below.
        if (AppSettings2.languageType != 1 && AppSettings2.languageType != 8 && AppSettings2.languageType != 9 && AppSettings2.languageType != 4) {
            if (days == 0L) {
                return context.getResources().getString(R.string.today);
            }
            // 0 gives the today text, 1 gives "1 " plus daytogo, 5 gives "5 " plus daystogo, -1
            // gives "1 " plus dayago, and -3 gives "3 " plus daysago. Past counts are shown
            // without a sign.
            if (days > 0L) {
                return new StringBuilder().append(days).append(" ")
                        .append(days == 1L ? context.getResources().getString(R.string.daytogo)
                        : context.getResources().getString(R.string.daystogo)).toString();
            }
            StringBuilder builder = new StringBuilder().append(Math.abs(days)).append(" ");
            return builder.append(context.getResources().getString(days == -1L ? R.string.dayago : R.string.daysago)).toString();
        }
        if (days == 0L) {
            return context.getResources().getString(R.string.today);
        }
        String suffix;
        if (days > 0L) {
            suffix = days == 1L ? context.getResources().getString(R.string.daytogo)
                    : context.getResources().getString(R.string.daystogo);
        } else {
            suffix = context.getResources().getString(days == -1L ? R.string.dayago : R.string.daysago);
        }
        // The converter depends on the type: 1 uses toArabicDigitsNoDash, 4 toBengaliDigitsNoDash,
        // and 8 and 9 toPersianDigitsNoDash, each applied to the unsigned count.
        int languageType = AppSettings2.languageType;
        String number;
        if (languageType == 1) {
            number = NumberFormatter.toArabicDigitsNoDash(String.valueOf(Math.abs(days)));
        } else if (languageType == 4) {
            number = NumberFormatter.toBengaliDigitsNoDash(String.valueOf(Math.abs(days)));
        } else if (languageType == 8 || languageType == 9) {
            number = NumberFormatter.toPersianDigitsNoDash(String.valueOf(Math.abs(days)));
        } else {
            number = String.valueOf(Math.abs(days));
        }
        return number + " " + suffix;
    }

    /**
     * Builds the same relative-day labels as getGregorianDaysLabel, but from a Hijri "day month
     * year" string, counting from the current UTC date as isHijriDateNotPast does. Unlike the
     * Gregorian version, bad input throws instead of returning "".
     */
    public static String getHijriDaysLabel(Context context, String str) {
        System.out.println("DAA<A<<A<");
        System.out.println(str);
        String[] split = str.split(" ");
        int day = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);
        int year = Integer.parseInt(split[2]);
        IslamicChronology instance = IslamicChronology.getInstance();
        DateTime dateTime = new DateTime(year, month, day, 0, 0, instance);
        DateTime dateTime2 = new DateTime(DateTimeZone.UTC);
        int days = Days.daysBetween(dateTime2.toLocalDate(), dateTime.toLocalDate()).getDays();
        // With plain digits: -1 gives "1 " plus dayago, -4 gives "4 " plus daysago, 1 gives "1 "
        // plus daytogo, and 2 gives "2 " plus daystogo.
        if (AppSettings2.languageType != 1 && AppSettings2.languageType != 8 && AppSettings2.languageType != 9 && AppSettings2.languageType != 4) {
            if (days == 0) {
                return context.getResources().getString(R.string.today);
            }
            if (days <= 0) {
                if (days != -1) {
                    return Math.abs(days) + " " + context.getResources().getString(R.string.daysago);
                }
                return Math.abs(days) + " " + context.getResources().getString(R.string.dayago);
            } else if (days == 1) {
                return days + " " + context.getResources().getString(R.string.daytogo);
            } else {
                return days + " " + context.getResources().getString(R.string.daystogo);
            }
        } else if (days == 0) {
            return context.getResources().getString(R.string.today);
        } else {
            // Each of the four cases (several days ago, yesterday, several days ahead, tomorrow)
            // fixes the suffix, and the language type picks the digit converter as in
            // getGregorianDaysLabel.
            if (days <= 0) {
                if (days != -1) {
                    if (AppSettings2.languageType == 1) {
                        return NumberFormatter.toArabicDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.daysago);
                    } else if (AppSettings2.languageType == 8) {
                        return NumberFormatter.toPersianDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.daysago);
                    } else if (AppSettings2.languageType == 9) {
                        return NumberFormatter.toPersianDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.daysago);
                    } else if (AppSettings2.languageType != 4) {
                        return "";
                    } else {
                        return NumberFormatter.toBengaliDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.daysago);
                    }
                } else if (AppSettings2.languageType == 1) {
                    return NumberFormatter.toArabicDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.dayago);
                } else if (AppSettings2.languageType == 8) {
                    return NumberFormatter.toPersianDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.dayago);
                } else if (AppSettings2.languageType == 9) {
                    return NumberFormatter.toPersianDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.dayago);
                } else if (AppSettings2.languageType != 4) {
                    return "";
                } else {
                    return NumberFormatter.toBengaliDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.dayago);
                }
            } else if (days != 1) {
                if (AppSettings2.languageType == 1) {
                    return NumberFormatter.toArabicDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.daystogo);
                } else if (AppSettings2.languageType == 8) {
                    return NumberFormatter.toPersianDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.daystogo);
                } else if (AppSettings2.languageType == 9) {
                    return NumberFormatter.toPersianDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.daystogo);
                } else if (AppSettings2.languageType != 4) {
                    return "";
                } else {
                    return NumberFormatter.toBengaliDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.daystogo);
                }
            } else if (AppSettings2.languageType == 1) {
                return NumberFormatter.toArabicDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.daytogo);
            } else if (AppSettings2.languageType == 8) {
                return NumberFormatter.toPersianDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.daytogo);
            } else if (AppSettings2.languageType == 9) {
                return NumberFormatter.toPersianDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.daytogo);
            } else if (AppSettings2.languageType != 4) {
                return "";
            } else {
                return NumberFormatter.toBengaliDigitsNoDash(String.valueOf(days)) + " " + context.getResources().getString(R.string.daytogo);
            }
        }
    }

    /**
     * Maps a 1-based Gregorian month, as parsed from "MM", to its short name resource; 0, 13 or
     * any other value gives "".
     */
    public static String getShortMonthName(Context context, int month) {
        switch (month) {
            case 1:
                return context.getResources().getString(R.string.short_january);
            case 2:
                return context.getResources().getString(R.string.short_february);
            case 3:
                return context.getResources().getString(R.string.short_march);
            case 4:
                return context.getResources().getString(R.string.short_april);
            case 5:
                return context.getResources().getString(R.string.short_may);
            case 6:
				return context.getResources().getString(R.string.short_june);
            case 7:
                return context.getResources().getString(R.string.short_july);
            case 8:
				return context.getResources().getString(R.string.short_august);
            case 9:
                return context.getResources().getString(R.string.short_september);
            case 10:
				return context.getResources().getString(R.string.short_october);
            case 11:
				return context.getResources().getString(R.string.short_november);
            case 12:
				return context.getResources().getString(R.string.short_december);
            default:
                return "";
        }
    }

    /**
     * Maps a 1-based Hijri month, from 1 (muharram) to 12 (dhul hijjah), to its name resource; any
     * value outside that range gives "".
     */
    public static String getIslamicMonthName(Context context, int month) {
        switch (month) {
            case 1:
                return context.getResources().getString(R.string.muharram);
            case 2:
			return context.getResources().getString(R.string.safar);
			case 3:
				return context.getResources().getString(R.string.short_rabi_al_awwal);
            case 4:
                return context.getResources().getString(R.string.short_rabi_al_akhar);
            case 5:
                return context.getResources().getString(R.string.short_jumada_al_awwal);
            case 6:
                return context.getResources().getString(R.string.short_jumada_al_akhar);
            case 7:
                return context.getResources().getString(R.string.rajab);
            case 8:
                return context.getResources().getString(R.string.shaban);
            case 9:
                return context.getResources().getString(R.string.ramadan);
            case 10:
                return context.getResources().getString(R.string.shawwal);
            case 11:
                return context.getResources().getString(R.string.short_dhul_qada);
            case 12:
                return context.getResources().getString(R.string.short_dhul_hijjah);
            default:
                return "";
        }
    }

    /**
     * Reads every custom_event row and builds one map per row with the keys EventDate,
     * EventislamDate, isTodayFuture, EventName, Daysago, isIMP, isCustom, url and id, plus isHijri
     * for Hijri rows. An exception on any row ends the read, and the maps built so far are
     * returned.
     */
    public final ArrayList<Map<String, Object>> getCustomEvents(Context context) {
        String str;
        String daysLabel;
        ArrayList<Map<String, Object>> arrayList = new ArrayList<>();
        Cursor rawQuery = null;
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            rawQuery = readableDatabase.rawQuery("Select * from custom_event", null);
            // An empty table returns a fresh empty list; the finally block still closes the
            // cursor.
            if (rawQuery.getCount() == 0) {
                return new ArrayList<>();
            }
            // The loop runs by the row count: it moves to the first row on the first pass and
            // advances at the end of each pass.
            for (int index = 0; index < rawQuery.getCount(); index++) {
                if (index == 0) {
                    rawQuery.moveToFirst();
                }
                boolean isImportant = rawQuery.getInt(rawQuery.getColumnIndex("is_imp")) == 1;
                // Stored as "HJ:yyyy MM dd" for Hijri dates, otherwise "<prefix>:yyyy MM dd"
                String string = rawQuery.getString(rawQuery.getColumnIndex("date"));
                int currentYear = new GregorianCalendar().get(Calendar.YEAR);
                NumberFormatter.getInstance().getClass();
                // January 2 of the current Gregorian year, shifted by dayOffset days,
                // is converted to Hijri. Its year is shown for Hijri events in
                // languages 1, 4, 8 and 9, not the event's own year.
                GregorianCalendar gregorianCalendar = new GregorianCalendar(currentYear, 0, 2);
                gregorianCalendar.add(Calendar.DAY_OF_YEAR, NumberFormatter.dayOffset);
                int[] gregorianToHijri = NumberFormatter.gregorianToHijri(gregorianCalendar.get(Calendar.YEAR), gregorianCalendar.get(Calendar.MONTH) + 1, gregorianCalendar.get(Calendar.DAY_OF_MONTH));
                int currentHijriYear = gregorianToHijri[2];
                gregorianCalendar.get(Calendar.DAY_OF_WEEK);
                // The text before the first colon decides the calendar. A value with no colon
                // makes split(":")[1] throw, which ends the whole read.
                boolean equals = string.split(":")[0].equals("HJ");
                String str4 = string.split(":")[1];
                System.out.println("DADASDSADASDASDASDASDSAD");
                System.out.println(str4);
                System.out.println(equals);
                String[] split = str4.split(" ");
                System.out.println(split[1]);
                System.out.println(split[0]);
                // Reorders the stored year-first date to day-first, e.g. "HJ:1445 09 15" gives
                // str4 "1445 09 15" and format "15 09 1445", keeping the zero padding.
                String format = String.format("%s %s %s", split[2].toString(), split[1].toString(), split[0].toString());
                System.out.println("DASDSDS>>>>>> NT DDD");
                System.out.println(format);
                // Only Hijri rows get "Y" or "N" for whether the date is today or later; Gregorian
                // rows get "".
                if (equals) {
                	if (isHijriDateNotPast(format)) {
                      str = "Y";
                    } else {
                		str = "N";
                    }
                    daysLabel = getHijriDaysLabel(context, format);
                } else {
                	System.out.println("dasdasdasdasdasdas");
                    System.out.println(format);
                    daysLabel = getGregorianDaysLabel(context, format);
                    str= "";
                }
                System.out.println("DAYA?????");
                System.out.println(equals);
                System.out.println(str);
                HashMap hashMap = new HashMap();
                String arabicNumerals = NumberFormatter.toArabicNumerals(currentHijriYear);
                // The day and month start as the stored values, which is right for Hijri rows.
                // Gregorian rows replace them, and the year text, with the date converted to
                // Hijri.
                int islamDay = Integer.parseInt(split[2]);
                int islamMonth = Integer.parseInt(split[1]);
                if (!equals) {
                    // The CalendarDate is built from day, month and year in that order, taken from
                    // split[2], split[1] and split[0].
                    CalendarDate converted = NumberFormatter.toHijriDate(new CalendarDate(islamDay, islamMonth, Integer.parseInt(split[0]), false));
                    islamDay = converted.day;
                    islamMonth = converted.month;
                    arabicNumerals = NumberFormatter.toArabicNumerals(converted.year);
                }
                // Each language branch fills EventDate with the stored date and EventislamDate
                // with the Hijri date, plus the shortallahname suffix.
                if (AppSettings2.languageType == 1) {
                	System.out.println("ADDING !!!>>>> ");
                    String str5 = EventsView.toLocalDigits(islamDay) + " " + getIslamicMonthName(context, islamMonth);
                    if (equals) {
                		// Hijri rows show day, Hijri month name and year; Gregorian rows show day,
                		// short Gregorian month name and year. Both use the Arabic digit
                		// converter.
                		hashMap.put("EventDate", NumberFormatter.toArabicDigitsNoDash(split[2]) + " " + getIslamicMonthName(context, Integer.parseInt(split[1])) + " " + NumberFormatter.toArabicDigitsNoDash(split[0]));
                    } else {
                		hashMap.put("EventDate", NumberFormatter.toArabicDigitsNoDash(format.split(" ")[0]) + " " + getShortMonthName(context, Integer.parseInt(format.split(" ")[1])) + " " + NumberFormatter.toArabicDigitsNoDash(format.split(" ")[2]));
                    }
                    hashMap.put("EventislamDate", str5 + " " + arabicNumerals + " " + context.getResources().getString(R.string.shortallahname));
                } else if (AppSettings2.languageType == 8) {
                	// The whole "dd MM yyyy" string goes through the converter, so the month stays
                	// a number, e.g. "15 09 1445" in Persian digits.
                	String persianDigitsNoDash = NumberFormatter.toPersianDigitsNoDash(format);
                    String str6 = EventsView.toLocalDigits(islamDay) + " " + getIslamicMonthName(context, islamMonth);
                    hashMap.put("EventDate", persianDigitsNoDash);
                    hashMap.put("EventislamDate", str6 + " " + arabicNumerals + " " + context.getResources().getString(R.string.shortallahname));
                } else if (AppSettings2.languageType == 9) {
                	String persianDigitsNoDash2 = NumberFormatter.toPersianDigitsNoDash(format);
                    String str7 = EventsView.toLocalDigits(islamDay) + " " + getIslamicMonthName(context, islamMonth);
                    hashMap.put("EventDate", persianDigitsNoDash2);
                    hashMap.put("EventislamDate", str7 + " " + arabicNumerals + " " + context.getResources().getString(R.string.shortallahname));
                } else if (AppSettings2.languageType == 4) {
                	// Same shape as types 8 and 9, but the stored date goes through the Bengali
                	// digit converter.
                	String bengaliDigitsNoDash = NumberFormatter.toBengaliDigitsNoDash(format);
                    String str8 = EventsView.toLocalDigits(islamDay) + " " + getIslamicMonthName(context, islamMonth);
                    hashMap.put("EventDate", bengaliDigitsNoDash);
                    hashMap.put("EventislamDate", str8 + " " + arabicNumerals + " " + context.getResources().getString(R.string.shortallahname));
                } else if (!equals) {
                    System.out.println(split[0].toString());
                    System.out.println(split[1].toString());
                    System.out.println(split[2].toString());
                    CalendarDate gregorianDate = new CalendarDate(Integer.parseInt(split[2].toString()),
                            Integer.parseInt(split[1].toString()), Integer.parseInt(split[0].toString()), false);
                    int hijriDateOffset = 0;
                    try {
                        hijriDateOffset = Integer.parseInt(CardSettings.prefs.getString("hijriDate", "-1"));
                    } catch (Exception ignored) {
                    }
                    int hijriDayAdjustment = PrayerSettings.dataPrefs.getInt("NDHijriDay", 0);
                    System.out.println("DDDDDD>>>>  ");
                    PrintStream out = System.out;
                    Cursor audioCursor = ManageAudio.cursor;
                    out.println(PrayerSettings.hijriCorrectionDay + hijriDateOffset + hijriDayAdjustment);
                    System.out.println("DDDDDD>>>>  " + hijriDateOffset);
                    NumberFormatter.getInstance().getClass();
                    CalendarDate hijriDate = NumberFormatter.toHijriDate(gregorianDate);
                    int hijriDay = hijriDate.day;
                    int hijriYear = hijriDate.year;
                    int hijriMonth = hijriDate.month;
                    System.out.println("SKJAKSDJKASDJSADJ>>>>>>>");
                    System.out.println(hijriMonth);
                    System.out.println(hijriYear);
                    System.out.println(hijriDay);
                    // For example, a converted date of day 29, month 8, year 1445 gives "29 " plus
                    // the shaban name plus " 1445".
                    String islamicDate = hijriDay + " " + getIslamicMonthName(context, hijriMonth) + " " + hijriYear;
                    hashMap.put("EventislamDate", islamicDate + " " + context.getResources().getString(R.string.shortallahname));
                    hashMap.put("EventDate", format.split(" ")[0] + " " + getShortMonthName(context, Integer.parseInt(format.split(" ")[1])) + " " + format.split(" ")[2]);
                } else {
                    // In any other language, a Hijri row uses the same "day monthname year" text
                    // for both keys; only EventislamDate gets the suffix.
                    String hijriDateText = split[2] + " " + getIslamicMonthName(context, Integer.parseInt(split[1])) + " " + split[0];
                    hashMap.put("EventislamDate", hijriDateText + " " + context.getResources().getString(R.string.shortallahname));
                    hashMap.put("EventDate", hijriDateText);
                }
                hashMap.put("isTodayFuture", str);
                // Concatenating with "" turns a null event name into the text "null".
                hashMap.put("EventName", "" + rawQuery.getString(rawQuery.getColumnIndex("event_name")));
                hashMap.put("Daysago", daysLabel);
                hashMap.put("isIMP", Boolean.valueOf(isImportant));
                hashMap.put("isCustom", "Y");
                hashMap.put("url", "");
                // The id is read as a string, so callers get text rather than a number.
                hashMap.put("id", rawQuery.getString(rawQuery.getColumnIndex("id")));
                // Gregorian rows get no isHijri key at all, not an "N", so readers must test
                // whether it is present.
                if (equals) {
                	hashMap.put("isHijri", "Y");
                }
                arrayList.add(hashMap);
                // Advances only after the map is added; a row that throws stops here, and it and
                // all later rows are left out.
                rawQuery.moveToNext();
            }
            return arrayList;
        } catch (Exception e) {
			e.printStackTrace();
			// Returns the events built before the failing row.
			return arrayList;
        } finally {
            // Closes the cursor on every path, including the early return for an empty table.
            if (rawQuery != null) {
                rawQuery.close();
            }
        }
    }
}
