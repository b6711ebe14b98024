/*
 * Shows a date chooser dialog with year, month and day NumberPickers and hands the chosen numbers
 * to a DateSelectListener. The dialog opens with showGregorian false, filled by
 * populateHijriPickers with Gregorian month names, today's date and years minYear to maxYear.
 * Tapping the calendar row flips the flag and refills through populateGregorianPickers, which
 * shows Hijri month names, years 1300 to 1500 and today's Hijri date. The today row refills
 * whichever mode is active. Both done buttons pass the raw picker values with the current flag, so
 * the listener must read the flag to know which calendar the numbers belong to.
 */
package app.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.ManageAudio;

import util.NumberFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

final public class DatePickerDialogFragment extends DialogFragment{
    /**
     * False while Gregorian month names are shown and true while Hijri ones are; it is sent to the
     * listener with every selection.
     */
    public boolean showGregorian = false;
    /**
     * Bounds of the Gregorian year picker, fixed at construction as the current year minus 5 and
     * plus 5, eleven years in all.
     */
    public final int minYear;
    public final int maxYear;
    /**
     * Assigned in onCreateDialog; both populate methods dereference these pickers, so they cannot
     * run before the dialog view is built.
     */
    public NumberPicker yearPicker;
    public NumberPicker monthPicker;
    public NumberPicker dayPicker;
    public TextView doneButton;
    public TextView calendarTypeText;
    /**
     * Null only through the no-argument constructor, in which case onCreate dismisses before any
     * button can call it.
     */
    public final DateSelectListener listener;

    public DatePickerDialogFragment(DateSelectListener listener) {
        this.showGregorian = false;
        this.listener = listener;
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        this.minYear = currentYear - 5;
        this.maxYear = currentYear + 5;
        this.showGregorian = false;
    }

