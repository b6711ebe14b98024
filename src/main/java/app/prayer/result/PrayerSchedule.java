/*
 * Builds the day's seven prayer entries with PrayerCalculator and picks which one is current or
 * next relative to the present time. updateTimes fills times, flags entries whose value could not
 * be computed, then sets currentIndex and dayOffset through setCurrentPrayer; getCurrentPrayer and
 * getMinutes read those fields afterwards. Indexes follow the calculator order, so sunrise (1) and
 * sunset (4) are never chosen as current.
 */
package app.prayer.result;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import app.prayer.model.Time;
import app.prayer.model.TimeFormatter;
import app.settings3.PrayerSettings;

public final class PrayerSchedule {
    /**
     * Index into times of the chosen prayer; 0 when no valid choice could be made.
     */
    public int currentIndex = 0;
    /**
     * 1 when the chosen prayer falls on the next day, else 0.
     */
    public int dayOffset = 0;
    public TimeFormatter[] times = null;
    public Calendar calendar = null;

    public PrayerSchedule() {
    }

    /**
     * Returns null before updateTimes has filled times or when the index is out of range.
     */
    public final TimeFormatter getCurrentPrayer() {
        TimeFormatter[] prayers = this.times;
        if (prayers == null || (this.currentIndex < 0) || (this.currentIndex >= prayers.length)) {
            return null;
        }
        return prayers[this.currentIndex];
    }

    /**
     * Minutes since midnight for the entry at index, with the hour brought into 0..23; -1 when the
     * index, entry or its time is missing. Example: 13:05 gives 785.
     */
    public final int getMinutes(int index) {
        int hour;
        int minute;
        TimeFormatter[] arr = this.times;
        if (arr != null && index >= 0 && index < arr.length) {
        	TimeFormatter ti = arr[index];
            if (ti != null && ti.time != null) {
                hour = ti.time.hour;
                minute = (int)ti.time.minute;
                hour = hour % 24;
                if (hour < 0) {
                    hour += 24;
                }
                return hour * 60 + minute;
            }
        }
        return -1;
    }

