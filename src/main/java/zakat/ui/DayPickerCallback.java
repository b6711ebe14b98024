/*
 * Opens the day picker for a chosen Hijri month. It builds thirty day labels in local digits and
 * preselects the saved day when the saved month matches. The choice is handed to
 * DatePickSaveCallback together with the month index.
 */
package zakat.ui;

import app.calendar.hijri.CalendarFormat;
import com.Mirefen.v2.ZakatReminder;
import com.Mirefen.v2.ZakatV2Activity;

/**
 * When a month is chosen, shows a day-of-month picker whose choice is saved by
 * {@link DatePickSaveCallback}.
 */
public final class DayPickerCallback implements ZakatV2Activity.MonthPickListener {
    public final ZakatV2Activity owner;
    public final boolean enableReminder;
    public final Runnable onDone;

    public DayPickerCallback(ZakatV2Activity owner, boolean enableReminder, Runnable onDone) {
        this.owner = owner;
        this.enableReminder = enableReminder;
        this.onDone = onDone;
    }

    @Override
    public final void onMonthSelected(int monthIndex) {
        // Every month is offered 30 days.
        CharSequence[] days = new CharSequence[30];
        for (int day = 0; day < 30; day++) {
            days[day] = CalendarFormat.toLocalDigits(day + 1);
        }
        int preselect = 0;
        // Saved values are 1-based: a saved month 9 matches monthIndex 8, and a saved day 15
        // preselects index 14. In any other case the first day stays selected.
        if (ZakatReminder.isDateMonthSet(owner) && ZakatReminder.getDateMonth(owner) == monthIndex + 1) {
            preselect = ZakatReminder.getDateDay(owner) - 1;
        }
        owner.showOptionsDialog(
                CalendarFormat.hijriMonthName(owner, monthIndex + 1),
                days,
                preselect,
                6,
                new DatePickSaveCallback(owner, monthIndex, enableReminder, onDone));
    }
}