    /**
     * The framework makes the dialog anew with this constructor when it recreates the activity. The
     * listener then stays null, so onCreate dismisses the dialog instead of showing it.
     */
    public DatePickerDialogFragment() {
        this(null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.listener == null) {
            // With showsDialog false, onCreateDialog is not invoked, so no done button is built
            // that could reach the null listener.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder =  new AlertDialog.Builder(this.requireActivity(), R.style.CustomAlertDialog);
        LayoutInflater inflater = this.requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_date_rv,null);
        this.doneButton = view.findViewById(R.id.done_ok);
        this.calendarTypeText = view.findViewById(R.id.calendra_types);
        LinearLayout todayLayout = (LinearLayout) view.findViewById(R.id.linear_today);

        // The today row keeps the current mode and only resets the pickers to today's date in it.
        todayLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (DatePickerDialogFragment.this.showGregorian) {
                    DatePickerDialogFragment.populateGregorianPickers(DatePickerDialogFragment.this);
                } else {
                    DatePickerDialogFragment.this.populateHijriPickers();
                }
            }
        });
        LinearLayout calendarLayout = (LinearLayout) view.findViewById(R.id.linear_Cal);
        // The flag is flipped before refilling, so it matches the labels on screen whenever a done
        // button reads it.
        calendarLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (DatePickerDialogFragment.this.showGregorian) {
                    DatePickerDialogFragment.this.showGregorian = false;
                    DatePickerDialogFragment.this.populateHijriPickers();
                } else {
                    DatePickerDialogFragment.this.showGregorian = true;
                    DatePickerDialogFragment.populateGregorianPickers(DatePickerDialogFragment.this);
                }
            }
        });
        builder.setView(view);
        // populateHijriPickers dereferences these three fields, so the lookups must come before
        // it.
        this.yearPicker = (NumberPicker)view.findViewById(R.id.year_picker);
        this.monthPicker = (NumberPicker)view.findViewById(R.id.month_picker);
        this.dayPicker = (NumberPicker)view.findViewById(R.id.day_picker);

        populateHijriPickers();

        TextView cancelButton = (TextView)view.findViewById(R.id.textview_cancel);
        TextView doneTextButton = (TextView)view.findViewById(R.id.textview_done);

        // done_ok and textview_done carry identical handlers: dismiss, read the three values,
        // notify.
        doneTextButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View clicked) {
                DatePickerDialogFragment.this.dismiss();
                // The picker fields still reference their views after dismiss, so the values stay
                // readable; these are numeric values, e.g. month 9, not the displayed names.
                int day = DatePickerDialogFragment.this.dayPicker.getValue();
                int month = DatePickerDialogFragment.this.monthPicker.getValue();
                int year = DatePickerDialogFragment.this.yearPicker.getValue();
                DatePickerDialogFragment.this.listener.onDateSelected(day, month, year, DatePickerDialogFragment.this.showGregorian);
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View clicked) {
                DatePickerDialogFragment.this.dismiss();
                int day = DatePickerDialogFragment.this.dayPicker.getValue();
                int month = DatePickerDialogFragment.this.monthPicker.getValue();
                int year = DatePickerDialogFragment.this.yearPicker.getValue();
                DatePickerDialogFragment.this.listener.onDateSelected(day, month, year, DatePickerDialogFragment.this.showGregorian);
            }
        });
        // Cancel only dismisses; the listener is not called.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View clicked) {
                DatePickerDialogFragment.this.dismiss();
            }
        });
        AlertDialog dialog = builder.create();

        return dialog;
    }

    /**
     * Fills the pickers with year labels from 1300 to 1500, month names and days 1 to 30, then
     * selects today's date converted through HijriConverter.toHijri.
     */
    public static void populateGregorianPickers(DatePickerDialogFragment fragment) {
        String[] years = new String[200];
        for (int i = 0; i < 200; ++i) {
            int year = i+1300;
            years[i] = (AppSettings2.languageType == 1) ? NumberFormatter.toArabicIndic(year) : (AppSettings2.languageType == 8) ? NumberFormatter.toUrduPersian(year) : (AppSettings2.languageType == 9) ? NumberFormatter.toUrduPersian(year) : (AppSettings2.languageType == 4) ? NumberFormatter.toBengali(year) : String.valueOf(year);
        }

        // The label comes from the gregoriancal string, while the pickers below take Hijri years
        // and month names.
        fragment.calendarTypeText.setText(fragment.getResources().getString(R.string.gregoriancal));


        ArrayList yearLabels = new ArrayList();

        // Runs 1300 to 1500 inclusive, 201 labels, matching the 201 values of the range set below.
        for(int year=1300; year<=1500; ++year){
            System.out.println("DATA>>>>>>>> "+year);
            fragment.getContext();
            yearLabels.add(String.valueOf(year));
        }

        String[] yearValues = new String[yearLabels.size()];
        yearValues = (String[])yearLabels.toArray(yearValues);


        // Clearing the previous labels first keeps the picker from pairing the old eleven-entry
        // array with the new 1300 to 1500 range.
        fragment.yearPicker.setDisplayedValues((String[])null);
        fragment.yearPicker.setMinValue(1300);
        fragment.yearPicker.setMaxValue(1500);
        fragment.yearPicker.setDisplayedValues(yearValues);
        fragment.yearPicker.setValue(1300);

        // Array index 0 to 11 shows for picker values 1 to 12, so value 1 is the first name
        // listed.
        String[] hijriMonths = new String[]{fragment.getResources().getString(R.string.muharram), fragment.getResources().getString(R.string.safar), fragment.getResources().getString(R.string.rabi_al_awwal), fragment.getResources().getString(R.string.rabi_al_akhar), fragment.getResources().getString(R.string.jumada_al_awwal), fragment.getResources().getString(R.string.jumada_al_akhar), fragment.getResources().getString(R.string.rajab), fragment.getResources().getString(R.string.shaban), fragment.getResources().getString(R.string.ramadhan), fragment.getResources().getString(R.string.shawwal), fragment.getResources().getString(R.string.dhul_qada), fragment.getResources().getString(R.string.dhul_hijjah)};
        fragment.monthPicker.setMinValue(1);
        fragment.monthPicker.setMaxValue(12);
        fragment.monthPicker.setDisplayedValues(hijriMonths);

        Calendar today = new GregorianCalendar();
        System.out.println("SSSSSSSSDLASPDPASD");
        System.out.println(Calendar.getInstance().get(Calendar.YEAR));
        System.out.println(Calendar.getInstance().get(Calendar.MONTH) + 1);
        System.out.println(Calendar.getInstance().get(Calendar.DATE));

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and stays so for the set call below; adjustedMonth adds 1
        // back.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        int currentDay = Calendar.getInstance().get(Calendar.DATE);
        Cursor audioCursor = ManageAudio.cursor;
        // GregorianCalendar is lenient by default, so set rolls an out-of-range day over: day 31
        // plus 1 in a 31-day month becomes day 1 of the next month, and day 1 minus 2 becomes the
        // second-last day of the previous month.
        currentDay += app.settings3.PrayerSettings.hijriCorrectionDay;
        today.set(currentYear, currentMonth, currentDay);

        int adjustedDay = today.get(Calendar.DATE);
        int adjustedMonth = today.get(Calendar.MONTH) + 1;
        int adjustedYear = today.get(Calendar.YEAR);
        today.get(Calendar.DAY_OF_WEEK);
        hijri.HijriConverter converter = hijri.HijriConverter.getInstance();
        converter.getClass();
        // One day is subtracted here, then the converter's dayOffset is added as days.
        GregorianCalendar shifted = new GregorianCalendar(adjustedYear, adjustedMonth - 1, adjustedDay - 1);
        // add on DAY_OF_YEAR carries into month and year; with hijriCorrectionDay 1 and dayOffset
        // 0 the shifts cancel and today's date is converted.
        shifted.add(Calendar.DAY_OF_YEAR, converter.dayOffset);
        int shiftedYear = shifted.get(Calendar.YEAR);
        int shiftedMonth = shifted.get(Calendar.MONTH) + 1;
        int shiftedDay = shifted.get(Calendar.DAY_OF_MONTH);

        // Takes year, 1-based month and day; index 0 of the result goes to the day picker, 1 to
        // the month and 2 to the year.
        int[] hijriDate = hijri.HijriConverter.toHijri(shiftedYear, shiftedMonth, shiftedDay);
        int hijriDay = hijriDate[0];
        int hijriMonth = hijriDate[1];
        int hijriYear = hijriDate[2];
        shifted.get(Calendar.DAY_OF_WEEK);

        System.out.println("SSSSSSSSDLASPDPASD");
        System.out.println(hijriDay);
        System.out.println(hijriMonth);
        System.out.println(hijriYear);
        fragment.monthPicker.setMinValue(1);
        fragment.dayPicker.setMinValue(1);
        // The day picker keeps the 31 labels and formatter from populateHijriPickers, which always
        // runs first in onCreateDialog; only its range narrows to 1 to 30.
        fragment.dayPicker.setMaxValue(30);
        fragment.yearPicker.setValue(hijriYear);
        fragment.monthPicker.setValue(hijriMonth);
        // The converted day is used as is, because the one-day shift is applied to the calendar
        // date before conversion.
        fragment.dayPicker.setValue(hijriDay);


    }

    /**
     * Formats with the default locale's NumberFormat, so digits follow the device locale; day
     * values up to 31 never reach a grouping separator.
     */
    public static final class DatePickerFormatter implements NumberPicker.Formatter {
        @Override
        public final String format(int value) {
            return java.text.NumberFormat.getInstance(java.util.Locale.getDefault()).format((long)value);
        }
    }

    /**
     * Fills the Gregorian mode: years minYear to maxYear, month names, days 1 to 31, each picker
     * set to today's date.
     */
    public final void populateHijriPickers() {


            this.calendarTypeText.setText(this.getResources().getString(R.string.hijrical));
            int lastYear = this.maxYear;
            int firstYear = this.minYear;
            // Length is lastYear minus firstYear plus 1, eleven entries, so index year minus
            // firstYear fills it exactly.
            String[] years = new String[lastYear - firstYear + 1];

            for (int year = firstYear; year <= lastYear; ++year) {
                this.getContext();
                years[year - firstYear] = String.valueOf(year);
            }

            this.yearPicker.setMinValue(firstYear);
            this.yearPicker.setMaxValue(lastYear);
            this.yearPicker.setDisplayedValues(years);
            Calendar yearCalendar = Calendar.getInstance();
            int currentYear = yearCalendar.get(Calendar.YEAR);
            this.yearPicker.setValue(currentYear);
            String[] months = new String[]{this.getResources().getString(R.string.january), this.getResources().getString(R.string.february), this.getResources().getString(R.string.march), this.getResources().getString(R.string.april), this.getResources().getString(R.string.may), this.getResources().getString(R.string.june), this.getResources().getString(R.string.july), this.getResources().getString(R.string.august), this.getResources().getString(R.string.september), this.getResources().getString(R.string.october), this.getResources().getString(R.string.november), this.getResources().getString(R.string.december)};
            this.monthPicker.setMinValue(1);
            this.monthPicker.setMaxValue(12);
            this.monthPicker.setDisplayedValues(months);
            Calendar monthCalendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence plus 1 to match picker values 1 to 12.
            int currentMonth = monthCalendar.get(Calendar.MONTH) + 1;
            this.monthPicker.setValue(currentMonth);
            // Labels are cleared before the range is set, so the old labels are never paired with
            // the new range.
            this.dayPicker.setDisplayedValues((String[])null);
            this.dayPicker.setMinValue(1);
            this.dayPicker.setMaxValue(31);
            String[] days = new String[31];
            int dayNumber = 0;

            while (dayNumber < 31) {
                this.getContext();
                ++dayNumber;
                // Fills days[0] to days[30] with "1" to "31".
                days[dayNumber - 1] = String.valueOf(dayNumber);
            }

            this.dayPicker.setDisplayedValues(days);
            Calendar dayCalendar = Calendar.getInstance();
            int currentDay = dayCalendar.get(Calendar.DATE);
            this.dayPicker.setValue(currentDay);

            this.dayPicker.setFormatter((NumberPicker.Formatter) new DatePickerDialogFragment.DatePickerFormatter());


    }

    /**
     * Receives raw picker values; with the flag false, month and year come from the Gregorian
     * pickers, with it true they are Hijri.
     */
    public interface DateSelectListener {
        void onDateSelected(int day, int month, int year, boolean showGregorian);
    }
}
