/*
 * A dialog fragment with year, month and day NumberPickers that can be filled in two modes.
 * onCreateDialog inflates the layout, binds the views, fills the pickers through setupHijriPickers
 * and attaches click listeners that each receive this fragment. setupHijriPickers loads Gregorian
 * data: minYear..maxYear, Gregorian month names and today's Gregorian date. The static
 * setupPickers loads years 1300..1500, Hijri month names and today's Hijri date, shifted by the
 * stored Hijri adjustment. Both modes rewrite the same picker and label fields, so onCreateDialog
 * must bind the views before either runs.
 */
package app.settings3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.format2.ReminderUtils;
import hijri.HijriConverter;
import app.host.BaseDialogFragment;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.common.internal.m0_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class HijriDatePickerDialog extends BaseDialogFragment {

    /**
     * setupHijriPickers sets this label to the hijrical string and setupPickers sets it to the
     * gregoriancal string.
     */
    public TextView calendarTypeText;
    /**
     * Set by the listener constructor to five years on either side of the current year; the
     * no-argument constructor leaves both bounds at 0.
     */
    public int minYear;
    public int maxYear;
    public boolean initialized = false;

    public NumberPicker yearPicker, monthPicker, dayPicker;

    /**
     * When null, onCreate suppresses and dismisses the dialog.
     */
    public DateSelectedListener listener;

    public TextView okText;

    /**
     * Takes the fragment explicitly and requires yearPicker, monthPicker, dayPicker and
     * calendarTypeText to be bound already. requireContext throws IllegalStateException if the
     * fragment is not attached.
     */
    public static void setupPickers(final HijriDatePickerDialog dialog) {
        final ArrayList<String> gregorianYears;
        int gregorianYearStart;
        String[] gregorianYearArray;

        {
            String[] array = new String[200];
            // Year labels 1300..1499 in the digits of the selected language
            for (int i = 0; i < 200; i++) {
                int year = 1300 + i;
                if (PrayerSettings.languageType == 1) {
                    array[i] = ReminderUtils.formatArabicIndic(year);
                }
                else if (PrayerSettings.languageType == 8) {
                    array[i] = ReminderUtils.formatNumberInScript(year, PrayerSettings.languageType);
                } else if (PrayerSettings.languageType == 9) {
                    array[i] = ReminderUtils.formatNumberInScript(year, PrayerSettings.languageType);
                }
                else if (PrayerSettings.languageType == 4) {
                    array[i] = ReminderUtils.toBengaliDigits(year);
                }
                // Default to number string for other languages
                else {
                    array[i] = String.valueOf(year);
                }
            }
            dialog.calendarTypeText.setText(dialog.requireContext().getString(R.string.gregoriancal));

            gregorianYears = new ArrayList<>();
            // Produces 201 labels, one for each year from 1300 to 1500 inclusive. This matches the
            // picker range set below, since NumberPicker expects exactly max - min + 1 displayed
            // values.
            for (int i = 1300; i <= 1500; i++) {
                System.out.println("DATA>>>>>>>> " + i);
                gregorianYears.add(m0_2.a(i));
            }
            gregorianYearStart = 1300;
            gregorianYearArray = gregorianYears.toArray(new String[0]);

            // Reset the year picker to start from 1300
            dialog.yearPicker.setDisplayedValues(null); // Reset displayed values
            // Labels were cleared first because the range may widen past the length of the
            // previous label array. NumberPicker looks up the label at value - min while it
            // applies new bounds, and a short array would then be indexed past its end.
            dialog.yearPicker.setMinValue(gregorianYearStart);
            dialog.yearPicker.setMaxValue(1500);
            dialog.yearPicker.setDisplayedValues(gregorianYearArray);
            // A temporary value; the computed Hijri year replaces it below.
            dialog.yearPicker.setValue(1300);

            // Index 0 holds month 1, so with the 1..12 range a picker value of n shows m[n-1].
            final String[] m = {
                    dialog.requireContext().getString(R.string.muharram),
                    dialog.requireContext().getString(R.string.safar),
                    dialog.requireContext().getString(R.string.rabi_al_awwal),
                    dialog.requireContext().getString(R.string.rabi_al_akhar),
                    dialog.requireContext().getString(R.string.jumada_al_awwal),
                    dialog.requireContext().getString(R.string.jumada_al_akhar),
                    dialog.requireContext().getString(R.string.rajab),
                    dialog.requireContext().getString(R.string.shaban),
                    dialog.requireContext().getString(R.string.ramadhan),
                    dialog.requireContext().getString(R.string.shawwal),
                    dialog.requireContext().getString(R.string.dhul_qada),
                    dialog.requireContext().getString(R.string.dhul_hijjah)
            };

            // Set month picker range
            dialog.monthPicker.setMinValue(1);
            dialog.monthPicker.setMaxValue(12);
            dialog.monthPicker.setDisplayedValues(m);

            Calendar tempCal = new GregorianCalendar();
            System.out.println("SSSSSSSSDLASPDPASD");
            System.out.println(Calendar.getInstance().get(Calendar.YEAR));
            System.out.println(Calendar.getInstance().get(Calendar.MONTH)+1);
            System.out.println(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

            // Today's date plus the Hijri adjustment in days, normalized by the lenient Calendar.
            // For example, an adjustment of 1 applied on the last day of a month puts tempCal on
            // the first day of the next month.
            int year1 = Calendar.getInstance().get(Calendar.YEAR);
            int month1 = Calendar.getInstance().get(Calendar.MONTH);
            int day1 = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            tempCal.set(year1, month1, day1+ PrayerSettings.getHijriAdjust(dialog.getContext()));
            int day = tempCal.get(Calendar.DAY_OF_MONTH);
            int month = tempCal.get(Calendar.MONTH);
            int year = tempCal.get(Calendar.YEAR);
            int dayOfWeek = tempCal.get(Calendar.DAY_OF_WEEK);
            HijriConverter.getInstance();
            // The conversion uses the day after the adjusted date, which the calendar also rolls
            // over, and adding numberDays of 0 leaves it unchanged. So if the adjusted date is the
            // 1st, the 2nd is converted.
            Calendar cal = new GregorianCalendar(year, month, day+1);
            int numberDays = 0;
            cal.add(Calendar.DAY_OF_YEAR, numberDays);
            // toHijri takes a 1-based Gregorian month and returns day, month and year in that
            // order.
            int[] hijriParts = HijriConverter.toHijri(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            int hijriDay = hijriParts[0];
            int hijriMonth = hijriParts[1];
            int hijriYear = hijriParts[2];
            int hijriDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            System.out.println("SSSSSSSSDLASPDPASD");
            System.out.println(hijriDay);
            System.out.println(hijriMonth);
            System.out.println(hijriYear);
            // Set month picker range
            dialog.monthPicker.setMinValue(1);

            // The 1..30 day range keeps any 31 day labels set earlier by setupHijriPickers, so
            // each value still shows its own label.
            dialog.dayPicker.setMinValue(1);

            // Hijri months have at most 30 days
            dialog.dayPicker.setMaxValue(30);

            dialog.yearPicker.setValue(hijriYear);
            dialog.monthPicker.setValue(hijriMonth);
            dialog.dayPicker.setValue(hijriDay);


        }
    }

    /**
     * Leaves listener null, so onCreate dismisses a fragment built this way.
     */
    public HijriDatePickerDialog() {
    }

    public HijriDatePickerDialog(DateSelectedListener listener) {
        // For a current year Y, minYear is Y-5 and maxYear is Y+5, an 11-year range for
        // setupHijriPickers.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        this.minYear = currentYear - 5;
        this.initialized = false;
        this.maxYear = currentYear + 5;
        this.listener = listener;
    }

    @Override
    public final Dialog onCreateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog);

        // Inflated with a null parent because AlertDialog.Builder.setView attaches the view to the
        // dialog.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.custom_date_rv, null);
        okText = (TextView) view.findViewById(R.id.done_ok);
        calendarTypeText = (TextView) view.findViewById(R.id.calendra_types);
        LinearLayout islamicToday = (LinearLayout) view.findViewById(R.id.linear_today);
        islamicToday.setOnClickListener(new ToggleClickListener(this));
        LinearLayout calToggle = (LinearLayout) view.findViewById(R.id.linear_Cal);
        calToggle.setOnClickListener(new HijriPickerToggleClickListener(this));
        builder.setView(view);

        // The pickers must be bound before setupHijriPickers runs, since it dereferences all three
        // as well as calendarTypeText.
        yearPicker = view.findViewById(R.id.year_picker);
        monthPicker = view.findViewById(R.id.month_picker);
        dayPicker = view.findViewById(R.id.day_picker);

        // Setup Hijri date pickers
        setupHijriPickers();

        final TextView cancel = (TextView) view.findViewById(R.id.textview_cancel);
        final TextView next = (TextView) view.findViewById(R.id.textview_done);
        next.setOnClickListener(new ApplyClickListener(this));
        okText.setOnClickListener(new ActionClickListener(this));
        cancel.setOnClickListener(new ViewClickListener(this));
        return builder.create();
    }

    public final void setupHijriPickers() {
        calendarTypeText.setText(requireContext().getString(R.string.hijrical));
        // Year picker covers minYear..maxYear
        int startYear = minYear;
        int endYear = maxYear;
        // The count is inclusive: Y-5..Y+5 gives 11 labels, which is the number setDisplayedValues
        // needs for that range.
        int totalYears = endYear - startYear + 1;

        String[] light = new String[totalYears];
        for (int i = 0; i < totalYears; i++) {
            int year = startYear + i;
            light[i] = m0_2.a(year);
        }

        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
        yearPicker.setDisplayedValues(light);
        yearPicker.setValue(Calendar.getInstance().get(Calendar.YEAR));

        // Month names in Gregorian
        String[] enMonths = {
                requireContext().getString(R.string.january),
                requireContext().getString(R.string.february),
                requireContext().getString(R.string.march),
                requireContext().getString(R.string.april),
                requireContext().getString(R.string.may),
                requireContext().getString(R.string.june),
                requireContext().getString(R.string.july),
                requireContext().getString(R.string.august),
                requireContext().getString(R.string.september),
                requireContext().getString(R.string.october),
                requireContext().getString(R.string.november),
                requireContext().getString(R.string.december)
        };


        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(enMonths);
        // Calendar.MONTH is 0-based, so one is added to land in the picker's 1..12 range.
        monthPicker.setValue(Calendar.getInstance().get(Calendar.MONTH) + 1);

        // Clearing the labels before the bounds change keeps NumberPicker from indexing an old
        // label array that is shorter than the new range.
        dayPicker.setDisplayedValues(null); // Reset displayed values before setting new ones
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);

        String[] enDays = new String[31];
        for (int i = 0; i < enDays.length; i++) {
            enDays[i] = m0_2.a(i + 1);
        }

        // Set the formatted days
        dayPicker.setDisplayedValues(enDays);
        // Days 1..31 are offered whatever month is selected. While displayed values are set,
        // NumberPicker shows them instead of the formatter's output.
        dayPicker.setValue(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        // Format day numbers for the default locale
        dayPicker.setFormatter(new PickerFormatter());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built by the no-argument constructor, as the framework does when it recreates
        // fragments, has no listener. It then turns off dialog display and dismisses itself.
        if (listener == null) {
            showsDialog = false;
            dismissInternal(true, false);
        }
    }

    /**
     * Implemented by the caller passed to the listener constructor; it receives a year, a month, a
     * day and a calendar flag.
     */
    public interface DateSelectedListener {
        void onDateSelected(int year, int month, int day, boolean gregorian);
    }
}
