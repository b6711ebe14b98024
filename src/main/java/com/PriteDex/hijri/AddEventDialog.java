/*
 * Inflates the add_new_event layout into a bottom sheet and wires its views together through
 * one-element arrays used as shared mutable state. hijriDate holds the chosen date as text and
 * repeat holds the switch state. The date view's listener and AddEventListener on the save view
 * receive the same arrays, so a newly picked date or a flipped switch reaches the save step
 * without any other wiring.
 */
package com.PriteDex.hijri;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.PrayerTrackerHelper;
import base.BaseActivity;
import app.calendar.hijri.AddEventListener;
import app.calendar.hijri.CalendarFormat;
import hijri.HijriDate;
import app.handlers.ActionClickListener;
import app.handlers.OptionClickListener;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.DispatchClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Calendar;

/**
 * Bottom sheet for adding a custom event, with a Hijri date picker and a switch.
 */
public final class AddEventDialog {

    /** Handed to the save button's listener. */
    public interface SaveCallback {
        void run();
    }

    /**
     * Shows the dialog. The date picker defaults to {@code preselectedHijri}
     * ({@code [year, month, day]}) or, when that is {@code null}, to today.
     */
    public static void show(BaseActivity activity, int[] preselectedHijri, SaveCallback onSaved) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        View sheet = LayoutInflater.from(activity).inflate(R.layout.add_new_event, null);

        final TextView date = sheet.findViewById(R.id.textview_pick);
        final EditText name = sheet.findViewById(R.id.edittet_add_new_event);

        // An array of one lets the listeners created here replace the value. It is encoded as HJ:
        // then year, month and day separated by spaces, e.g. [1446, 9, 1] gives HJ:1446 9 1.
        final String[] hijriDate = {""};
        int[] defaultHijri = preselectedHijri;
        if (defaultHijri == null) {
            Calendar cal = Calendar.getInstance();
            HijriDate h = HijriMonth.getHijriDate(PrayerTrackerHelper.getPrayerOffset(activity), cal);
            defaultHijri = new int[]{h.year, h.month, h.day};
        }
        hijriDate[0] = "HJ:" + defaultHijri[0] + " " + defaultHijri[1] + " " + defaultHijri[2];
        // The array is ordered year, month, day, but formatHijriDate takes day, month, year, hence
        // the reversed indexes.
        date.setText(CalendarFormat.formatHijriDate(activity, defaultHijri[2], defaultHijri[1], defaultHijri[0]));
        date.setOnClickListener(new ActionClickListener(2, activity, date, hijriDate));

        // Starts false on every showing; the same array goes to the switch's listener and to the
        // save listener.
        final boolean[] repeat = {false};
        final ImageView repeatSwitch = (ImageView) sheet.findViewById(R.id.image_switch_onof);
        repeatSwitch.setOnClickListener(new OptionClickListener(2, repeat, repeatSwitch));

        sheet.findViewById(R.id.cancel_botttom)
                .setOnClickListener(new DispatchClickListener(dialog, 7));
        sheet.findViewById(R.id.image_right_bottom)
                .setOnClickListener(new AddEventListener(name, activity, hijriDate, repeat, dialog, onSaved));

        // The content is set only after all listeners are attached, then the sheet is shown.
        dialog.setContentView(sheet);
        dialog.show();
    }
}
