/*
 * Handles the delete and edit entries of a custom event's popup menu, and returns false for any
 * other item so the click is not consumed. Delete asks for confirmation and passes the event id
 * and list position to DeleteEventListener. Edit reads the custom_event table row by row, building
 * display fields for each row until the id matches, and then opens a bottom sheet prefilled with
 * that row's date text, name and important flag. The sheet's listeners share one-element arrays
 * for the date type, the chosen date and the important flag, so the save listener reads whatever
 * the picker and the switch leave in them.
 */
package app.settings2;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.settings.AppSettings2;
import app.settings.DateTextHelper;
import app.util2.CalendarDate;
import app.format2.ReminderUtils;
import app.util2.NumberFormatter;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.DatePickerClickListener;
import com.PriteDex.DeleteEventListener;
import com.PriteDex.DismissDialogListener;
import com.PriteDex.DismissSheetListener;
import com.PriteDex.EventsView;
import com.PriteDex.SaveEventListener;
import com.PriteDex.ToggleSwitchListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance is created per popup with the adapter, the event's map and its list position.
 * eventData must hold an "id" entry, because both actions read it.
 */
public final class EventMenuListener implements PopupMenu.OnMenuItemClickListener 
{
    /**
     * holder.owner supplies the EventsView used for resources, the database helper and month
     * names, and holder.context backs the bottom sheet.
     */
    public final EventsView.EventAdapter holder;
    public final Map eventData;
    /**
     * Used only by the delete action, which passes it to DeleteEventListener.
     */
    public final int position;