    public final void updateTimes(int method, int asrMethod, double latitude, double longitude, double timeZone, Calendar calendar) {
    	PrayerCalculator ptc;
        // Works on a clone so the caller's calendar is left as it was; the get calls make the
        // clone compute its fields.
        this.calendar = ((Calendar)(calendar == null ? Calendar.getInstance() : calendar).clone());
        this.calendar.get(Calendar.DAY_OF_MONTH);
        this.calendar.get(Calendar.HOUR_OF_DAY);
        this.calendar.get(Calendar.MINUTE);
        ptc = new PrayerCalculator();
        ptc.method = method;
        ptc.asrMethod = asrMethod;
        // Mode 3 makes each high-latitude limit angle / 60 of the night.
        ptc.highLatsMethod = 3;
        // Sunrise and sunset move by the DST shift alone.
        int[] tuning = {PrayerSettings.fajrAdjusted, PrayerSettings.sunriseBase, PrayerSettings.dhuhrAdjusted, PrayerSettings.asrAdjusted, PrayerSettings.fajrBase, PrayerSettings.maghribAdjusted, PrayerSettings.ishaAdjusted};
        for (int i = 0; i < 7; i++) {
            ptc.tuning[i] = tuning[i];
        }
        Vector pt = ptc.computePrayerTimes((Calendar)this.calendar.clone(), latitude, longitude, timeZone);
        this.times = new TimeFormatter[7];
        int count = Math.min(pt.size(), this.times.length);
        for (int i = 0; i < count; i++) {
        	Object v = pt.elementAt(i);
        	Time type;
            // Only Time elements are kept; with the calculator's default format every entry is a
            // Time.
            if (v instanceof Time) {
                TimeFormatter pti = new TimeFormatter();
                type = (Time) v;
                // Entries 4 and 5 both get flag 5; the others get their own index.
                pti.enabledFlag = (i != 4 ? i : i + 1);
                pti.time = type;
                this.times[i] = pti;
            }
        }
        try {
            TimeFormatter[] prayerList = this.times;
            // Set when any entry reads 00:00, the value computePrayerTimes writes for a NaN time.
            boolean allZero = false;
            for (TimeFormatter p : prayerList) {
                if (p != null && p.time != null) {
                    if (p.time.hour != 0) {
                        continue;
                    }
                    if (p.time.minute != 0L) {
                        continue;
                    }
                    allZero = true;
                }
            }
            // a time of 00:00 may stand for a time that could not be computed
            if (allZero) {
                // A second run with format 3 yields raw hour strings in which a NaN time shows as
                // NaN, so uncomputed entries can be told from real midnights.
                PrayerCalculator ptc24 = new PrayerCalculator();
                ptc24.method = method;
                ptc24.asrMethod = asrMethod;               
                ptc24.highLatsMethod = 3;
                ptc24.format = 3;                
                for (int i = 0; i < 7; i++) {
                    ptc24.tuning[i] = tuning[i];
                }
                Vector vv = ptc24.computePrayerTimes((Calendar)this.calendar.clone(), latitude, longitude, timeZone);
                for (int i = 0; i < this.times.length && i < vv.size(); i++) {
                    if (this.times[i] == null) {
                        continue;
                    }
                    String sv = String.valueOf(vv.elementAt(i));
                    if (!sv.contains("NaN")) {
                        continue;
                    }
                    // Only entries whose raw value is NaN are flagged.
                    this.times[i].is24Hour = true;
                }
            }
        }
        catch (Throwable ti) {}
        TimeZone tz = ((this.calendar != null) ? this.calendar.getTimeZone() : null);
        // The present time is taken in the calendar's zone, falling back to the default zone.
        Calendar now = Calendar.getInstance((tz != null ? tz : TimeZone.getDefault()));
        if (now == null) {
            now = Calendar.getInstance();
        }
        if (this.times == null || this.times.length < 7) {
            this.currentIndex = 0;
            this.dayOffset = 0;
            return;
        }
        // Sunrise and sunset are left out of the comparison below.
        final int nowMin = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        final int fjMin = this.getMinutes(0);
        final int dhMin = this.getMinutes(2);
        final int asMin = this.getMinutes(3);
        final int mgMin = this.getMinutes(5);
        final int ishMin = this.getMinutes(6);
        // Any missing main prayer ends the search with index 0 and offset 0.
        if (fjMin < 0 || dhMin < 0 || asMin < 0 || mgMin < 0 || ishMin < 0) {
            this.currentIndex = 0;
            this.dayOffset = 0;
            return;
        }
        // Isha earlier than Maghrib on the clock means it falls after midnight. Example: Maghrib
        // 22:30 (1350), Isha 00:40 (40), now 00:20 (20) picks Isha with offset 0.
        final boolean crossesMidnight = ishMin < mgMin;
        if (crossesMidnight && nowMin <= ishMin) {
            this.setCurrentPrayer(6, 0, now);
        }
        else if (nowMin <= fjMin) {
            this.setCurrentPrayer(0, 0, now);
        }
        else if (nowMin <= dhMin) {
            this.setCurrentPrayer(2, 0, now);
        }
        else if (nowMin <= asMin) {
            this.setCurrentPrayer(3, 0, now);
        }
        else if (nowMin <= mgMin) {
            this.setCurrentPrayer(5, 0, now);
        }
        else if (!crossesMidnight && nowMin <= ishMin) {
            this.setCurrentPrayer(6, 0, now);
        }
        else if (crossesMidnight) {
            // After Maghrib with Isha past midnight, Isha falls on the next day.
            this.setCurrentPrayer(6, 1, now);
        }
        else {
            // After Isha, the next prayer is the next day's Fajr.
            this.setCurrentPrayer(0, 1, now);
        }
    }
  

    /**
     * Sets currentIndex and dayOffset, or 0 and 0 when index is out of range or its entry is null,
     * then builds a calendar from base at that entry's hour and minute, moved forward by dayOffset
     * days.
     */
    public final void setCurrentPrayer(int index, int dayOffset, Calendar base) {
    	
    	Time time;
    	Calendar calend;
    	
        TimeFormatter[] schedule = this.times;
        if (schedule == null || (index < 0) || (index >= schedule.length)
            || schedule[index] == null) {
            this.currentIndex = 0;
            this.dayOffset = 0;
            return;
        }
        this.currentIndex = index;
        this.dayOffset = dayOffset;
        calend = null;
        if (index >= 0 && index < schedule.length && (time = schedule[index].time) != null) {
        	calend = (Calendar)base.clone();
            calend.set(Calendar.HOUR_OF_DAY, time.hour);
            calend.set(Calendar.MINUTE, (int)time.minute);
            calend.set(Calendar.SECOND, 0);
            calend.set(Calendar.MILLISECOND, 0);
        }
        if (calend != null && dayOffset > 0) {
            calend.add(Calendar.DAY_OF_MONTH, dayOffset);
        }
    }

}
