package com.PriteDex.hijri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.analytics.PrayerTrackerHelper;
import app.calendar.hijri.CalendarFormat;
import app.format.CalendarText;
import hijri.HijriDate;

import app.settings3.CustomEventStore;
import app.settings3.HijriDatePickerDialog;
import com.PriteDex.EventsView;
import com.PriteDex.HijriCalendarJobTest;
import com.PriteDex.Hijricalender;
import com.PriteDex.SplashScreen;
import com.SydaTro.IslamicCalFree.R;

import app.settings3.FreshProcess;
import app.settings3.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Islamic events, from the calendar's "All events" (EventsV2Activity) and from an event reminder
 * (EventsView): both list the bundled events.db, and an event the user adds then shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class EventsJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    @Test
    public void calendarListsBundledEventsAndTheUsersOwn() {
        Hijricalender calendar = HijriCalendarJobTest.openCalendar();
        calendar.findViewById(R.id.hv2_all_events).performClick();

        EventsV2Activity events = Screens.open(calendar, EventsV2Activity.class);
        Screens.idle();
        String shown = Screens.text(events.getWindow().getDecorView());
        // The year's events from the bundled events.db.
        assertTrue(shown, shown.contains("Eid al-Fitr") && shown.contains("Day of Ashura"));

        // The "mine" tab: the add sheet's cancel closes it; an event added through the sheet is listed.
        events.tab = 1;
        events.renderContent();
        events.findViewById(R.id.hv2_add_event).performClick();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.cancel_botttom).performClick();
        assertFalse(cancelled.isShowing());
        events.findViewById(R.id.hv2_add_event).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        Screens.idle(500);
        // Save, cancel and the repeat switch show their images; the name field says what it asks.
        for (int id : new int[]{R.id.image_right_bottom, R.id.cancel_botttom, R.id.image_switch_onof}) {
            assertNotNull(((ImageView) sheet.findViewById(id)).getDrawable());
            Screens.assertOnScreen(sheet.findViewById(id));
        }
        EditText name = sheet.findViewById(R.id.edittet_add_new_event);
        assertEquals(events.getString(R.string.hv2_event_name_hint), name.getHint().toString());
        name.setText("Family visit");
        // The date field's picker shows its buttons; a Gregorian date picked there is listed on
        // that date, with the Hijri date the calendar gives it.
        sheet.findViewById(R.id.textview_pick).performClick();
        Screens.idle(500);
        HijriDatePickerDialog picker = (HijriDatePickerDialog) events.getSupportFragmentManager().findFragmentByTag("datePicker");
        TextView done = picker.getDialog().findViewById(R.id.textview_done);
        assertEquals(events.getString(R.string.done), done.getText().toString());
        Screens.assertOnScreen(done);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 40);
        picker.yearPicker.setValue(day.get(Calendar.YEAR));
        picker.monthPicker.setValue(day.get(Calendar.MONTH) + 1);
        picker.dayPicker.setValue(day.get(Calendar.DAY_OF_MONTH));
        done.performClick();
        sheet.findViewById(R.id.image_right_bottom).performClick();
        Screens.idle();
        Screens.idle(500);
        Screens.assertOnScreen(Screens.find(events, "Family visit"));
        HijriDate hijri = HijriMonth.getHijriDate(PrayerTrackerHelper.getPrayerOffset(events), day);
        Screens.assertOnScreen(Screens.findStartingWith(events, CalendarFormat.formatWeekdayDate(day, true)));
        Screens.assertOnScreen(Screens.find(events, CalendarFormat.toLocalDigits(hijri.day)));
        Screens.assertOnScreen(Screens.find(events, CalendarFormat.hijriMonthName(events, hijri.month)));

        // Its bell sets the event's reminder.
        ArrayList<View> bells = new ArrayList<>();
        events.getWindow().getDecorView().findViewsWithText(bells, events.getString(R.string.hv2_reminder_off, "Family visit"),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, bells.size());
        Screens.assertOnScreen(bells.get(0));
        bells.get(0).performClick();
        Screens.idle(500);
        assertEquals(events.getString(R.string.hv2_reminder_on, "Family visit"), bells.get(0).getContentDescription().toString());
    }

    @Test
    public void eventReminderOpensEventsViewWhereTheUserAddsAnEvent() throws Exception {
        // The event reminder's notification opens the splash with IS_FROM_NOTI_EVENT.
        Intent fromReminder = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashScreen.class)
                .putExtra("IS_FROM_NOTI_EVENT", "Y");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, fromReminder).setup().get();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end
                && (next == null || !EventsView.class.getName().equals(next.getComponent().getClassName())); ) {
            Screens.idle(5000);
            Intent started = shadowOf(splash).getNextStartedActivity();
            if (started != null) next = started;
        }
        assertEquals(EventsView.class.getName(), next.getComponent().getClassName());

        EventsView events = Robolectric.buildActivity(EventsView.class, next).setup().get();
        Screens.idle();
        // The main tab: this year's holidays (ismain) from the bundled events.db.
        assertTrue(String.valueOf(events.importantEvents), events.importantEvents.toString().contains("EventName=Eid al-Fitr"));
        // It opens on today's Hijri year and dates 1 Ramadan on the calendar's first day of Ramadan.
        int adjust = app.settings3.PrayerSettings.getHijriAdjust(events);
        int hijriYear = HijriMonth.getHijriDate(adjust, Calendar.getInstance()).year;
        Screens.assertOnScreen(Screens.findStartingWith(events, hijriYear + " " + events.getString(R.string.shortallahname) + " ("));
        GregorianCalendar ramadan = HijriMonth.findMonthStartDate(hijriYear, 9, adjust);
        int row = 0;
        while (!"First day of Ramadan".equals(events.importantEvents.get(row).get("EventName"))) row++;
        events.eventList.scrollToPosition(row);
        Screens.idle(500);
        Screens.assertOnScreen(Screens.find(events, new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(ramadan.getTime())));
        ImageView bundledArrow = events.eventList.findContainingItemView(Screens.find(events, "First day of Ramadan")).findViewById(R.id.img_web);
        Screens.assertOnScreen(bundledArrow);
        android.graphics.drawable.Drawable arrow = bundledArrow.getDrawable();

        events.addEventButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edittet_add_new_event)).setText("Family visit");
        sheet.findViewById(R.id.textview_pick).performClick();
        Screens.idle();
        HijriDatePickerDialog picker = (HijriDatePickerDialog) events.getSupportFragmentManager().findFragmentByTag("datePicker");
        // The picker opens on today's Gregorian date; OK takes it.
        picker.okText.performClick();
        sheet.findViewById(R.id.image_right_bottom).performClick();
        Screens.idle();
        // Saving shows the user's tab, listing the new event.
        assertEquals(1, events.tabIndex);
        Calendar today = Calendar.getInstance();
        String date = today.get(Calendar.DAY_OF_MONTH) + " "
                + CustomEventStore.getShortGregorianMonth(events, today.get(Calendar.MONTH) + 1)
                + " " + today.get(Calendar.YEAR);
        assertTrue(String.valueOf(events.customEvents), events.customEvents.toString().contains("EventDate=" + date + ","));
        assertTrue(String.valueOf(events.customEvents), events.customEvents.toString().contains("EventName=Family visit"));
        // The list and the screen's title are drawn, not hidden copies in the action bar.
        Screens.idle(500);
        Screens.assertOnScreen(Screens.find(events, "Family visit"));
        Screens.assertOnScreen(Screens.find(events, events.getString(R.string.islamicevents)));
        // That title is the screen's own header, with no platform bar above it.
        assertNull(events.getActionBar());

        // A Gregorian event on 17 Dec 2026 shows the calendar's Hijri date, 7 Rajab 1448.
        events.addEventButton.performClick();
        sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edittet_add_new_event)).setText("Winter visit");
        sheet.findViewById(R.id.textview_pick).performClick();
        Screens.idle();
        picker = (HijriDatePickerDialog) events.getSupportFragmentManager().findFragmentByTag("datePicker");
        picker.yearPicker.setValue(2026);
        picker.monthPicker.setValue(12);
        picker.dayPicker.setValue(17);
        picker.getDialog().findViewById(R.id.textview_done).performClick();
        sheet.findViewById(R.id.image_right_bottom).performClick();
        Screens.idle(500);
        Screens.assertOnScreen(Screens.find(events, "Winter visit"));
        Screens.assertOnScreen(Screens.find(events, "7 Rajab 1448 AH"));

        // An event on a Hijri date, 1 Ramadan, counts the days to the calendar's first day of Ramadan.
        events.addEventButton.performClick();
        sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edittet_add_new_event)).setText("Ramadan fast");
        sheet.findViewById(R.id.textview_pick).performClick();
        Screens.idle();
        picker = (HijriDatePickerDialog) events.getSupportFragmentManager().findFragmentByTag("datePicker");
        picker.getDialog().findViewById(R.id.linear_Cal).performClick();
        picker.yearPicker.setValue(hijriYear);
        picker.monthPicker.setValue(9);
        picker.dayPicker.setValue(1);
        picker.getDialog().findViewById(R.id.textview_done).performClick();
        sheet.findViewById(R.id.image_right_bottom).performClick();
        Screens.idle(500);
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(ramadan.get(Calendar.YEAR), ramadan.get(Calendar.MONTH) + 1, ramadan.get(Calendar.DAY_OF_MONTH)));
        Screens.assertOnScreen(Screens.find(events, CalendarText.daysRelativeLabel(events, days)));

        // The user's row: its bell shows another shape once tapped, and its menu icon is not the bundled rows' arrow.
        View userRow = events.eventList.findContainingItemView(Screens.find(events, "Ramadan fast"));
        ImageView bell = userRow.findViewById(R.id.img_bell);
        Screens.assertOnScreen(bell);
        android.graphics.drawable.Drawable before = bell.getDrawable();
        bell.performClick();
        Screens.assertShapesDiffer(before, bell.getDrawable(), ((ImageView) userRow.findViewById(R.id.img_web)).getDrawable(),
                arrow);

        // Its menu's Edit opens the edit sheet: its cancel, save and switch show their pictures whole.
        userRow.findViewById(R.id.img_web).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_edit));
        Screens.idle(500);
        Dialog edit = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.cancel_botttom, R.id.image_right_bottom, R.id.image_switch_onof}) {
            assertNotNull(((ImageView) edit.findViewById(id)).getDrawable());
            Screens.assertWhole(edit.findViewById(id));
        }
    }

    /** On the "all" tab the year buttons keep the user's own events in the list. */
    @Test
    public void allTabKeepsTheUsersEventsAcrossYears() {
        EventsView events = Robolectric.buildActivity(EventsView.class).setup().get();
        Screens.idle();
        Calendar today = Calendar.getInstance();
        events.dataHelper.insertEvent("Family visit", "EN:" + today.get(Calendar.YEAR) + " " + (today.get(Calendar.MONTH) + 1) + " " + today.get(Calendar.DAY_OF_MONTH), false);
        events.tabLayout.getTabAt(2).select();
        Screens.idle();
        assertTrue(String.valueOf(events.allEvents), events.allEvents.toString().contains("EventName=Family visit"));
        events.nextDateButton.performClick();
        Screens.idle();
        events.prevDateButton.performClick();
        Screens.idle(500);
        assertTrue(String.valueOf(events.allEvents), events.allEvents.toString().contains("EventName=Family visit"));
        Screens.assertOnScreen(Screens.find(events, "Family visit"));
    }

    /** With a clock change between today and an event, the event still counts its whole days. */
    @Test
    public void daysToAnEventCountWholeDaysAcrossAClockChange() {
        TimeZone saved = TimeZone.getDefault();
        LocalDate today = LocalDate.now(ZoneOffset.UTC), from = today.plusDays(1), to = today.minusDays(1);
        // Summer time (an hour ahead) begins tomorrow at 01:00 and lasts until yesterday's date next year.
        TimeZone.setDefault(new SimpleTimeZone(0, "Clock change", from.getMonthValue() - 1, from.getDayOfMonth(), 0, 3600000,
                to.getMonthValue() - 1, to.getDayOfMonth(), 0, 3600000));
        try {
            EventsView events = Robolectric.buildActivity(EventsView.class).setup().get();
            Screens.idle();
            int row = -1;
            for (int i = 0; i < events.importantEvents.size(); i++) {
                java.util.Map<String, Object> event = events.importantEvents.get(i);
                // Events of several days ("1 Mar 2027 - 3 Mar 2027") show no count.
                if (event.get("EventDate").toString().contains("-")) continue;
                LocalDate day = LocalDate.parse(event.get("EventDate").toString(), DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH));
                long days = ChronoUnit.DAYS.between(today, day);
                if (days < 2) continue;
                assertEquals(event.get("EventName") + " on " + day, CalendarText.daysRelativeLabel(events, days), event.get("Daysago"));
                if (row < 0) row = i;
            }
            // Late in the Hijri year no event is left ahead.
            if (row >= 0) {
                events.eventList.scrollToPosition(row);
                Screens.idle(500);
                Screens.assertOnScreen(Screens.find(events, events.importantEvents.get(row).get("Daysago").toString()));
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /** A Gregorian event past a clock change counts whole days: the spring's lost hour takes no day off. */
    @Test
    public void gregorianEventAfterAClockChangeCountsItsDays() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            LocalDate today = LocalDate.now();
            LocalDate day = today.plusDays(1);
            java.time.ZoneId ny = java.time.ZoneId.systemDefault();
            while (day.atStartOfDay(ny).getOffset().getTotalSeconds() <= today.atStartOfDay(ny).getOffset().getTotalSeconds()) {
                day = day.plusDays(1);
            }
            EventsView events = Robolectric.buildActivity(EventsView.class).setup().get();
            Screens.idle();
            events.addEventButton.performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            ((EditText) sheet.findViewById(R.id.edittet_add_new_event)).setText("Spring visit");
            sheet.findViewById(R.id.textview_pick).performClick();
            Screens.idle();
            HijriDatePickerDialog picker = (HijriDatePickerDialog) events.getSupportFragmentManager().findFragmentByTag("datePicker");
            picker.yearPicker.setValue(day.getYear());
            picker.monthPicker.setValue(day.getMonthValue());
            picker.dayPicker.setValue(day.getDayOfMonth());
            picker.getDialog().findViewById(R.id.textview_done).performClick();
            sheet.findViewById(R.id.image_right_bottom).performClick();
            Screens.idle(500);
            Screens.assertOnScreen(Screens.find(events, CalendarText.daysRelativeLabel(events, ChronoUnit.DAYS.between(today, day))));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
