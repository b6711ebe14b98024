/*
 * Shows the user's city and country, a moon drawable picked by today's Hijri day, and the next
 * recurring Hijri event with a localized days-left phrase. onCreateView first calls loadEvents,
 * which reads events from the SQLite events database, dates each one in the current Hijri year (or
 * the next, when that starts within three days), and keeps at most two maps in eventList. Only
 * after the layout is inflated and the views are bound do updateLocation, showNextEvent and
 * loadMoonImages fill them. Static state is shared: eventCount, AppSettings2's location and
 * language fields, and NumberFormatter.dayOffset, which loadEvents zeroes before loadMoonImages
 * reads it.
 */
package app.intro;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.EventsView;
import com.PriteDex.Hijricalender;
import com.PriteDex.MoonPhase;
import com.PriteDex.Settingview;

import app.config.HijriOffset;
import app.common.AppPrefs;
import app.settings.AppSettings2;
import app.settings.CustomEventsDbHelper;
import app.settings.EventsDatabaseHelper;
import app.util2.CalendarDate;
import app.util2.NumberFormatter;

import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import imaging.ImageLoader;
import imaging.ImageRequest;

public class HijriMoonFragment extends Fragment {
    public FragmentActivity activity;
    /**
     * Static, so every instance shares it; it starts at 37, but loadEvents replaces it with the
     * number of rows getEvents returns and sizes its arrays and loops by that count.
     */
    public static int eventCount = 37;
    /**
     * Set only in onCreateView; findViewInRoot and every label field below depend on it having
     * been inflated first.
     */
    public View rootView;
    public RelativeLayout moonLayout;
    public TextView cityLabel, commaLabel, countryLabel, eventNameLabel, actionButton, daysLabel;
    public ImageView infoIcon, moonShadowImage, moonImage;
    /**
     * Rebuilt by each loadEvents call; holds zero, one or two event maps with the keys EventName,
     * EventDate, Daysago, isToday, url and EventislamDate.
     */
    public ArrayList<Map<String, Object>> eventList;

    /**
     * Builds a Locale from the stored language code alone, with no country, so callers that need a
     * regional variant add the country themselves.
     */
    public static Locale getAppLocale(Context context) {
        AppSettings2 s = AppSettings2.getInstance(context);
        String lang = s.getLanguageCode();
        return new Locale(lang);
    }

    /**
     * Returns true when the date text, parsed with the app language's month names, lies at a
     * truncated distance of 0 or 1 days from the current moment; text that neither pattern can
     * parse returns false.
     */
    public static boolean isDateNearToday(Context context, String eventDate) {
        System.out.println("ORIGNAL DAETE>>>>> >> > > > > > >  " + eventDate);
        // Only the text after the first dash is parsed, so a prefixed label such as 'Friday - 12
        // March 2027' is read as '12 March 2027'.
        if (eventDate.contains("-")) {
            eventDate = eventDate.split("-")[1].trim();
        }

        Locale locale = getAppLocale(context);

        // Arabic, Persian and Bengali are given a country; any other language keeps the bare
        // language locale from getAppLocale.
        if ("ar".equals(locale.getLanguage())) {
            locale = new Locale("ar", "SA");
        } else if ("fa".equals(locale.getLanguage())) {
            System.out.println("DAtA>>>>>");
            locale = new Locale("fa", "IR");
        } else if ("bn".equals(locale.getLanguage())) {
            System.out.println("DAtA>>>>>");
            locale = new Locale("bn", "BD");
        }

// SDF with correct locale
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", locale);
        SimpleDateFormat sdf21 = new SimpleDateFormat("dd MMM yyyy", locale);


        Date date = null;
        try {
            // The full-month pattern is tried first; only when it throws does the short-month
            // pattern get a second try.
            date = sdf.parse(eventDate);
        } catch (ParseException e) {
            try {

                // For Russian, the formatter's short month names are replaced with the listed
                // abbreviations so that text written with them can be parsed.
                if (getAppLocale(context).getLanguage().equals("ru")) {
                    Locale ruLocale = getAppLocale(context);
                    DateFormatSymbols symbols = new DateFormatSymbols(ruLocale);
                    String[] ruShortMonths = {
                            "янв", "фев", "мар", "апр", "мая", "июн",
                            "июл", "авг", "сен", "окт", "ноя", "дек"
                    };
                    symbols.setShortMonths(ruShortMonths);
                    sdf21.setDateFormatSymbols(symbols);
                }

                date = sdf21.parse(eventDate);
            } catch (ParseException e2) {
                e2.printStackTrace();
                // Unparseable text counts as not near; the stack trace is printed and nothing else
                // is reported to the caller.
                return false;
            }
        }

// Calculate days left
        Calendar today = Calendar.getInstance();
        Calendar chosenday = Calendar.getInstance();
        chosenday.setTime(date);

        long diffMillis = chosenday.getTimeInMillis() - today.getTimeInMillis();
        // The parsed date sits at midnight while today keeps the current time, and integer
        // division truncates toward zero. At 15:00, tomorrow's midnight is 9 hours ahead and gives
        // 0, the day after is 33 hours ahead and gives 1 (both true), today's midnight is 15 hours
        // back and gives 0 (true), and yesterday's midnight is 39 hours back and gives -1 (false).
        long daysLeft = diffMillis / (1000 * 60 * 60 * 24);
// Only today and tomorrow count as near
        if (daysLeft == 0) {
            return true;
        } else if (daysLeft > 0) { // Future
            if (daysLeft == 1) {
                System.out.println("ACTUAL: TTE");

                System.out.println(daysLeft);
                return true;
            } else {
                System.out.println("ACTUAL: TTE");
                System.out.println(daysLeft);

                return false;
            }
        } else { // Past
            if (daysLeft == -1) {
                System.out.println("ACTUAL: TTE");

                System.out.println(daysLeft);

                return false;
            } else {
                System.out.println("ACTUAL: TTE");

                System.out.println(daysLeft);
                return false;
            }
        }
    }


