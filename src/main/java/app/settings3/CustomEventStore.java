/*
 * Keeps user-made calendar events in an SQLite table in events_custom.db and turns each stored row
 * into a display map for the event lists. A row's date text has an optional prefix before a colon,
 * where only "HJ" marks a Hijri date, followed by year, month and day separated by single spaces.
 * The readers reorder these parts to "day month year" before passing them to getDaysUntil or
 * describeDaysAgo for the relative-day label, and to getHijriParts for the Hijri day, month and
 * year. The static month-name helpers supply localized names, and PrayerSettings.languageType
 * picks the digit script and layout of the EventDate and EventislamDate strings.
 */
package app.settings3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import alarms.AlarmUtils;
import app.format.CalendarText;
import app.format2.ReminderUtils;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.AppSettingsHelper;
import com.PriteDex.EventsView;
import hijri.HijriConverter;
import hijri.HijriDate;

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

/**
 * Every instance opens the same database file at schema version 1, and each read or write method
 * asks for the database again on every call.
 */
public final class CustomEventStore extends SQLiteOpenHelper {
    /**
     * Holds the application context, or null when built with null. Only deleteEvent uses it, to
     * switch off the event's alarm; the read methods take their own Context argument instead.
     */
    public final Context context;

    public CustomEventStore(Context context) {
        super(context, "events_custom.db", (SQLiteDatabase.CursorFactory) null, 1);
        // Keeps the application context rather than the one passed in, so the helper holds no
        // reference to a shorter-lived caller such as an Activity.
        if (context == null) {
            context = null;
        } else {
            context = context.getApplicationContext();
        }
        this.context = context;
    }

