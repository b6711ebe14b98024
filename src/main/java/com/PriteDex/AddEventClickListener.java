/*
 * Opens the add-event bottom sheet for the events screen. onClick writes a header with today's
 * Gregorian date followed by a Hijri date worked out from a day shifted by the stored correction,
 * offset and sunset roll. It then hands the sheet's controls to DateFieldClickListener,
 * SwitchToggleListener, DismissClickListener and SaveEventClickListener. These listeners share
 * one-element arrays made here: the date picker fills pickedDate and isHijriHolder, the switch
 * flips switchState, and the save button reads pickedDate and switchState when pressed. Each click
 * builds a fresh sheet with fresh arrays.
 */
package com.PriteDex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.cards2.CardSettings;
import app.config.HijriOffset;
import app.settings3.PrayerSettings;
import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.ManageAudio;
import com.google.android.gms.common.internal.m0_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import hijri.HijriConverter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class AddEventClickListener implements View.OnClickListener {
    /**
     * Activity that opened the sheet; every listener made here reaches its context, month-name
     * helpers, fragment manager and event store through this field.
     */
    public final EventsView eventsView;

    // Opens the bottom sheet for adding a custom event, showing today's Gregorian and Hijri dates
    public AddEventClickListener(EventsView eventsView2) {
        this.eventsView = eventsView2;
    }

    @Override
    public void onClick(View view) {
        EventsView eventsView2 = this.eventsView;
        BottomSheetDialog dialog = new BottomSheetDialog(eventsView2.context, R.style.BottomSheetDialog);
        // The listeners below write into these one-element arrays, which they could not do with
        // plain locals. pickedDate starts empty, and SaveEventClickListener treats an empty value
        // as no date chosen.
        boolean[] isHijriHolder = {false};
        String[] pickedDate = {""};
        View dialogView = LayoutInflater.from(eventsView2.context).inflate(R.layout.add_new_event, null);
        TextView dateView = (TextView) dialogView.findViewById(R.id.textview_pick);
        Calendar instanceyear = new GregorianCalendar();
        System.out.println("SSSSSSSSDLASPDPASD");
        System.out.println(Calendar.getInstance().get(Calendar.YEAR));
        System.out.println(Calendar.getInstance().get(Calendar.MONTH) + 1);
        System.out.println(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        if (CardSettings.prefs == null) {
            CardSettings.loadSettings(eventsView2);
        }
        int hijriDayOffset = 0;
        // If the offset or the sunset roll day cannot be read it stays 0, so the header is still
        // built.
        try {

            hijriDayOffset = HijriOffset.getHijriDayOffset(eventsView2, PrayerSettings.countryCode);
        } catch (Exception e) {
        }

        int sunsetRollDay = 0;

        try {
            sunsetRollDay = PrayerSettings.getSunsetRollDay(eventsView2);
        } catch (Exception e) {
        }

        int totalDaysToAdd = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + sunsetRollDay;
        String[] downloadFlagKeys = ManageAudio.downloadFlagKeys;

        // The day of month becomes today + sunset roll + hijriCorrectionDay + offset, and the
        // lenient calendar rolls any overflow into the next month. Example: on 30 January with a
        // roll of 1 and both corrections 0 it is 31 January; with an offset of 1 it becomes 1
        // February.
        instanceyear.set(Calendar.DAY_OF_MONTH, PrayerSettings.hijriCorrectionDay + hijriDayOffset + totalDaysToAdd);
        int dayOfMonth = instanceyear.get(Calendar.DAY_OF_MONTH);
        int month = instanceyear.get(Calendar.MONTH);
        int year = instanceyear.get(Calendar.YEAR);
        instanceyear.get(Calendar.DAY_OF_WEEK);
        HijriConverter hijriConverter = HijriConverter.getInstance();
        // One more day is added before conversion and the month is passed 1-based; toHijri returns
        // year, month and day in that order.
        GregorianCalendar hijriBase = new GregorianCalendar(year, month, dayOfMonth + 1);
        hijriBase.add(Calendar.DAY_OF_YEAR, 0);
        int[] dateParts = hijriConverter.toHijri(hijriBase.get(Calendar.YEAR), hijriBase.get(Calendar.MONTH) + 1, hijriBase.get(Calendar.DAY_OF_MONTH));
        int year2 = dateParts[0];
        int month2 = dateParts[1];
        int dayOfMonth2 = dateParts[2];
        hijriBase.get(Calendar.DAY_OF_WEEK);
        System.out.println("SSSSSSSSDLASPDPASD");
        System.out.println(year2);
        System.out.println(month2);
        System.out.println(dayOfMonth2);
        // The Gregorian half of the header uses the current time, not the shifted calendar,
        // formatted in the app locale.
        Date date = new Date();
        new SimpleDateFormat("d MMMM yyyy", EventsView.getAppLocale(eventsView2.context));
        DateFormat dateFormat = new SimpleDateFormat("d", EventsView.getAppLocale(eventsView2.context));
        DateFormat dateFormat2 = new SimpleDateFormat("MMMM", EventsView.getAppLocale(eventsView2.context));
        DateFormat dateFormat3 = new SimpleDateFormat("yyyy", EventsView.getAppLocale(eventsView2.context));
        String dayPart = dateFormat.format(date);
        String monthPart = dateFormat2.format(date);
        String yearPart = dateFormat3.format(date);
        StringBuilder sb = new StringBuilder();
        // The header reads day, month name and year, then " / ", then the Hijri year, Hijri month
        // name and day; each number goes through m0_2.a.
        sb.append(m0_2.a(Integer.parseInt(dayPart)));
        sb.append("  ");
        sb.append(monthPart);
        sb.append("  ");
        sb.append(m0_2.a(Integer.parseInt(yearPart)));
        sb.append(" / ");
        sb.append(m0_2.a(year2));
        sb.append(" ");
        sb.append(eventsView2.getHijriMonthName(month2));
        sb.append(" ");
        sb.append(m0_2.a(dayOfMonth2));
        dateView.setText(sb.toString());
        // Tapping the date opens the picker, whose result rewrites this text and fills pickedDate
        // and isHijriHolder.
        dateView.setOnClickListener(new DateFieldClickListener(this, pickedDate, isHijriHolder, dateView));
        EditText eventNameField = (EditText) dialogView.findViewById(R.id.edittet_add_new_event);
        ImageView cancelButton = (ImageView) dialogView.findViewById(R.id.cancel_botttom);
        ImageView saveButton = (ImageView) dialogView.findViewById(R.id.image_right_bottom);
        boolean[] switchState = {false};
        ImageView switchView = (ImageView) dialogView.findViewById(R.id.image_switch_onof);
        switchView.setOnClickListener(new SwitchToggleListener(this, switchState, switchView));
        cancelButton.setOnClickListener(new DismissClickListener(dialog));
        // The save listener reads the arrays only when pressed, so it sees whatever the picker and
        // the switch last left there.
        saveButton.setOnClickListener(new SaveEventClickListener(this, eventNameField, pickedDate, switchState, dialog));
        dialog.setContentView(dialogView);
        dialog.show();
    }
}