    public EventMenuListener(EventsView.EventAdapter holder, Map eventData, int position)
    {
        this.holder = holder;
        this.eventData = eventData;
        this.position  = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) 
    {
        int loc_id = item.getItemId();

        EventsView eventsView =  holder.owner;
        // Stays empty unless the edit scan finds a matching row. An empty map at the end means no
        // sheet is shown.
        Map raw_data  = new HashMap();
        
      
        if(loc_id == R.id.action_delete)
        {
            // toString() throws if eventData has no "id" entry.
            String given_id = eventData.get("id").toString();

            AlertDialog.Builder alert = new AlertDialog.Builder(eventsView);
            alert.setTitle(eventsView.getResources().getString(R.string.delete_event));
            alert.setMessage(eventsView.getResources().getString(R.string.dyou));
            // Nothing is deleted unless the user picks yes. DeleteEventListener then receives the
            // adapter, the list position and the id as text.
            alert.setPositiveButton(eventsView.getResources().getString(R.string.yes),new DeleteEventListener(holder,position,given_id));                                 
            alert.setNegativeButton(eventsView.getResources().getString(R.string.no),new DismissDialogListener());
            
            alert.create().show();
            return true;
        }
        else if(loc_id == R.id.action_edit)
        {
            // This parse runs outside the try block, so an id that is not a plain integer throws
            // NumberFormatException here.
            int rowId = Integer.parseInt(eventData.get("id").toString());
            SQLiteOpenHelper eventDB = eventsView.dataHelper;
            Cursor cursor = null;

            // find the custom event with this id and build its display fields
            try
            {
                // Reads every row instead of filtering by id. The loop below stops at the first
                // row whose id matches.
                cursor = eventDB.getReadableDatabase().rawQuery("Select * from custom_event", null);
                // The cursor moves to the first row on the first pass and advances at the end of
                // each pass, so each iteration reads one row. An empty table skips the loop and
                // leaves raw_data empty.
                for (int i = 0; i < cursor.getCount(); i++)
                {
                    if (i == 0)
                        cursor.moveToFirst();
                    boolean isImportant = cursor.getInt(cursor.getColumnIndex("is_imp")) == 1;
                    String storedDate = cursor.getString(cursor.getColumnIndex("date"));
                    // hijriToday is the Hijri conversion of 2 January of the current year, shifted
                    // by NumberFormatter.dayOffset days. Only its element 2 is used, as the year
                    // text in the language-specific branches.
                    int year = new GregorianCalendar().get(Calendar.YEAR);
                    NumberFormatter.getInstance();
                    GregorianCalendar calendar = new GregorianCalendar(year, 0, 2);
                    calendar.add(Calendar.DAY_OF_YEAR, NumberFormatter.dayOffset);
                    int[] hijriToday = NumberFormatter.gregorianToHijri(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    calendar.get(Calendar.DAY_OF_WEEK);

                    // stored as "<type>:<year> <month> <day>", type "HJ" for hijri dates
                    boolean isHijri = storedDate.split(":")[0].equals("HJ");
                    String[] dateParts = storedDate.split(":")[1].split(" ");
                    System.out.println("DASDSDS");
                    System.out.println(dateParts[2]);
                    System.out.println(dateParts[1]);
                    System.out.println(dateParts[0]);
                    // Reverses the stored order so the day comes first: stored "GR:2024 03 15"
                    // gives dateParts ["2024","03","15"] and dateText "15 03 2024". Any prefix
                    // other than "HJ" counts as Gregorian.
                    String dateText = String.format("%s %s %s", dateParts[2].toString(), dateParts[1].toString(), dateParts[0].toString());
                    String daysAgo;
                    // The days-ago text comes from DateTextHelper, which is given the day-first
                    // dateText and chosen by calendar type.
                    if (isHijri)
                    {
                        daysAgo = DateTextHelper.daysAgoHijri(eventsView, dateText);
                    }
                    else
                    {
                        System.out.println("dasdasdasdasdasdas");
                        System.out.println(dateText);
                        daysAgo = DateTextHelper.daysAgoGregorian(eventsView, dateText);
                    }
                    System.out.println("DAYA?????");
                    System.out.println(isHijri);
                    System.out.println(daysAgo);

                    // Each scanned row gets a new map, and only the one whose id matches is kept.
                    HashMap row = new HashMap();
                    String yearText = ReminderUtils.formatNumberByLocale(hijriToday[2]);
                    // Language types 1, 8 and 9 and the final else (type 4) all build
                    // EventislamDate from the stored day and month as a Hijri month name plus the
                    // current Hijri year, whatever calendar the date was stored in. They differ
                    // only in how EventDate is localized; type 4 uses toBengaliDigitsText.
                    int language = AppSettings2.languageType;
                    if (language == 1)
                    {
                        String hijriText = EventsView.toLocalDigits(Integer.parseInt(dateParts[2])) + " " + eventsView.getHijriMonthName(Integer.parseInt(dateParts[1]));
                        row.put("EventDate", ReminderUtils.localizeText(dateText));
                        row.put("EventislamDate", hijriText + " " + yearText + " " + eventsView.getResources().getString(R.string.shortallahname));
                    }
                    else if (language == 8)
                    {
                        String gregorianText = ReminderUtils.localizeText(dateText);
                        String hijriText = EventsView.toLocalDigits(Integer.parseInt(dateParts[2])) + " " + eventsView.getHijriMonthName(Integer.parseInt(dateParts[1]));
                        row.put("EventDate", gregorianText);
                        row.put("EventislamDate", hijriText + " " + yearText + " " + eventsView.getResources().getString(R.string.shortallahname));
                    }
                    else if (language == 9)
                    {
                        String gregorianText = ReminderUtils.localizeText(dateText);
                        String hijriText = EventsView.toLocalDigits(Integer.parseInt(dateParts[2])) + " " + eventsView.getHijriMonthName(Integer.parseInt(dateParts[1]));
                        row.put("EventDate", gregorianText);
                        row.put("EventislamDate", hijriText + " " + yearText + " " + eventsView.getResources().getString(R.string.shortallahname));
                    }
                    else if (language != 4)
                    {
                        if (isHijri)
                        {
                            CalendarDate hijriDate = new CalendarDate(Integer.parseInt(dateParts[2].toString()), Integer.parseInt(dateParts[1].toString()), Integer.parseInt(dateParts[0].toString()), false);
                            NumberFormatter.getInstance();
                            CalendarDate gregorianDate = NumberFormatter.hijriToGregorian(hijriDate);
                            int month = gregorianDate.month;
                            System.out.println("DDDDDDDLDLDLDLDL");
                            System.out.println(dateParts[0].toString());
                            System.out.println(dateParts[1].toString());
                            System.out.println(dateParts[2].toString());
                            System.out.println(month);
                            eventsView.getGregorianMonthName(month);
                            // Both fields show the stored Hijri date as day, month name, year, for
                            // example "27 09 1445" gives 27, the name of Hijri month 9, and 1445.
                            // EventislamDate appends shortallahname with no space in between.
                            String hijriText = dateParts[2] + " " + eventsView.getHijriMonthName(Integer.parseInt(dateParts[1])) + " " + dateParts[0];
                            row.put("EventislamDate", hijriText + eventsView.getResources().getString(R.string.shortallahname));
                            row.put("EventDate", hijriText);
                        }
                        else
                        {
                            int day = Integer.parseInt(dateParts[2].toString());
                            int month = Integer.parseInt(dateParts[1].toString());
                            int eventYear = Integer.parseInt(dateParts[0].toString());
                            NumberFormatter.getInstance();
                            // The calendar starts one day after the stored date (day + 1, and
                            // month - 1 because months count from zero) and is then shifted by
                            // dayOffset before conversion. For example, 2024 03 15 becomes 16
                            // March 2024 plus dayOffset days.
                            GregorianCalendar eventCalendar = new GregorianCalendar(eventYear, month - 1, day + 1);
                            eventCalendar.add(Calendar.DAY_OF_YEAR, NumberFormatter.dayOffset);
                            int[] hijri = NumberFormatter.gregorianToHijri(eventCalendar.get(Calendar.YEAR), eventCalendar.get(Calendar.MONTH) + 1, eventCalendar.get(Calendar.DAY_OF_MONTH));
                            eventCalendar.get(Calendar.DAY_OF_WEEK);
                            // The converted elements are printed in the order returned (0, 1, 2),
                            // with element 1 looked up as the month name.
                            String hijriText = hijri[0] + " " + eventsView.getHijriMonthName(hijri[1]) + " " + hijri[2];
                            row.put("EventislamDate", hijriText + " " + eventsView.getResources().getString(R.string.shortallahname));
                            // Splits the day-first dateText again: "15 03 2024" gives 15, the name
                            // of Gregorian month 3, and 2024.
                            row.put("EventDate", dateText.split(" ")[0] + " " + eventsView.getGregorianMonthName(Integer.parseInt(dateText.split(" ")[1])) + " " + dateText.split(" ")[2]);
                        }
                    }
                    else
                    {
                        String gregorianText = ReminderUtils.toBengaliDigitsText(dateText);
                        String hijriText = EventsView.toLocalDigits(Integer.parseInt(dateParts[2])) + " " + eventsView.getHijriMonthName(Integer.parseInt(dateParts[1]));
                        row.put("EventDate", gregorianText);
                        row.put("EventislamDate", hijriText + " " + yearText + " " + eventsView.getResources().getString(R.string.shortallahname));
                    }

                    // The empty-string concatenation turns a null name into the text "null"
                    // instead of a null value.
                    row.put("EventName", "" + cursor.getString(cursor.getColumnIndex("event_name")));
                    row.put("Daysago", daysAgo);
                    // Stored as a Boolean; the equals(true) and Boolean.TRUE.equals checks below
                    // rely on this.
                    row.put("isIMP", isImportant);
                    row.put("isCustom", "Y");
                    row.put("url", "");
                    row.put("id", cursor.getString(cursor.getColumnIndex("id")));
                    // Put only when the date is Hijri. The sheet tests whether the key is present,
                    // not what its value is.
                    if (isHijri)
                        row.put("isHijri", "Y");
                    // The ids are compared as text against the decimal form of rowId, so a stored
                    // id with leading zeros or spaces never matches.
                    if (cursor.getString(cursor.getColumnIndex("id")).equals(String.valueOf(rowId)))
                    {
                        raw_data = row;
                        break;
                    }
                    cursor.moveToNext();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                raw_data = new HashMap();
            }
            finally
            {
                // Closes the cursor on every path, including after the break and after an
                // exception.
                if (cursor != null)
                    cursor.close();
            }
            // If no row matched, or the scan failed, the method returns here and still reports the
            // item as handled.
            if (raw_data.isEmpty())
                return true;
            
            
            BottomSheetDialog alert = new BottomSheetDialog(holder.context);
	        
        	// True for Hijri events. This becomes the initial value of the date-type holder passed
        	// to the date picker.
        	boolean string_date = false;
        	if(raw_data.get("isHijri")!=null){
        		string_date = true;
        	} else {
        		string_date = false;
        	}
			final boolean[] dateType = {string_date};
			// Starts as an empty string. DatePickerClickListener and SaveEventListener both hold
			// this same array, so the save listener sees any date the picker stores in it.
			String[] hijriDate = {""};
			
			LayoutInflater inflater = LayoutInflater.from(holder.context);
            // Inflated with no parent because setContentView below attaches it to the sheet.
            View quickActionChart = inflater.inflate(R.layout.edit_event, null);
			TextView pick_date = (TextView)quickActionChart.findViewById(R.id.textview_pick_Edit);
			pick_date.setText(raw_data.get("EventDate").toString());
			pick_date.setOnClickListener(new DatePickerClickListener(holder,hijriDate,dateType,pick_date));
			final EditText edt1 = (EditText)quickActionChart.findViewById(R.id.edit_text_edit);
			edt1.setText(raw_data.get("EventName").toString());
			
			ImageView canc,sav;
			canc = (ImageView)quickActionChart.findViewById(R.id.cancel_botttom);
			sav = (ImageView)quickActionChart.findViewById(R.id.image_right_bottom);
			
			// A shared holder for the important flag, used by both ToggleSwitchListener and
			// SaveEventListener.
			final boolean[] importantState = {Boolean.TRUE.equals(raw_data.get("isIMP"))};

			ImageView switchi = (ImageView)quickActionChart.findViewById(R.id.image_switch_onof);
			// The switch image is replaced only when the flag is true; otherwise the layout's own
			// drawable stays.
			if(raw_data.get("isIMP").equals(true))
				switchi.setImageDrawable(eventsView.getResources().getDrawable(R.drawable.switchon));
			switchi.setOnClickListener(new ToggleSwitchListener(holder,importantState,switchi));
			
			canc.setOnClickListener(new DismissSheetListener(alert));
			// SaveEventListener receives the parsed rowId, the name field, the shared date and
			// important-flag arrays, and the sheet.
			sav.setOnClickListener(new SaveEventListener(holder,edt1,rowId,hijriDate,importantState,alert));
			
			alert.setContentView(quickActionChart);
			alert.show();

            
        }
        else
        {
            return false;
        }
        

        return true;
    }
}