    /**
     * Parses a Hijri date written as "day month year", converts it to a Gregorian calendar with
     * the user's Hijri day adjustment, and returns the signed day count from today.
     * Integer.MIN_VALUE is the sentinel for every failure: fewer than three parts, a month outside
     * 1..12, a day outside 1..30, a non-numeric part, a null string, or a null result from the
     * converter.
     */
    public static int getDaysUntil(Context ctx, String dateStr) {
        try {
            dateStr = dateStr.trim();
            String[] parts = dateStr.split("\\s+");
            // Parts are split on any run of whitespace, and parts beyond the third are ignored.
            if (parts.length < 3) return Integer.MIN_VALUE;

            int day = Integer.parseInt(parts[0]), month = Integer.parseInt(parts[1]);
            int year = Integer.parseInt(parts[2]);
            if (month < 1 || month > 12 || day < 1 || day > 30) return Integer.MIN_VALUE;

            // The adjustment is read from settings on each call, so a changed adjustment affects
            // the very next result.
            int adjust = PrayerSettings.getHijriAdjust(ctx);
            HijriConverter.getInstance();
            GregorianCalendar cal = HijriConverter.toGregorianCalendar(day, month, year, adjust);
            if (cal != null) return daysBetween(cal);
        } catch (Exception e) {
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Counts whole calendar days from today to target. Both dates are set to local midnight, and
     * the millisecond gap is divided by one day and rounded, so a day made 23 or 25 hours long by
     * a clock change still counts as one. Example: a target at 18:00 tomorrow gives 1, a target
     * earlier today gives 0, and yesterday gives -1.
     */
    public static int daysBetween(GregorianCalendar target) {
        Calendar today = new GregorianCalendar();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        // Works on a clone, so the caller's calendar keeps its time fields.
        Calendar t = (GregorianCalendar) target.clone();
        t.set(Calendar.HOUR_OF_DAY, 0);
        t.set(Calendar.MINUTE, 0);
        t.set(Calendar.SECOND, 0);
        t.set(Calendar.MILLISECOND, 0);

        double milis1 = t.getTimeInMillis();
        double milis2 = today.getTimeInMillis();
        return (int) Math.round((milis1 - milis2) / 86400000.0);
    }

    /**
     * An unparseable date (the MIN_VALUE sentinel) counts as upcoming, so a bad date is never
     * classed as past. Only a date strictly before today yields false.
     */
    public static boolean isUpcoming(Context context, String date) {
        int days = getDaysUntil(context, date);
        if (days == Integer.MIN_VALUE) {
            return true;
        }
        if (days >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Builds the relative-day label for a Gregorian date given as "dd MM yyyy" (day, numeric
     * month, year), optionally preceded by text and a hyphen. Returns "" when the text cannot be
     * parsed, the localized today string for a zero difference, and otherwise
     * CalendarText.daysRelativeLabel for the signed day count, which is negative for past dates.
     */
    public static String describeDaysAgo(Context context, String subLine) {
        // Keeps only the text between the first and second hyphen, so "Label - 05 03 2024" becomes
        // "05 03 2024". If nothing follows the hyphen, split leaves one element and arrParts[1]
        // throws.
        if (subLine.contains("-")) {
            String[] arrParts = subLine.split("-");
            subLine = arrParts[1].trim();
        }
        // Arabic and Persian users get a Saudi or Iranian locale for the parser; any other
        // language keeps the device default locale.
        Locale loc = Locale.getDefault();
        if (AppSettingsHelper.isLanguage("ar", loc.getLanguage())) {
            loc = new Locale("ar", "SA");
        } else if (AppSettingsHelper.isLanguage("fa", loc.getLanguage())) {
            loc = new Locale("fa", "IR");
        }
        // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13 rolls
        // into the next year instead of failing the parse.
        DateFormat formatter = new SimpleDateFormat("dd MM yyyy", loc);
        Date date;
        try {
            date = formatter.parse(subLine);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        if (date == null) {
            return "";
        }
        // Both calendars use the default time zone, and their time fields are cleared so that only
        // the date part counts.
        Calendar today = Calendar.getInstance();
        Calendar s = Calendar.getInstance();
        s.setTime(date);

        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        s.set(Calendar.HOUR_OF_DAY, 0);
        s.set(Calendar.MINUTE, 0);
        s.set(Calendar.SECOND, 0);
        s.set(Calendar.MILLISECOND, 0);

        long milis1 = s.getTimeInMillis();
        long milis2 = today.getTimeInMillis();

        long diff = milis1 - milis2;
        // Rounded to whole days, as in daysBetween, so a clock-change hour is absorbed.
        long days = Math.round(diff / (24 * 60 * 60 * 1000.0));
        System.out.println("DIFFERENCE: " + days);
        String ago = "";
        if (days == 0) {
            ago = context.getResources().getString(R.string.today);
        } else {
            ago = CalendarText.daysRelativeLabel(context, days);
        }
        return ago;
    }

    /**
     * Returns the event's Hijri date as {day, month, year} from the stored parts, which are
     * ordered year, month, day. A Hijri event's parts are just reordered; a Gregorian event's date
     * is converted. Any parse or conversion exception gives {0, 0, 0}, for which
     * getIslamicMonthName returns an empty name.
     */
    public static int[] getHijriParts(String[] subd, boolean b, Context context) {
        try {
            if(b){
                return new int[]{Integer.parseInt(subd[2]), Integer.parseInt(subd[1]), Integer.parseInt(subd[0])};

            }else{

                int[] a = new int[3];
                int i1 = Integer.parseInt(subd[2]), i2 = Integer.parseInt(subd[1]), i3 = Integer.parseInt(subd[0]);
                HijriConverter.getInstance();
                int adjust = PrayerSettings.getHijriAdjust(context);
                // Calendar months are zero-based, hence i2-1. The calendar is set one day after
                // the stored date and then moved by the user's Hijri adjustment. Example: stored
                // "2024 3 10" with adjustment -1 becomes 11 March 2024 and then 10 March 2024,
                // which is what gets converted.
                GregorianCalendar cal = new GregorianCalendar(i3,i2-1,i1+1);
                cal.add(Calendar.DATE, adjust);
                // The converter takes a 1-based month, so MONTH gets +1 back. Its three results
                // are taken as day, month and year.
                int[] arr = HijriConverter.toHijri(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                a[0] = arr[0];
                a[1] = arr[1];
                a[2] = arr[2];
                int dow = cal.get(Calendar.DAY_OF_WEEK);
                return a;

            }}catch (Exception e){
                return new int[]{0,0,0};
            }
    }

    /**
     * Maps 1..12 to the short localized Gregorian month name; any other number yields an empty
     * string rather than an error.
     */
    public static String getShortGregorianMonth(Context context, int i) {
        String dateLabel = "";
        switch (i) {
            case 1:
                dateLabel += context.getResources().getString(R.string.short_january);
                break;
            case 2:
                dateLabel += context.getResources().getString(R.string.short_february);
                break;
            case 3:
                dateLabel += context.getResources().getString(R.string.short_march);
                break;
            case 4:
                dateLabel += context.getResources().getString(R.string.short_april);
                break;
            case 5:
                dateLabel += context.getResources().getString(R.string.short_may);
                break;
            case 6:
                dateLabel += context.getResources().getString(R.string.short_june);
                break;
            case 7:
                dateLabel += context.getResources().getString(R.string.short_july);
                break;
            case 8:
                dateLabel += context.getResources().getString(R.string.short_august);
                break;
            case 9:
                dateLabel += context.getResources().getString(R.string.short_september);
                break;
            case 10:
                dateLabel += context.getResources().getString(R.string.short_october);
                break;
            case 11:
                dateLabel += context.getResources().getString(R.string.short_november);
                break;
            case 12:
                dateLabel += context.getResources().getString(R.string.short_december);
                break;
        }
        return dateLabel;
    }

    /**
     * Maps a Hijri month number 1..12 to its localized name, mixing full and short resource
     * strings. 0, the getHijriParts failure value, or any other out-of-range number gives "".
     */
    public static String getIslamicMonthName(Context context, int i) {
        String dateLabel = "";
        switch (i) {
            case 1:
                dateLabel += context.getResources().getString(R.string.muharram);
                break;
            case 2:
                dateLabel += context.getResources().getString(R.string.safar);
                break;
            case 3:
                dateLabel += context.getResources().getString(R.string.short_rabi_al_awwal);
                break;
            case 4:
                dateLabel += context.getResources().getString(R.string.short_rabi_al_akhar);
                break;
            case 5:
                dateLabel += context.getResources().getString(R.string.short_jumada_al_awwal);
                break;
            case 6:
                dateLabel += context.getResources().getString(R.string.short_jumada_al_akhar);
                break;
            case 7:
                dateLabel += context.getResources().getString(R.string.rajab);
                break;
            case 8:
                dateLabel += context.getResources().getString(R.string.shaban);
                break;
            case 9:
                dateLabel += context.getResources().getString(R.string.ramadan);
                break;
            case 10:
                dateLabel += context.getResources().getString(R.string.shawwal);
                break;
            case 11:
                dateLabel += context.getResources().getString(R.string.short_dhul_qada);
                break;
            case 12:
                dateLabel += context.getResources().getString(R.string.short_dhul_hijjah);
                break;
        }
        return dateLabel;
    }
    /**
     * Overwrites the name and importance flag of the row with this id. The date is replaced only
     * when eventDate is not blank, so passing "" keeps the stored date, while a null eventDate
     * throws from trim(). The update count is discarded, so an unknown id silently changes
     * nothing.
     */
    public final void updateEvent(long id, String eventName, String eventDate, boolean isImp) {
        SQLiteDatabase sql = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("event_name", eventName);
        if (!eventDate.trim().isEmpty()) cv.put("date", eventDate);
        cv.put("is_imp", isImp ? 1 : 0);
        sql.update("custom_event", cv, "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * eventDate must already be in the form the readers expect: an optional "HJ:" prefix, then
     * year, month and day separated by single spaces. Returns the new row id from
     * SQLiteDatabase.insert, or -1 if the insert failed.
     */
    public final long insertEvent(String eventName, String eventDate, boolean isImp) {
        SQLiteDatabase sql = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("event_name", eventName);
        cv.put("date", eventDate);
        cv.put("is_imp", isImp ? 1 : 0);
        return sql.insert("custom_event", null, cv);
    }

    /**
     * Switches the event's alarm off before removing the row, passing the id narrowed to int
     * together with "custom_on". Any Throwable from the alarm call is swallowed, so the row is
     * still deleted.
     */
    public final void deleteEvent(long id) {
        try {
            AlarmUtils.setAlarmOn((int) id, context, "custom_on", false);
        } catch (Throwable th) {
        }
        SQLiteDatabase sql = getWritableDatabase();
        sql.delete("custom_event", "id=?", new String[]{String.valueOf(id)});
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS custom_event (id INTEGER PRIMARY KEY AUTOINCREMENT, event_name TEXT, date TEXT, is_imp INTEGER);");
    }

    /**
     * Runs the same CREATE IF NOT EXISTS as onCreate, so an upgrade keeps existing rows and only
     * adds the table when it is absent.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS custom_event (id INTEGER PRIMARY KEY AUTOINCREMENT, event_name TEXT, date TEXT, is_imp INTEGER);");
    }

    /**
     * Reads every row and returns one map per event with the keys EventDate, EventislamDate,
     * Daysago, isTodayFuture, EventName, isIMP, isCustom, url and id. It adds isHijri = "Y" only
     * for Hijri events. An empty table gives an empty list. Any exception while building a row
     * stops the loop and returns the maps built so far, and the cursor is closed in every case.
     */
    public final ArrayList<Map<String, Object>> getAllEvents(Context context) {

        ArrayList result = new ArrayList();

        Cursor lcursor = null;


        try {
            lcursor = getReadableDatabase().rawQuery("Select * from custom_event", null);
            if (lcursor.getCount() == 0) {
                return new ArrayList<>();
            }
            String imdte;

            // The cursor moves with moveToFirst on the first pass and moveToNext at the end of
            // each pass, so a continue placed before the loop's end would read the same row again.
            for (int i = 0; i < lcursor.getCount(); i++) {
                if (i == 0) {
                    lcursor.moveToFirst();
                }
                boolean isImp = lcursor.getInt(lcursor.getColumnIndex("is_imp")) == 1;
                String date = lcursor.getString(lcursor.getColumnIndex("date"));

                // Converts 2 January of the current year; the result is not used.
                int currentYear = new GregorianCalendar().get(Calendar.YEAR);
                HijriConverter.getInstance();
                GregorianCalendar cal = new GregorianCalendar(currentYear, 1-1, 1+1);
                cal.add(Calendar.DATE, 0);
                int[] arr = HijriConverter.toHijri(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                int currentHijriDay = arr[0];
                int currentHijriMonth = arr[1];
                int currentHijriYear = arr[2];
                cal.get(Calendar.DAY_OF_WEEK);

                // Only a non-empty prefix equal to "HJ" before the first colon marks a Hijri date.
                // Any other prefix, or a leading colon, is stripped and the date is read as
                // Gregorian. Example: "HJ:1445 9 1" becomes Hijri "1445 9 1", and "2024 3 10" with
                // no colon is kept whole.
                int seq = date.indexOf(':');
                boolean isHijri = false;
                if(seq > 0 ){
                    if("HJ".equals(date.substring(0, seq))){
                        isHijri = true;
                    }
                }
                if(seq >= 0 )date = date.substring(seq+1);

                // Splits on single spaces, so the parts must be separated by exactly one space and
                // at least three must exist, or indexing throws and ends the list early. imdte
                // reorders year month day into "day month year", for example "1445 9 1" to "1 9
                // 1445", the order getDaysUntil and describeDaysAgo expect.
                String[] subd = date.split(" ");
                System.out.println(subd[1]);
                System.out.println(subd[0]);
                imdte = subd[2].toString() + " " + subd[1].toString() + " " + subd[0].toString();
                System.out.println("DASDSDS>>>>>> NT DDD");
                System.out.println(imdte);

                String ago = "";
                String isTodayFuture = "";
                // A Hijri date goes through getDaysUntil, which applies the Hijri adjustment. A
                // sentinel result leaves Daysago empty, while isUpcoming still marks the event
                // "Y". Gregorian events leave isTodayFuture as "", not "N".
                if(isHijri){
                    if (isUpcoming(context, imdte)) {
                        isTodayFuture = "Y";
                    } else {
                        isTodayFuture = "N";
                    }
                    int days = getDaysUntil(context, imdte);
                    ago = "";
                    if (days == Integer.MIN_VALUE) {
                        ago = "";
                    } else if (days == 0) {
                        ago = context.getResources().getString(R.string.today);
                    } else {
                        ago = CalendarText.daysRelativeLabel(context, days);
                    }
                }else {
                    System.out.println("dasdasdasdasdasdas");
                    System.out.println(imdte);
                    ago = describeDaysAgo(context, imdte);
                }
                System.out.println("DAYA?????");
                System.out.println(isHijri);
                System.out.println(isTodayFuture);

                HashMap<String, Object> map1 = new HashMap<>();

                // parts is {day, month, year} in Hijri, used by the language branches
                // below.
                int[] parts = getHijriParts(subd, isHijri, context);
                // parts drives the Hijri text for the non-default language types: the day through
                // EventsView.toLocalDigits, then the month name, then the year through
                // ReminderUtils.formatArabicIndic.
                String islamDate = EventsView.toLocalDigits(parts[0]) + " " + getIslamicMonthName(context, parts[1]);
                String islamDate2 = ReminderUtils.formatArabicIndic(parts[2]);

                // Type 1 passes the stored day and year through formatArabicIndicText and spells
                // out the month: a Hijri event gets the Hijri month name, and a Gregorian one gets
                // the short Gregorian name.
                if (PrayerSettings.languageType == 1) {
                    System.out.println("ADDING !!!>>>> ");
                    if(isHijri){
                        map1.put("EventDate",ReminderUtils.formatArabicIndicText(subd[2]) + " " + getIslamicMonthName(context, Integer.parseInt(subd[1])) + " " + ReminderUtils.formatArabicIndicText(subd[0]));
                    }else{
                        map1.put("EventDate", ReminderUtils.formatArabicIndicText(imdte.split(" ")[0]) + " " + getShortGregorianMonth(context, Integer.parseInt(imdte.split(" ")[1])) + " " + ReminderUtils.formatArabicIndicText(imdte.split(" ")[2]));
                    }
                    map1.put("EventislamDate", islamDate + " " + islamDate2 + " " + context.getResources().getString(R.string.shortallahname));
                }
                else if (PrayerSettings.languageType == 8) {
                    map1.put("EventDate", ReminderUtils.formatStringInScript(imdte));
                    map1.put("EventislamDate", islamDate + " " + islamDate2 + " " + context.getResources().getString(R.string.shortallahname));
                }
                else if (PrayerSettings.languageType == 9) {
                    map1.put("EventDate", ReminderUtils.formatStringInScript(imdte));
                    map1.put("EventislamDate", islamDate + " " + islamDate2 + " " + context.getResources().getString(R.string.shortallahname));
                } 
                else if (PrayerSettings.languageType == 4) {
                    map1.put("EventDate", ReminderUtils.toBengaliDigitsText(imdte));
                    map1.put("EventislamDate", islamDate + " " + islamDate2 + " " + context.getResources().getString(R.string.shortallahname));
                } else {
                    if(isHijri){
                        String islamicDate = subd[2] + " " + getIslamicMonthName(context, Integer.parseInt(subd[1])) + " " + subd[0];
                        map1.put("EventislamDate", islamicDate + " " + context.getResources().getString(R.string.shortallahname));
                        map1.put("EventDate", islamicDate);
                    }else{
                        System.out.println(subd[0].toString());
                        System.out.println(subd[1].toString());
                        System.out.println(subd[2].toString());
                        int i1 = Integer.parseInt(subd[2].toString()), i2 = Integer.parseInt(subd[1].toString()), i3 = Integer.parseInt(subd[0].toString());
                        HijriConverter.getInstance();
                        GregorianCalendar cal1 = new GregorianCalendar(i3,i2,i1);
                        cal1.add(Calendar.DATE, 0);
                        int[] arr1 = parts;
                        int islamicDay = arr1[0];
                        int islamicMonth = arr1[1];
                        int islamicYear = arr1[2];
                        int dow = cal1.get(Calendar.DAY_OF_WEEK);
                        System.out.println("SKJAKSDJKASDJSADJ>>>>>>>");
                        System.out.println(islamicMonth);
                        System.out.println(islamicYear);
                        System.out.println(islamicDay);
                        String islamicDate =  islamicDay + " " + getIslamicMonthName(context, islamicMonth) + " " + islamicYear;
                        map1.put("EventislamDate", islamicDate + " " + context.getResources().getString(R.string.shortallahname));
                        map1.put("EventDate", imdte.split(" ")[0] + " " + getShortGregorianMonth(context, Integer.parseInt(imdte.split(" ")[1]))+ " " + imdte.split(" ")[2]);
                    }
                }

                map1.put("isTodayFuture", isTodayFuture);
                map1.put("EventName", "" + lcursor.getString(lcursor.getColumnIndex("event_name")));
                map1.put("Daysago", ago);
                map1.put("isIMP", isImp);
                map1.put("isCustom", "Y");
                map1.put("url", "");
                // id is stored as the column's text, not as a number; getEventById compares ids
                // the same way.
                map1.put("id", lcursor.getString(lcursor.getColumnIndex("id")));


                // isHijri is absent rather than "N" for Gregorian events, so readers must test
                // whether the key is present.
                if(isHijri) map1.put("isHijri", "Y");

                result.add(map1);
                lcursor.moveToNext();

            }


        }
        catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (lcursor != null) {
                lcursor.close();
            }
        }
        return result;
    }

    /**
     * Builds the same kind of map as getAllEvents for one row, without the isTodayFuture key, and
     * returns it when the row's id text equals eventId. A missing row, or any exception while
     * building the map, gives an empty map. The finally block also closes the cursor on the early
     * return inside the loop.
     */
    public final HashMap getEventById(Context context, int eventId) {

        Cursor lcursor = null;

        try {
            // The id is bound as a query argument rather than joined into the SQL text.
            lcursor = getReadableDatabase().rawQuery("Select * from custom_event where id = ?", new String[]{String.valueOf(eventId)});
            if (lcursor.getCount() == 0) {
                return new HashMap<>();
            }
            String imdte = "";

            for (int i = 0; i < lcursor.getCount(); i++) {
                if (i == 0) {
                    lcursor.moveToFirst();
                }
                boolean isImp = lcursor.getInt(lcursor.getColumnIndex("is_imp")) == 1;
                String date = lcursor.getString(lcursor.getColumnIndex("date"));

                // Converts 2 January of the current year; the result is not used.
                int currentYear = new GregorianCalendar().get(Calendar.YEAR);
                HijriConverter.getInstance();
                GregorianCalendar cal = new GregorianCalendar(currentYear, 1-1, 1+1);
                cal.add(Calendar.DATE, 0);
                int[] arr = HijriConverter.toHijri(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                int currentHijriDay = arr[0];
                int currentHijriMonth = arr[1];
                int currentHijriYear = arr[2];
                cal.get(Calendar.DAY_OF_WEEK);

                int seq = date.indexOf(':');
                boolean isHijri = false;
                if(seq > 0 ){
                    if("HJ".equals(date.substring(0, seq))){
                        isHijri = true;
                    }
                }
                if(seq >= 0 )date = date.substring(seq+1);

                String[] subd = date.split(" ");
                System.out.println("DASDSDS");
                System.out.println(subd[2]);
                System.out.println(subd[1]);
                System.out.println(subd[0]);
                imdte = subd[2].toString() + " " + subd[1].toString() + " " + subd[0].toString();

               String  ago = "";
                // Daysago is worked out as in getAllEvents: getDaysUntil for Hijri dates and
                // describeDaysAgo for Gregorian ones.
                if(isHijri){
                    int days = getDaysUntil(context, imdte);
                    ago = "";
                    if (days == Integer.MIN_VALUE) {
                        ago = "";
                    } else if (days == 0) {
                        ago = context.getResources().getString(R.string.today);
                    } else {
                        ago = CalendarText.daysRelativeLabel(context, days);
                    }
                }else {
                    System.out.println("dasdasdasdasdasdas");
                    System.out.println(imdte);
                    ago = describeDaysAgo(context, imdte);
                }
                System.out.println("DAYA?????");
                System.out.println(isHijri);
                System.out.println(ago);

                HashMap<String, Object> map1 = new HashMap<>();
                int[] parts = getHijriParts(subd, isHijri, context);
                String islamDate = EventsView.toLocalDigits(parts[0]) + " " + getIslamicMonthName(context, parts[1]);
                String islamDate2 = ReminderUtils.formatArabicIndic(parts[2]);


                // Unlike getAllEvents, type 1 passes the whole "day month year" text to the digit
                // formatter, so EventDate keeps the numeric month for both calendars.
                if (PrayerSettings.languageType == 1) {
                    map1.put("EventDate", ReminderUtils.formatArabicIndicText(imdte));
                    map1.put("EventislamDate", islamDate + " " + islamDate2 + " " + context.getResources().getString(R.string.shortallahname));
                } else if (PrayerSettings.languageType == 8) {
                    map1.put("EventDate", ReminderUtils.formatStringInScript(imdte));
                    map1.put("EventislamDate", islamDate + " " + islamDate2 + " " + context.getResources().getString(R.string.shortallahname));
                } else if (PrayerSettings.languageType == 9) {
                    map1.put("EventDate", ReminderUtils.formatStringInScript(imdte));
                    map1.put("EventislamDate", islamDate + " " + islamDate2 + " " + context.getResources().getString(R.string.shortallahname));
                } else if (PrayerSettings.languageType == 4) {
                    map1.put("EventDate", ReminderUtils.toBengaliDigitsText(imdte));
                    map1.put("EventislamDate", islamDate + " " + islamDate2 + " " + context.getResources().getString(R.string.shortallahname));
                } else {
                    if(isHijri){

                        HijriDate hd = new HijriDate(Integer.parseInt(subd[2].toString()), Integer.parseInt(subd[1].toString()), Integer.parseInt(subd[0].toString()));
                        HijriConverter.getInstance();
                        HijriDate gh = HijriConverter.toGregorianDate(hd, 0);

                        System.out.println("DDDDDDDLDLDLDLDL");
                        System.out.println(subd[0].toString());
                        System.out.println(subd[1].toString());
                        System.out.println(subd[2].toString());
                        System.out.println(gh.day);
                        getShortGregorianMonth(context, gh.month);

                        String islamicDate = subd[2] + " " + getIslamicMonthName(context, Integer.parseInt(subd[1])) + " " + subd[0];
                        map1.put("EventislamDate", islamicDate + " " + context.getResources().getString(R.string.shortallahname));
                        map1.put("EventDate", islamicDate);
                    }else{

                        // This default branch converts the stored Gregorian day plus one without
                        // adding the Hijri adjustment, whereas the other language branches use
                        // parts, which include the adjustment.
                        int i1 = Integer.parseInt(subd[2].toString()), i2 = Integer.parseInt(subd[1].toString()), i3 = Integer.parseInt(subd[0].toString());
                        HijriConverter.getInstance();
                        GregorianCalendar cal1 = new GregorianCalendar(i3,i2-1,i1+1);
                        cal1.add(Calendar.DATE, 0);
                        int[] arr1 = HijriConverter.toHijri(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH) + 1, cal1.get(Calendar.DAY_OF_MONTH));
                        HijriDate gh1 = new HijriDate(true, arr1[0], arr1[1], arr1[2], cal1.get(Calendar.DAY_OF_WEEK));

                        String islamicDate =  gh1.day + " " + getIslamicMonthName(context, gh1.month) + " " + gh1.year;
                        map1.put("EventislamDate", islamicDate + " " + context.getResources().getString(R.string.shortallahname));
                        map1.put("EventDate", imdte.split(" ")[0] + " " + getShortGregorianMonth(context, Integer.parseInt(imdte.split(" ")[1]))+ " " + imdte.split(" ")[2]);
                    }
                }

                map1.put("EventName", "" + lcursor.getString(lcursor.getColumnIndex("event_name")));
                map1.put("Daysago", ago);
                map1.put("isIMP", isImp);
                map1.put("isCustom", "Y");
                map1.put("url", "");
                map1.put("id", lcursor.getString(lcursor.getColumnIndex("id")));

                if(isHijri) map1.put("isHijri", "Y");

                // The id column is the primary key, so the query returns at most one row and the
                // first pass decides the result.
                if(lcursor.getString(lcursor.getColumnIndex("id")).equals(String.valueOf(eventId))){
                    return map1;
                }else {
                    lcursor.moveToNext();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (lcursor != null) {
                lcursor.close();
            }
        }
        // Reached after an exception or when the row's id text does not match eventId.
        return new HashMap<>();
    }
}