    /**
     * Looks a view up under rootView, so it may only be called after onCreateView has inflated the
     * layout.
     */
    public final View findViewInRoot(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Maps a Hijri month number from 1 to 12, Muharram first, to its localized string resource;
     * months 3 to 6, 11 and 12 use the short resource variants. It reads resources through
     * getContext(), so the fragment must be attached.
     */
    public final String getMonthName(int i) {
        String month;
        switch (i) {
            case 1:
                month = getContext().getResources().getString(R.string.muharram);
                break;

            case 2:
                month = getContext().getResources().getString(R.string.safar);
                break;

            case 3:
                month = getContext().getResources().getString(R.string.short_rabi_al_awwal);
                break;

            case 4:
                month = getContext().getResources().getString(R.string.short_rabi_al_akhar);
                break;

            case 5:
                month = getContext().getResources().getString(R.string.short_jumada_al_awwal);
                break;

            case 6:
                month = getContext().getResources().getString(R.string.short_jumada_al_akhar);
                break;

            case 7:
                month = getContext().getResources().getString(R.string.rajab);
                break;

            case 8:
                month = getContext().getResources().getString(R.string.shaban);
                break;

            case 9:
                month = getContext().getResources().getString(R.string.ramadan);
                break;

            case 10:
                month = getContext().getResources().getString(R.string.shawwal);
                break;

            case 11:
                month = getContext().getResources().getString(R.string.short_dhul_qada);
                break;

            case 12:
                month = getContext().getResources().getString(R.string.short_dhul_hijjah);
                break;

            // Any number outside 1 to 12 yields an empty name rather than an exception, so callers
            // get a blank month.
            default:
                month = "";
                break;
        }
        return month;
    }

    /**
     * Shows the saved city or a set-location prompt and fills the country label; it does nothing
     * until the labels exist and the fragment is attached.
     */
    public final void updateLocation() {
        if (this.cityLabel != null && isAdded()) {
            // The prompt appears when the city is empty, equals the placeholder city title
            // resource, or both coordinates are exactly 0.0; a location at latitude 0 with a
            // nonzero longitude still counts as set.
            if (AppSettings2.userCity.equals("") || AppSettings2.userCity.equals(getResources().getString(R.string.citytitle)) || (AppSettings2.userLatitude == 0.0d && AppSettings2.userLongitude == 0.0d)) {
                this.cityLabel.setText(getString(R.string.str_set_loction));
                // Comma and country are hidden along with the prompt, so only the prompt text
                // shows.
                this.commaLabel.setVisibility(View.GONE);
                this.countryLabel.setVisibility(View.GONE);
            } else {
                this.cityLabel.setText(AppSettings2.userCity);
                this.commaLabel.setVisibility(View.VISIBLE);
                this.countryLabel.setVisibility(View.VISIBLE);
            }
        }
        // The country text is written in both cases, even while the branch above keeps the label
        // hidden.
        if (this.countryLabel != null && isAdded()) {
            this.countryLabel.setText(AppSettings2.userCountry);
        }
    }

    /**
     * Writes each entry's name and days-left text in turn into the same two labels, so after the
     * loop they show the last entry in eventList; an empty list leaves the layout's own text in
     * place.
     */
    public final void showNextEvent() {
        System.out.println("SEEINFIENFIF");
        System.out.println(this.eventList.size());
        for (int i = 0; i < this.eventList.size(); i++) {
            this.eventNameLabel.setText("" + this.eventList.get(i).get("EventName"));
            String eventName = this.eventList.get(i).get("EventName").toString();
            this.daysLabel.setText(this.eventList.get(i).get("Daysago").toString());
        }
    }

    /**
     * Loads the base moon drawable into moonImage and, unless the computed Hijri day is 14, a
     * day-specific shadow drawable into moonShadowImage, both resized to 100 by 100.
     */
    public final void loadMoonImages() {
        // getIdentifier resolves the drawable by name at run time and returns 0 when no drawable
        // has that name.
        int currentMoonResId = this.activity.getResources().getIdentifier("moon_ns", "drawable", this.activity.getPackageName());
        Calendar nslotCurrentCalendar = Calendar.getInstance();
        Calendar phaseMoonCalendar = new GregorianCalendar();
        // Load prefs if null
        if (AppPrefs.prefs == null) {
            // Prefs may not be loaded yet when this runs, and the hijriDate lookup below reads
            // them.
            AppPrefs.load(activity);
        }
        // istime stays 0 if saving or parsing the stored offset throws; a missing preference
        // parses to -1.
        int istime = 0;
        int moonResourceId2 = 0;
        try {
            String code = AppSettings2.countryCode;

            // Stores a Hijri offset for the country code first, then reads it back from prefs as a
            // signed day shift.
            HijriOffset.saveHijriDate(activity, code);


            // Now get updated hijri value
            istime = Integer.parseInt(AppPrefs.prefs.getString("hijriDate", "-1"));
        } catch (Exception e) {
        }
        // MONTH is 0-based.
        int todayDay = nslotCurrentCalendar.get(Calendar.DAY_OF_MONTH);

        // Calendar is lenient, so a day past the month end rolls forward: on the 31st with istime
        // 1 and a correction of 0, day 32 becomes the 1st of the next month, and a negative total
        // rolls back into the previous month.
        phaseMoonCalendar.set(Calendar.DAY_OF_MONTH, (todayDay + istime) + app.settings3.PrayerSettings.hijriCorrectionDay);
        int phasecurrentPhaseDay = phaseMoonCalendar.get(Calendar.DAY_OF_MONTH);
        int phaseMonth = phaseMoonCalendar.get(Calendar.MONTH) + 1;
        int phaseYear = phaseMoonCalendar.get(Calendar.YEAR);
        int phasegregorianWeekday = phaseMoonCalendar.get(Calendar.DAY_OF_WEEK);
        NumberFormatter.getInstance().getClass();
        // The day argument is one more than the phase day, so the conversion runs on the following
        // Gregorian day before dayOffset is added.
        GregorianCalendar phaseah = new GregorianCalendar(phaseYear, phaseMonth - 1, phasecurrentPhaseDay + 1);
        phaseah.add(Calendar.DAY_OF_YEAR, NumberFormatter.dayOffset);
        // Index 0 of the result is read as the Hijri day and index 1 as the month; loadEvents
        // reads index 2 as the year.
        int[] phasehijri = NumberFormatter.gregorianToHijri(phaseah.get(Calendar.YEAR), phaseah.get(Calendar.MONTH) + 1, phaseah.get(Calendar.DAY_OF_MONTH));
        int phasehijriday = phasehijri[0];
        int phasehijrimonth = phasehijri[1];
        int phasehijrimoment = phasehijri[2];
        int phasehijriWeekday = phaseah.get(Calendar.DAY_OF_WEEK);
        // Day 14 picks no shadow drawable, so moonResourceId2 stays 0 and moonShadowImage keeps
        // whatever it already shows.
        if (phasehijriday != 14) {
            String phasedays;
            if (phasehijriday < 10) {
                // Single digits are zero-padded, so day 5 looks up drawable moon_05_ns and day 23
                // looks up moon_23_ns.
                phasedays = "0" + phasehijriday;
            } else {
                phasedays = String.valueOf(phasehijriday);
            }
            // A name with no matching drawable returns 0, which the check below handles the same
            // way as day 14.
            moonResourceId2 = this.activity.getResources().getIdentifier("moon_" + phasedays + "_ns", "drawable", this.activity.getPackageName());
        }
        // The base image is loaded on every call, whatever the Hijri day.
        ImageRequest nslotimageRequest = ImageLoader.get().load(currentMoonResId);
        nslotimageRequest.requestBuilder.resize(100, 100);
        nslotimageRequest.into(this.moonImage, null);
        if (moonResourceId2 != 0) {
            ImageRequest imageRequest = ImageLoader.get().load(moonResourceId2);
            imageRequest.requestBuilder.resize(100, 100);
            imageRequest.into(this.moonShadowImage, null);
        }
    }

    /**
     * Immutable record of one event from the database: its name, link, whether it repeats yearly,
     * and its Hijri day and month numbers.
     */
    public static final class EventItem {
        public final String eventName;
        public final String eventUrl;
        public final int eventDay;
        public final boolean recurring;
        public final int eventMonth;

        /**
         * Arguments come in the order name, url, recurring, day, month, which differs from the
         * field order; swapping day and month at a call site would still compile.
         */
        public EventItem(String name, String url, boolean recurring, int day, int month) {
            this.eventName = name;
            this.eventUrl = url;
            this.eventDay = day;
            this.recurring = recurring;
            this.eventMonth = month;

        }
    }

    /**
     * Rebuilds eventList from the events database. Each event's Hijri day and month are placed in
     * the chosen Hijri year, converted to a Gregorian date string, parsed back to compute days
     * left, and turned into a map; only recurring events dated today or later become candidates,
     * and at most two reach eventList. It reads resources through getContext() and getResources(),
     * so the fragment must be attached.
     */
    public final void loadEvents(int year) {
        System.out.println("DONE<<<<<<<<<<");
        System.out.println(year);

        // Replaced before any other work, so a failure further down leaves an empty list rather
        // than the previous events.
        this.eventList = new ArrayList();
        ArrayList<Map<String, Object>> tempList = new ArrayList<>();

        // English short names to match against CalendarDate.getMonthShortName; position i pairs
        // with shortMonthNames[i], so the ShortMonth array must list January through December in
        // the same order.
        String[] monthNames = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        String[] shortMonthNames = getResources().getStringArray(R.array.ShortMonth);
        String[] grogrian_date = new String[eventCount];
        EventItem[] eventItems = new EventItem[eventCount];
        String[] islam_day = new String[eventCount];
        ArrayList<String> islam_date = new ArrayList<>();


        Context context = getContext();

        EventsDatabaseHelper eventsDatabaseHelper = new EventsDatabaseHelper(context);
        try {
            // A failing check is only printed; the open attempt below still runs.
            eventsDatabaseHelper.checkDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Flags 0 opens the file read-write; if opening throws, the error is swallowed and
            // getEvents works with whatever database the helper already holds.
            eventsDatabaseHelper.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/events.db", null, 0);
        } catch (Exception ignored) {
        }
        ArrayList<app.settings.EventItem> eventItem = eventsDatabaseHelper.getEvents();
        // Overwrites the shared static count, so the arrays and loops below are sized by the rows
        // actually returned.
        eventCount = eventItem.size();

        EventItem[] eventitems = new EventItem[eventCount];
        for (int i = 0; i < eventCount; i++) {
            String name = eventItem.get(i).name;
            // Day and month are stored as text and must be numeric; a NumberFormatException here
            // is not caught in this method or in onCreateView.
            int day = Integer.parseInt(eventItem.get(i).day);
            int month = Integer.parseInt(eventItem.get(i).month);
            boolean recurring = eventItem.get(i).recurring == 1;
            String url = eventItem.get(i).url;

            eventitems[i] = new EventItem(name, url, recurring, day, month);

        }
        grogrian_date = new String[eventCount];
        for (int i = 0; i < eventCount; i++) {
            // Despite its name, this holds the event's Hijri day and Hijri month name, used for
            // the date label in the branch that keeps Western digits.
            grogrian_date[i] = eventItem.get(i).day + " " + getMonthName(Integer.parseInt(eventItem.get(i).month));
        }
        islam_day = new String[eventCount];
        for (int i = 0; i < eventCount; i++) {
            // Same Hijri day and month, but with the day in local digits, for the language
            // branches that convert numerals.
            islam_day[i] = EventsView.toLocalDigits(Integer.parseInt(eventItem.get(i).day)) + " " + getMonthName(Integer.parseInt(eventItem.get(i).month));

        }


        NumberFormatter.getInstance().getClass();
        // Resets the shared offset to zero; every conversion below, and later calls to
        // loadMoonImages, add this value.
        NumberFormatter.dayOffset = 0;


        int hi_Current_day1 = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int currentMonth1 = Calendar.getInstance().get(Calendar.MONTH);
        int currentYearHijri1 = Calendar.getInstance().get(Calendar.YEAR);
        int hi_CurYear1 = Calendar.getInstance().get(Calendar.YEAR);

        NumberFormatter.getInstance().getClass();
        GregorianCalendar gregorianCalendarcur1 = new GregorianCalendar(currentYearHijri1, currentMonth1 - 1, hi_Current_day1 + 1);
        gregorianCalendarcur1.add(Calendar.DAY_OF_YEAR, NumberFormatter.dayOffset);

        int[] gregotianhijricur1 = NumberFormatter.gregorianToHijri(gregorianCalendarcur1.get(Calendar.YEAR), gregorianCalendarcur1.get(Calendar.MONTH) + 1, gregorianCalendarcur1.get(Calendar.DAY_OF_MONTH));

        int iseleyearfullcur1 = gregotianhijricur1[0];
        int ismonthfullcur1 = gregotianhijricur1[1];
        int hijriYearcur1 = gregotianhijricur1[2];
        int islinaha_Day1 = gregorianCalendarcur1.get(Calendar.DAY_OF_WEEK);

        NumberFormatter.getInstance().getClass();

        // January 2 of the current Gregorian year, shifted by dayOffset, converted to Hijri.
        GregorianCalendar gregorianCalendar1 = new GregorianCalendar(hi_CurYear1, 0, 2);
        gregorianCalendar1.add(Calendar.DAY_OF_YEAR, NumberFormatter.dayOffset);

        int[] gregotianhijri1 = NumberFormatter.gregorianToHijri(gregorianCalendar1.get(Calendar.YEAR), gregorianCalendar1.get(Calendar.MONTH) + 1, gregorianCalendar1.get(Calendar.DAY_OF_MONTH));

        int iseleyearfull1 = gregotianhijri1[0];
        int ismonthfull1 = gregotianhijri1[1];
        int hijriYear1 = gregotianhijri1[2];
        int islinaha_Day11 = gregorianCalendar1.get(Calendar.DAY_OF_WEEK);


        NumberFormatter.getInstance().getClass();

        // The same conversion for January 2 of the year argument.
        GregorianCalendar gregorianCalendar211 = new GregorianCalendar(year, 0, 2);
        gregorianCalendar211.add(Calendar.DAY_OF_YEAR, NumberFormatter.dayOffset);

        int[] gregotianhijri211 = NumberFormatter.gregorianToHijri(gregorianCalendar211.get(Calendar.YEAR), gregorianCalendar211.get(Calendar.MONTH) + 1, gregorianCalendar211.get(Calendar.DAY_OF_MONTH));

        int iseleyearfull211 = gregotianhijri211[0];
        int ismonthfull211 = gregotianhijri211[1];
        int hijriYear211 = gregotianhijri211[2];
        int islinaha_Day1121 = gregorianCalendar211.get(Calendar.DAY_OF_WEEK);



        // Today at midnight, so distances measured from it come out in whole days.
        Calendar startCal = Calendar.getInstance();
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);
        int hi_Current_day111 = startCal.get(Calendar.DAY_OF_MONTH);
        int currentMonth111 = startCal.get(Calendar.MONTH) + 1;
        int currentYearHijri111 = startCal.get(Calendar.YEAR);
        System.out.println("TODAY HIJRI PRA " + currentYearHijri111);
        System.out.println("TODAY HIJRI PRA " + currentMonth111);
        System.out.println("TODAY HIJRI PRA " + hi_Current_day111);
        // MONTH is turned back to 0-based for the constructor, and the day is moved one ahead
        // before converting, as in loadMoonImages.
        GregorianCalendar gregorianCalendarcur = new GregorianCalendar(currentYearHijri111, currentMonth111 - 1, hi_Current_day111 + 1);
        gregorianCalendarcur.add(Calendar.DAY_OF_YEAR, NumberFormatter.dayOffset);
        int[] gregotianhijricur = NumberFormatter.gregorianToHijri(gregorianCalendarcur.get(Calendar.YEAR), gregorianCalendarcur.get(Calendar.MONTH) + 1, gregorianCalendarcur.get(Calendar.DAY_OF_MONTH));
        int iseleyearfullcur = gregotianhijricur[0];
        int ismonthfullcur = gregotianhijricur[1];
        // Index 2 of the conversion is the Hijri year of that shifted date; it is the base year
        // for every event below.
        int hijriYearcur = gregotianhijricur[2];




        int actualHijriYear = hijriYearcur;
//---------------------------------------------
// First day of the next Hijri year → Gregorian
//---------------------------------------------

        CalendarDate hijriYearCalcur = new CalendarDate(1, 1, hijriYearcur + 1, true);

        // Gregorian date of 1 Muharram of the following Hijri year.
        CalendarDate Gregorian_yearcur = NumberFormatter.hijriToGregorian(hijriYearCalcur);

        Calendar gregorianCalendar_yearfullcur = Calendar.getInstance();
        // clear() zeroes the time fields, so the date set next lies at midnight like startCal.
        gregorianCalendar_yearfullcur.clear();


        gregorianCalendar_yearfullcur.set(Gregorian_yearcur.year, Gregorian_yearcur.month - 1, Gregorian_yearcur.day);

        int ye1r = Gregorian_yearcur.year;
        int mont1h = Gregorian_yearcur.month;
        int da1y = Gregorian_yearcur.day;
        System.out.println("NEXT YEAR >>>>> ");
        System.out.println(ye1r);
        System.out.println(mont1h);
        System.out.println(da1y);
//---------------------------------------------
// Difference
//---------------------------------------------
        long diff12 = gregorianCalendar_yearfullcur.getTimeInMillis() - startCal.getTimeInMillis();


        // Whole days from today's midnight to that new-year date, truncated by toDays.
        long removedays = TimeUnit.MILLISECONDS.toDays(diff12);
        Log.d("HijriYear", "Current (adjusted) Hijri year = " + removedays);
        Log.d("HijriYear", "Current (adjusted) Hijri year = " + hijriYearcur);

        // Within three days before the new Hijri year, use the next year
        if (removedays <= 3 && removedays >= 0) {
            // Example: if 1 Muharram falls 3 days from today, removedays is 3 and the events are
            // dated in the coming Hijri year, so its first events show as upcoming; at 4 days the
            // current year is kept.
            actualHijriYear += 1;
        }

        Log.d("HijriYear", "Current (adjusted) Hijri year = " + actualHijriYear);

        // One pass per event: date it, build its days-left text, decide whether it is upcoming,
        // then build the map for the current language type.
        for (int ind = 0; ind < eventCount; ind++) {

            // Convert Hijri → Gregorian for each event
            EventItem ev = eventitems[ind];

            // The global correction is subtracted from the stored day before converting: an event
            // on day 10 with a correction of 1 is converted as day 9 of its month.
            CalendarDate hijriCal = new CalendarDate(ev.eventDay - app.settings3.PrayerSettings.hijriCorrectionDay, ev.eventMonth, actualHijriYear, true);
            CalendarDate gregorianCal = NumberFormatter.hijriToGregorian(hijriCal);

            // Extract parts
            String dayStr = app.widget.tasks.DayNames.formatDay(gregorianCal.day);     // day
            String monthName = CalendarDate.getMonthShortName(gregorianCal.month);        // month label like "Dec"
            int yearInt = gregorianCal.year;         // year

            // Map English short month → localized short month names
            for (int i = 0; i < 12; i++) {
                // Replaces the English short name with the same-index entry from the ShortMonth
                // array, so dateStr carries localized month text that the locale-aware parse below
                // has to understand.
                if (monthNames[i].equals(monthName)) {
                    monthName = shortMonthNames[i];
                }
            }

            System.out.println("SYSYSYSY>>>>>");
            System.out.println(monthName);

            // Build final date string
            String dateStr = String.format("%s %s %d", dayStr, monthName, yearInt);

            System.out.println(">>>>>S>>>>>>>S>>>>>S>>>>>>");

            Context context1 = getContext();
            System.out.println("ORIGNAL DAETE>>>>> >> > > > > > >  " + dateStr);
            String dateToParse = dateStr;
            // As in isDateNearToday, only the text after the first dash is parsed.
            if (dateStr.contains("-")) {
                dateToParse = dateStr.split("-")[1].trim();
            }

            // Same regional mapping as isDateNearToday, plus English and French, which parse here
            // with Locale.ENGLISH and Locale.FRANCE.
            Locale locale = getAppLocale(context1);

            if ("ar".equals(locale.getLanguage())) {
                locale = new Locale("ar", "SA");
            } else if ("fa".equals(locale.getLanguage())) {
                System.out.println("DAtA>>>>>");
                locale = new Locale("fa", "IR");
            } else if ("bn".equals(locale.getLanguage())) {
                System.out.println("DAtA>>>>>");
                locale = new Locale("bn", "BD");
            } else if (locale.getLanguage().equals("en")) {
                System.out.println("DAtA>>>>>");
                locale = Locale.ENGLISH;
            } else if (locale.getLanguage().equals("fr")) {
                System.out.println("DAtA>>>>>22222");
                locale = Locale.FRANCE;
            }

// SDF with correct locale
            SimpleDateFormat sdfxx = new SimpleDateFormat("dd MMMM yyyy", locale);
            SimpleDateFormat sdfxx21 = new SimpleDateFormat("dd MMM yyyy", locale);


            Date date = null;
            try {
                // SimpleDateFormat accepts both long and short month text when parsing, so this
                // first pattern can already read a short name; the second pattern is the fallback.
                date = sdfxx.parse(dateToParse);
            } catch (ParseException e) {
                try {

                    if (getAppLocale(context1).getLanguage().equals("ru")) {
                        Locale qq = getAppLocale(context1);
                        DateFormatSymbols symbols = new DateFormatSymbols(qq);
                        String[] ruShortMonths = {
                                "янв", "фев", "мар", "апр", "мая", "июн",
                                "июл", "авг", "сен", "окт", "ноя", "дек"
                        };
                        symbols.setShortMonths(ruShortMonths);
                        sdfxx21.setDateFormatSymbols(symbols);
                    }

                    // The Russian month symbols are installed only when the app language is
                    // Russian; other languages retry with their own short names.
                    date = sdfxx21.parse(dateToParse);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
            }


            // Stays empty when neither pattern parsed the date, so the event's map then carries an
            // empty Daysago value.
            String daysLeftStr = "";

            if (date != null) {
// Calculate days left
                Calendar todayxxx = Calendar.getInstance();
                Calendar chosenday = Calendar.getInstance();
                chosenday.setTime(date);
                // Both sides are cut to midnight, so the difference is a whole number of days:
                // today gives 0, tomorrow 1, yesterday -1.
                todayxxx.set(Calendar.HOUR_OF_DAY, 0);
                todayxxx.set(Calendar.MINUTE, 0);
                todayxxx.set(Calendar.SECOND, 0);
                todayxxx.set(Calendar.MILLISECOND, 0);

// Clear time for chosenday
                chosenday.set(Calendar.HOUR_OF_DAY, 0);
                chosenday.set(Calendar.MINUTE, 0);
                chosenday.set(Calendar.SECOND, 0);
                chosenday.set(Calendar.MILLISECOND, 0);

// Calculate days left
                long diffMillis = chosenday.getTimeInMillis() - todayxxx.getTimeInMillis();
                long daysLeft = diffMillis / (1000 * 60 * 60 * 24);
                System.out.println("KSDJAIODIAOJD>>>>>> ");
                System.out.println(chosenday.getTime());
                System.out.println(todayxxx.getTime());
                System.out.println(daysLeft);

// daysLeft (raw)
                long daysEn = daysLeft;

// Languages with localized digits
                if (AppSettings2.languageType == 1 || AppSettings2.languageType == 8 || AppSettings2.languageType == 9 || AppSettings2.languageType == 4) {
                    // Type codes 1, 8, 9 and 4 convert the number to Arabic, Persian (8 and 9) or
                    // Bengali digits; zero shows the today string with no number.
                    if (daysEn == 0) {
                        daysLeftStr = context.getResources().getString(R.string.today);
                    } else if (daysEn > 0) {
                        if (daysEn == 1) {
                            System.out.println("ACTUAL: TTE");
                            System.out.println(String.valueOf(daysEn));
                            if (AppSettings2.languageType == 1)
                                daysLeftStr = NumberFormatter.toArabicDigitsNoDash(String.valueOf(daysEn)) + " " + context.getResources().getString(R.string.daytogo);
                            else if (AppSettings2.languageType == 8)
                                daysLeftStr = NumberFormatter.toPersianDigitsNoDash(String.valueOf(daysEn)) + " " + context.getResources().getString(R.string.daytogo);
                            else if (AppSettings2.languageType == 9)
                                daysLeftStr = NumberFormatter.toPersianDigitsNoDash(String.valueOf(daysEn)) + " " + context.getResources().getString(R.string.daytogo);
                            else if (AppSettings2.languageType == 4)
                                daysLeftStr = NumberFormatter.toBengaliDigitsNoDash(String.valueOf(daysEn)) + " " + context.getResources().getString(R.string.daytogo);
                        } else {
                            System.out.println("ACTUAL: TTE");
                            System.out.println(String.valueOf(daysEn));
                            if (AppSettings2.languageType == 1)
                                daysLeftStr = NumberFormatter.toArabicDigitsNoDash(String.valueOf(daysEn)) + " " + context.getResources().getString(R.string.daystogo);
                            else if (AppSettings2.languageType == 8)
                                daysLeftStr = NumberFormatter.toPersianDigitsNoDash(String.valueOf(daysEn)) + " " + context.getResources().getString(R.string.daystogo);
                            else if (AppSettings2.languageType == 9)
                                daysLeftStr = NumberFormatter.toPersianDigitsNoDash(String.valueOf(daysEn)) + " " + context.getResources().getString(R.string.daystogo);
                            else if (AppSettings2.languageType == 4)
                                daysLeftStr = NumberFormatter.toBengaliDigitsNoDash(String.valueOf(daysEn)) + " " + context.getResources().getString(R.string.daystogo);
                        }
                    } else {
                        // daysEn is negative here and reaches the digit converter with its sign;
                        // the other-language branch below applies Math.abs instead.
                        if (daysEn == -1) {
                            System.out.println("ACTUAL: TTE");
                            System.out.println(String.valueOf(daysEn));
                            // For type 9 the whole phrase, label included, goes through the digit
                            // converter, while the other types convert only the number.
                            if (AppSettings2.languageType == 1)
                                daysLeftStr = NumberFormatter.toArabicDigitsNoDash(String.valueOf(daysEn)) + " " + context.getResources().getString(R.string.dayago);
                            else if (AppSettings2.languageType == 8)
                                daysLeftStr = NumberFormatter.toPersianDigitsNoDash(String.valueOf(daysEn)) + " " + context.getResources().getString(R.string.dayago);
                            else if (AppSettings2.languageType == 9)
                                daysLeftStr = NumberFormatter.toPersianDigitsNoDash(String.valueOf(daysEn) + " " + context.getResources().getString(R.string.dayago));
                            else if (AppSettings2.languageType == 4)
                                daysLeftStr = NumberFormatter.toBengaliDigitsNoDash(String.valueOf(daysEn)) + " " + context.getResources().getString(R.string.dayago);
                        } else {
                            System.out.println("ACTUAL: TTE");
                            System.out.println(String.valueOf(daysEn));
                            if (AppSettings2.languageType == 1)
                                daysLeftStr = NumberFormatter.toArabicDigitsNoDash(String.valueOf(daysEn)) + " " + context.getResources().getString(R.string.daysago);
                            else if (AppSettings2.languageType == 8)
                                daysLeftStr = NumberFormatter.toPersianDigitsNoDash(String.valueOf(daysEn)) + " " + context.getResources().getString(R.string.daysago);
                            else if (AppSettings2.languageType == 9)
                                daysLeftStr = NumberFormatter.toPersianDigitsNoDash(String.valueOf(daysEn) + " " + context.getResources().getString(R.string.daysago));
                            else if (AppSettings2.languageType == 4)
                                daysLeftStr = NumberFormatter.toBengaliDigitsNoDash(String.valueOf(daysEn)) + " " + context.getResources().getString(R.string.daysago);
                            else
                                daysLeftStr = String.valueOf(-daysEn) + " " + context.getResources().getString(R.string.daysago);
                        }
                    }
                } else {
                    // Other languages keep Western digits: 1 becomes '1 ' plus daytogo, 5 becomes
                    // '5 ' plus daystogo.
                    if (daysEn == 0) {
                        daysLeftStr = context1.getResources().getString(R.string.today);
                    } else if (daysEn > 0) {
                        if (daysEn == 1) {
                            daysLeftStr = daysEn + " " + context1.getResources().getString(R.string.daytogo);
                        } else {
                            daysLeftStr = daysEn + " " + context1.getResources().getString(R.string.daystogo);
                        }
                    } else {
                        if (daysEn == -1) {
                            // Math.abs drops the sign, so three days back reads '3 ' followed by
                            // the daysago string.
                            daysLeftStr = Math.abs(daysEn) + " " + context1.getResources().getString(R.string.dayago);
                        } else {
                            daysLeftStr = Math.abs(daysEn) + " " + context1.getResources().getString(R.string.daysago);
                        }
                    }
                }
            }


            Context context12 = getContext();
            System.out.println("ORIGNAL DAETE>>>>> >> > > > > > >  " + dateStr);
            // The same date text is parsed again to decide whether the event counts as upcoming.
            String dateToParse1 = dateStr;
            if (dateStr.contains("-")) {
                dateToParse1 = dateStr.split("-")[1].trim();
            }

            // Unlike the parse above, English and French keep the bare language locale here.
            Locale locale1 = getAppLocale(context12);

            if ("ar".equals(locale1.getLanguage())) {
                locale1 = new Locale("ar", "SA");
            } else if ("fa".equals(locale1.getLanguage())) {
                System.out.println("DAtA>>>>>");
                locale1 = new Locale("fa", "IR");
            } else if ("bn".equals(locale1.getLanguage())) {
                System.out.println("DAtA>>>>>");
                locale1 = new Locale("bn", "BD");
            }
// SDF with correct locale
            SimpleDateFormat sdfxx1 = new SimpleDateFormat("dd MMMM yyyy", locale1);
            SimpleDateFormat sdfxx211 = new SimpleDateFormat("dd MMM yyyy", locale1);
            // Stays false when parsing fails, which keeps the event out of the candidate list.
            boolean eventFuture = false;
            Date date1 = null;
            try {
                date1 = sdfxx1.parse(dateToParse1);
            } catch (ParseException e) {
                try {

                    if (getAppLocale(context12).getLanguage().equals("ru")) {
                        Locale qq = getAppLocale(context12);
                        DateFormatSymbols symbols = new DateFormatSymbols(qq);
                        String[] ruShortMonths = {
                                "янв", "фев", "мар", "апр", "мая", "июн",
                                "июл", "авг", "сен", "окт", "ноя", "дек"
                        };
                        symbols.setShortMonths(ruShortMonths);
                        sdfxx211.setDateFormatSymbols(symbols);
                    }

                    date1 = sdfxx211.parse(dateToParse1);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }

            }
            if (date1 != null) {
                Calendar today1 = Calendar.getInstance();
                Calendar chosenDate1 = Calendar.getInstance();
                chosenDate1.setTime(date1);

                long diffMillis1 = chosenDate1.getTimeInMillis() - today1.getTimeInMillis();
                // Measured against the current time rather than midnight and truncated toward
                // zero: at 15:00 an event dated today is 15 hours back, truncates to 0 and stays
                // upcoming, while yesterday is 39 hours back, gives -1 and is excluded.
                long daysLeft1 = diffMillis1 / (1000 * 60 * 60 * 24);
// Today or later counts as upcoming
                if (daysLeft1 == 0) {
                    eventFuture = true;
                } else if (daysLeft1 > 0) { // Future
                    if (daysLeft1 == 1) {
                        System.out.println("ACTUAL: TTE");

                        System.out.println(daysLeft1);
                        eventFuture = true;
                    } else {
                        System.out.println("ACTUAL: TTE");
                        System.out.println(daysLeft1);
                        eventFuture = true;
                    }
                } else { // Past
                    if (daysLeft1 == -1) {
                        System.out.println("ACTUAL: TTE");

                        System.out.println(daysLeft1);
                    } else {
                        System.out.println("ACTUAL: TTE");

                        System.out.println(daysLeft1);
                    }
                }
            }

            // isDateNearToday parses the string a third time and yields the isToday flag that
            // later decides whether a second event is admitted.
            boolean isNearToday = isDateNearToday(getContext(), dateStr);
            System.out.println(dateStr);
            System.out.println(daysLeftStr);
            System.out.println(eventFuture);

            System.out.println(eventitems[ind].recurring);
            PrintStream out = System.out;
            out.println("TYEEE<<<  " + AppSettings2.languageType);
            int languageType = AppSettings2.languageType;
            // Each language branch builds the same keys; codes 1, 8, 9 and 4 convert the digits of
            // the Gregorian date and the Hijri year, the rest keep Western digits.
            if (languageType == 1) {
                String convertedDateStr = NumberFormatter.toArabicDigitsNoDash(dateStr);
                String hijr12 = NumberFormatter.toArabicNumerals(actualHijriYear);
                Map<String, Object> eventm = new HashMap();
                eventm.put("EventName", "" + eventitems[ind].eventName);
                eventm.put("EventDate", convertedDateStr);
                eventm.put("Daysago", daysLeftStr);
                eventm.put("isToday", isNearToday);
                eventm.put("url", eventitems[ind].eventUrl);
                // Hijri label: local-digit day and month name, the Hijri year in local numerals,
                // then the shortallahname suffix with no space before it.
                String eventislamDate = islam_day[ind] + " " + hijr12 + getResources().getString(R.string.shortallahname);
                eventm.put("EventislamDate", eventislamDate);
                // Only events that repeat and are dated today or later become candidates; the rest
                // are dropped.
                if (eventitems[ind].recurring && eventFuture) {
                    tempList.add(eventm);
                }
            } else if (languageType == 8) {

                String convertedDateStr = NumberFormatter.toPersianDigitsNoDash(dateStr);
                String hijr12 = NumberFormatter.toPersianNumerals(actualHijriYear);
                Map<String, Object> eventm = new HashMap();
                eventm.put("EventName", "" + eventitems[ind].eventName);
                eventm.put("EventDate", convertedDateStr);
                eventm.put("Daysago", daysLeftStr);

                eventm.put("url", eventitems[ind].eventUrl);
                String eventislamDate = islam_day[ind] + " " + hijr12 + getResources().getString(R.string.shortallahname);
                eventm.put("isToday", isNearToday);
                eventm.put("EventislamDate", eventislamDate);
                if (eventitems[ind].recurring && eventFuture) {
                    tempList.add(eventm);
                }
            } else if (languageType == 9) {

                String convertedDateStr = NumberFormatter.toPersianDigitsNoDash(dateStr);
                String hijr12 = NumberFormatter.toPersianNumerals(actualHijriYear);
                Map<String, Object> eventm = new HashMap();
                eventm.put("EventName", "" + eventitems[ind].eventName);
                eventm.put("EventDate", convertedDateStr);
                eventm.put("Daysago", daysLeftStr);
                eventm.put("isToday", isNearToday);
                eventm.put("url", eventitems[ind].eventUrl);
                String eventislamDate = islam_day[ind] + " " + hijr12 + getResources().getString(R.string.shortallahname);
                eventm.put("EventislamDate", eventislamDate);
                if (eventitems[ind].recurring && eventFuture) {
                    tempList.add(eventm);
                }
            } else if (languageType == 4) {
                String convertedDateStr = NumberFormatter.toBengaliDigitsNoDash(dateStr);
                String hijr12 = NumberFormatter.toBengaliNumerals(actualHijriYear);
                Map<String, Object> eventm = new HashMap();
                eventm.put("EventName", "" + eventitems[ind].eventName);
                eventm.put("EventDate", convertedDateStr);
                eventm.put("Daysago", daysLeftStr);
                eventm.put("isToday", isNearToday);
                eventm.put("url", eventitems[ind].eventUrl);
                String eventislamDate = islam_day[ind] + " " + hijr12 + getResources().getString(R.string.shortallahname);
                eventm.put("EventislamDate", eventislamDate);
                if (eventitems[ind].recurring && eventFuture) {
                    tempList.add(eventm);
                }
            } else {
                Map<String, Object> eventm = new HashMap();
                eventm.put("EventName", "" + eventitems[ind].eventName);
                eventm.put("EventDate", dateStr);
                eventm.put("isToday", isNearToday);
                eventm.put("Daysago", daysLeftStr);
                // This label uses grogrian_date, whose day keeps Western digits, and the Hijri
                // year as a plain number.
                eventm.put("EventislamDate", grogrian_date[ind] + " " + actualHijriYear + getResources().getString(R.string.shortallahname));
                eventm.put("url", eventitems[ind].eventUrl);
                System.out.println("VTYEEE<<  ");
                System.out.println(eventitems[ind].recurring);
                System.out.println(eventFuture);

                if (eventitems[ind].recurring && eventFuture) {
                    tempList.add(eventm);

                }

            }

        }

        System.out.println("DASDSDSADSADASDSA");
        System.out.println(tempList);

        // Candidates keep the order getEvents returned; the first is added whenever one exists,
        // and if a second is added too, showNextEvent ends up displaying that second one.
        if (!tempList.isEmpty()) {
            // Add next upcoming event
            this.eventList.add(tempList.get(0));

            // Add second event ONLY if it is "Today"
            if (tempList.size() > 1) {
                // Every branch above puts a Boolean under isToday, so this unboxing cast always
                // has a value to read.
                boolean isSecondToday = (boolean) tempList.get(1).get("isToday");
                if (isSecondToday) {
                    this.eventList.add(tempList.get(1));
                }
            }
        }

    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Captured here because loadEvents, loadMoonImages and the click handlers use this
        // activity; onDestroy clears it.
        this.activity = getActivity();
        AppSettings2 s = AppSettings2.getInstance(activity);
        // Settings load before onCreateView, so the static language type and location fields are
        // current when events and labels are built.
        s.loadSettings();

    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        new CustomEventsDbHelper(getContext());
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        int year = gregorianCalendar.get(Calendar.YEAR);
        System.out.println("YEAR<<<<<M " + year);

        // Events are built before the layout exists; loadEvents only fills eventList, and
        // showNextEvent later copies it into the labels.
        loadEvents(year);
        // Inflated with the host activity's inflater rather than the one passed in, and not
        // attached to the container.
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.fragment_moon_phase, viewGroup, false);
        this.commaLabel = (TextView) this.rootView.findViewById(R.id.lblComma);
        ((LinearLayout) this.rootView.findViewById(R.id.rlLocation)).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Tapping the location row opens Settingview.
                activity.startActivity(new Intent(activity, Settingview.class));
            }
        });
        this.moonLayout = (RelativeLayout) findViewInRoot(R.id.rlmoon);
        this.cityLabel = (TextView) findViewInRoot(R.id.lblcity);
        this.countryLabel = (TextView) findViewInRoot(R.id.lblcountry);
        this.moonShadowImage = (ImageView) findViewInRoot(R.id.imgmoonblack);
        this.moonImage = (ImageView) findViewInRoot(R.id.imgmoon);
        this.eventNameLabel = (TextView) findViewInRoot(R.id.lbleventname);
        this.daysLabel = (TextView) findViewInRoot(R.id.lblleftday);
        this.actionButton = (TextView) findViewInRoot(R.id.lblActionButton);
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.imageinfo);
        this.infoIcon = imageView;
        // The info icon gets a listener whose onClick does nothing.
        imageView.setOnClickListener(new InfoClickListener());
        this.moonLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                startActivity(new Intent(activity, MoonPhase.class));
            }
        });
        this.actionButton.setOnClickListener(new View.OnClickListener() {


            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                startActivity(new Intent(activity, Hijricalender.class));
            }
        });
        updateLocation();
        // Exceptions from either call are printed and swallowed so the view is still returned;
        // since loadMoonImages runs second, an exception in showNextEvent also skips the moon
        // images.
        try {
            showNextEvent();
            loadMoonImages();


        } catch (Exception ignored) {
            System.out.println("KSKSAJFOSAFOIAJOF>>>>>> ");
            ignored.printStackTrace();
        }
        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        // Drops the activity reference captured in onCreate.
        this.activity = null;
    }
}
