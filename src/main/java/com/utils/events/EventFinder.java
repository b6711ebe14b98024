/*
 * Looks up the bundled events in the event database and scans forward from today, one day at a
 * time, to find the soonest event. Each day is converted to a Hijri date with the user's Hijri
 * correction applied. dayOfTheDay first filters the loaded rows into candidates, then walks the
 * day offsets and returns the first candidate whose day and month match, writing the offset and
 * Hijri year into the caller's array. Any failure yields null, and once the helper has been
 * created it is closed in the finally block.
 */
package com.utils.events;

import com.PriteDex.BooleanPair;
import com.PriteDex.HomeScreen;

import app.settings3.EventDatabaseHelper;
import app.settings3.PrayerSettings;
import app.settings3.RecordInfo;

import hijri.HijriConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class EventFinder {
    /**
     * Immutable pair of a notification title and the id passed to the notification manager;
     * EventReminderReceiver builds one for each event that falls on the target day.
     */
    public static final class NotificationItem {
        public final String title;
        public final int notificationId;

        public NotificationItem(String title, int notificationId) {
            this.title = title;
            this.notificationId = notificationId;
        }
    }

    /**
     * Finds the first event that falls within the next 400 days. When {@code result} has room,
     * index 0 receives the day offset and index 1 the Hijri year of that day.
     */
    public static RecordInfo dayOfTheDay(HomeScreen homeScreen, BooleanPair booleanPair, int[] result) {
        // If reading the stored adjustment throws, the static default correction is used instead,
        // so the scan still runs.
        int correction;
        try {
            correction = PrayerSettings.getHijriAdjust(homeScreen);
        } catch (Exception e) {
            correction = PrayerSettings.hijriCorrectionDay;
        }
        EventDatabaseHelper eventDb = null;
        try {
            eventDb = new EventDatabaseHelper(homeScreen);
            eventDb.prepareDatabase();
            eventDb.openDatabase();
            ArrayList<RecordInfo> events = eventDb.getEvents();
            ArrayList<RecordInfo> candidates = new ArrayList<>();
            for (RecordInfo record : events) {
                // Only rows with count 1 and a non-zero index become candidates. The url field
                // holds the Hijri month and text holds the day, and a non-numeric value throws,
                // which makes the whole method return null.
                if (record.count == 1 && record.index != 0) {
                    boolean first = booleanPair.first;
                    boolean second = booleanPair.second;
                    PrayerSettings settings = HomeScreen.settings;
                    int month = Integer.parseInt(record.url);
                    int day = Integer.parseInt(record.text);
                    // Each flag excludes specific Hijri month/day dates
                    if (first && month == 9 && day == 1
                            || second && (month == 10 && day == 1 || month == 12 && day == 10)) {
                        continue;
                    }
                    candidates.add(record);
                }
            }
            // Offsets 0 to 400 inclusive cover 401 days; with no candidates the loop is skipped
            // and null is returned.
            for (int dayOffset = 0; dayOffset <= 400 && !candidates.isEmpty(); dayOffset++) {
                GregorianCalendar calendar = new GregorianCalendar();
                // MONTH is zero-based, hence +1 below.
                calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
                HijriConverter hijriConverter = HijriConverter.getInstance();
                // Converts the day after the offset day, shifted by the correction: for offset 0
                // and correction 0 this is tomorrow's Gregorian date, and with correction -1 it is
                // today's.
                GregorianCalendar shifted = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) + 1);
                shifted.add(Calendar.DAY_OF_YEAR, correction);
                int[] hijri = HijriConverter.toHijri(shifted.get(Calendar.YEAR), shifted.get(Calendar.MONTH) + 1, shifted.get(Calendar.DAY_OF_MONTH));
                int hDate = hijri[0];
                int hMonth = hijri[1];
                int hYear = hijri[2];
                shifted.get(Calendar.DAY_OF_WEEK);
                // The first match wins, so earlier days beat later ones and list order decides
                // within a day; for example, a candidate for day 1 of month 9 whose Hijri date is
                // reached 10 days from now gives result[0] = 10.
                for (RecordInfo record : candidates) {
                    if (Integer.parseInt(record.text) == hDate && Integer.parseInt(record.url) == hMonth) {
                        // An array of length 0 or 1 is left untouched but the record is still
                        // returned; a null array throws and the method returns null.
                        if (result.length > 1) {
                            result[0] = dayOffset;
                            result[1] = hYear;
                        }
                        return record;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (eventDb != null) {
                try { eventDb.close(); } catch (Exception ignore) {}
            }
        }
    }
}
