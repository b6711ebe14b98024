/*
 * Orders fast plan schedules by comparing their dates as day strings from TrackerStore.formatDay,
 * using String.compareTo rather than comparing the raw date values.
 */
package app.analytics;

import java.util.Comparator;

import com.utils.tracker.FastPlanStore;

import app.ramadan.listeners.TrackerStore;

public final class DateComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        FastPlanStore.FastPlanSchedule s1 = (FastPlanStore.FastPlanSchedule) o1;
        FastPlanStore.FastPlanSchedule s2 = (FastPlanStore.FastPlanSchedule) o2;
        String date1 = TrackerStore.formatDay(s1.date);
        String date2 = TrackerStore.formatDay(s2.date);
        return date1.compareTo(date2);
    }
}
