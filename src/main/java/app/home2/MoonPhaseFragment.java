/*
 * Runs a home-screen card that shows a moon image, the chosen location, and the next recurring
 * Hijri event with a bell that toggles its alarm. loadEvents reads event rows from
 * EventDatabaseHelper and dates each one in the current Hijri year, or the next one near the new
 * year. It keeps at most two upcoming entries in the events field, and populateEvents writes them
 * into the labels bound in onCreateView. loadMoonImages picks a day-specific moon overlay from the
 * Hijri day, and updateLocation fills the city and country from PrayerSettings. onCreate must run
 * first because it stores the activity used to inflate the layout, and refresh repeats the load,
 * fill and image steps on the same views.
 */
package app.home2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dramerex.AffixJoin;
import dramerex.ShapeAndPrefs;
import dramerex.PrefixJoin;

import alarms.AlarmUtils;
import app.format.CalendarText;
import app.format2.ReminderUtils;
import hijri.HijriConverter;
import hijri.HijriDate;
import app.settings3.CustomEventStore;
import app.settings3.EventDatabaseHelper;
import app.settings3.PrayerSettings;
import app.settings3.RecordInfo;
import app.widget.tasks.DayNames;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.AppSettingsHelper;
import com.PriteDex.EventsView;
import com.PriteDex.Hijricalender;
import com.PriteDex.MoonPhase;
import com.PriteDex.Settingview;

import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import imaging.ImageLoader;
import imaging.ImageRequest;

import app.host.BaseFragment;
import androidx.fragment.app.FragmentActivity;

public class MoonPhaseFragment extends BaseFragment
{
	public RelativeLayout moonLayout;
	public TextView eventNameLabel;
	public TextView daysLeftLabel;
	public TextView actionButton;
	public TextView cityLabel;
	public TextView countryLabel;
	public TextView commaLabel;
	/**
	 * Starting size only: loadEvents overwrites this static count with the number of database
	 * rows, and the new value is shared by every instance.
	 */
	public static int eventCount = 37;
	/**
	 * Each map carries the keys EventName, EventDate, Daysago, EventislamDate, EventId, isToday
	 * and url. loadEvents replaces the list on every call and puts at most two maps in it.
	 */
	public ArrayList<Map<String, Object>> events;
	public ImageView moonShadowImage;
	public ImageView moonImage;
	public TextView eventDateLabel;
	public TextView eventHijriLabel;
	public ImageView imgAlarm;
	/**
	 * Set in onCreate and cleared in onDestroy. Code that reads it must run between those two
	 * calls, or else fall back to requireContext as getHijriOffset and populateEvents do.
	 */
	public FragmentActivity activity;

	/**
	 * Returns the locale of the language chosen in the app settings.
	 */
	public static Locale getLocale(Context context) {
		String langCode = PrayerSettings.getInstance(context).getLanguageCode();
		// The locale carries only a language, with no country. loadEvents adds a country for
		// Arabic, Persian and Bengali before it parses dates.
		return new Locale(langCode);
	}

	/**
	 * A null view is ignored. A null value, or one that is blank after trimming, sets empty text
	 * and hides the view with GONE, so it takes no layout space.
	 */
	public static void setTextOrHide(TextView view, Object value) {
		if (view == null) return;
		String text = value == null ? "" : value.toString().trim();
		view.setText(text);
		view.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
	}
	/**
	 * Maps Hijri month numbers 1 to 12 to localized names, using short forms for some months. Any
	 * other number returns an empty string, and requireContext throws if the fragment is not
	 * attached.
	 */
	public final String getMonthName(int i) {
		String hijiriMonthScreenTitle = "";
		switch (i) {
			case 1:
				hijiriMonthScreenTitle = requireContext().getResources().getString(R.string.muharram);
				break;
			case 2:
				hijiriMonthScreenTitle = requireContext().getResources().getString(R.string.safar);
				break;
			case 3:
				hijiriMonthScreenTitle = requireContext().getResources().getString(R.string.short_rabi_al_awwal);
				break;
			case 4:
				hijiriMonthScreenTitle = requireContext().getResources().getString(R.string.short_rabi_al_akhar);
				break;
			case 5:
				hijiriMonthScreenTitle = requireContext().getResources().getString(R.string.short_jumada_al_awwal);
				break;
			case 6:
				hijiriMonthScreenTitle = requireContext().getResources().getString(R.string.short_jumada_al_akhar);
				break;
			case 7:
				hijiriMonthScreenTitle = requireContext().getResources().getString(R.string.rajab);
				break;
			case 8:
				hijiriMonthScreenTitle = requireContext().getResources().getString(R.string.shaban);
				break;
			case 9:
				hijiriMonthScreenTitle = requireContext().getResources().getString(R.string.ramadan);
				break;
			case 10:
				hijiriMonthScreenTitle = requireContext().getResources().getString(R.string.shawwal);
				break;
			case 11:
				hijiriMonthScreenTitle = requireContext().getResources().getString(R.string.short_dhul_qada);
				break;
			case 12:
				hijiriMonthScreenTitle = requireContext().getResources().getString(R.string.short_dhul_hijjah);
				break;
		}
		return hijiriMonthScreenTitle;
	}
	/**
	 * Prefers the stored activity and falls back to requireContext. If either the lookup or the
	 * settings read throws, as requireContext does when the fragment is detached, the static
	 * PrayerSettings.hijriCorrectionDay is used instead.
	 */
	public final int getHijriOffset() {
		int correction = 0;
		try {
			Context ctx = (activity != null) ? activity : requireContext();
			correction = PrayerSettings.getHijriAdjust(ctx);
		} catch (Exception e) {
			correction = PrayerSettings.hijriCorrectionDay;
		}
		return correction;
	}

	public View rootView;
@Override
public final void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	// activity must be set here before onCreateView runs, since it inflates the layout with it.
	activity = getActivity();
	// Settings are loaded here, ahead of onCreateView, which reads PrayerSettings values through
	// loadEvents and updateLocation.
	PrayerSettings.getInstance(activity).loadSettings();
}

@Override
public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	CustomEventStore dbHelper = new CustomEventStore(requireContext());
	GregorianCalendar gcal = new GregorianCalendar();
	int currentYear = gcal.get(Calendar.YEAR);
	System.out.println("YEAR<<<<<M "+currentYear);
	// The events list must exist before populateEvents runs below, so it is built ahead of
	// inflation.
	loadEvents(currentYear);
	// Inflates from the stored activity rather than the supplied inflater, so activity must
	// already be non-null at this point.
	rootView = LayoutInflater.from(activity)
			.inflate(R.layout.fragment_moon_phase, container, false);
	commaLabel = (TextView)rootView.findViewById(R.id.lblComma);
	LinearLayout location=(LinearLayout)rootView.findViewById(R.id.rlLocation);
	location.setOnClickListener(new SettingsClickListener(this));
	moonLayout=(RelativeLayout) rootView.findViewById(R.id.rlmoon);
	cityLabel=(TextView)rootView.findViewById(R.id.lblcity);
	countryLabel=(TextView)rootView.findViewById(R.id.lblcountry);
	moonShadowImage=(ImageView)rootView.findViewById(R.id.imgmoonblack);
	moonImage=(ImageView)rootView.findViewById(R.id.imgmoon);
	eventNameLabel=(TextView)rootView.findViewById(R.id.lbleventname);
	daysLeftLabel=(TextView)rootView.findViewById(R.id.lblleftday);
	actionButton=(TextView)rootView.findViewById(R.id.lblActionButton);
	eventDateLabel=(TextView)rootView.findViewById(R.id.lbleventdate);
	eventHijriLabel=(TextView)rootView.findViewById(R.id.lbleventhijri);
	imgAlarm=(ImageView)rootView.findViewById(R.id.imgEventBell);
	ImageView txtinfo=(ImageView)rootView.findViewById(R.id.imageinfo);
	// EmptyClickListener does nothing, so a tap on the info icon is consumed without any action.
	txtinfo.setOnClickListener(new EmptyClickListener());
	moonLayout.setOnClickListener(new MoonPhaseClickListener(this));
	actionButton.setOnClickListener(new HijriClickListener(this));
	updateLocation();
	// A failure while filling events or loading images is only printed. The view is still returned
	// with whatever was set before the exception.
	try {
		populateEvents();
		loadMoonImages();
	} catch (Exception e) {
		System.out.println("KSKSAJFOSAFOIAJOF>>>>>> ");
		e.printStackTrace();
	}
	return this.rootView;

}

@Override
public final void onDestroy()
{
	super.onDestroy();
	// After this point the listeners and loadMoonImages, which use activity directly, must not
	// run.
	activity = null;
}

/**
 * Every pass overwrites the same labels and bell, so the last entry in events is the one left on
 * screen. With two entries, the second entry, which loadEvents adds only when its isToday flag is
 * true, wins.
 */
public final void populateEvents(){
	ImageView alarmBell = imgAlarm;
	for (int i=0;i<events.size();i++)
	{
		eventNameLabel.setText(""+ events.get(i).get("EventName"));
		String shortName = events.get(i).get("EventName").toString();
		daysLeftLabel.setText(events.get(i).get("Daysago").toString());
		setTextOrHide(eventDateLabel, events.get(i).get("EventDate"));
		String islamicDate = events.get(i).get("EventislamDate") == null ? "" : events.get(i).get("EventislamDate").toString().trim();
		try {
			// Makes sure exactly one space separates the year from the suffix resource. loadEvents
			// appends the suffix with no space, so with a suffix S, "12 Rajab 1446S" becomes "12
			// Rajab 1446 S". A failed resource lookup leaves the text as it is.
			String hijriSuffix = getResources().getString(R.string.shortallahname).trim();
			if (!hijriSuffix.isEmpty() && islamicDate.endsWith(hijriSuffix) && !islamicDate.endsWith(" " + hijriSuffix)) {
				islamicDate = islamicDate.substring(0, islamicDate.length() - hijriSuffix.length()).trim() + " " + hijriSuffix;
			}
		} catch (Exception ignored) {}
		setTextOrHide(eventHijriLabel, islamicDate);

		// The id is parsed from its string form. A non-numeric id hides the bell and skips to the
		// next entry, but the labels above have already been set.
		Object eventIdObj = events.get(i).get("EventId");
		if (alarmBell != null)
		{
			int eventId;
			try {
				eventId = eventIdObj == null ? 0 : Integer.parseInt(eventIdObj.toString().trim());
			} catch (Exception ignored) { alarmBell.setVisibility(View.GONE); continue; }
			// Zero, or a missing id, means there is no alarm to toggle, so the bell is hidden.
			if (eventId <= 0)
			{
				alarmBell.setVisibility(View.GONE);
			}
			else
			{
				Context app = (activity != null) ? activity : requireContext();
				if (app == null) { alarmBell.setVisibility(View.GONE); continue; }
				alarmBell.setVisibility(View.VISIBLE);
				// Shows the stored state. An alarm that is off is drawn at 45% opacity.
				boolean enabled = AlarmUtils.isBundledOn(app, eventId);
				alarmBell.setImageResource(enabled ? R.drawable.ic_alarm_on_24 : R.drawable.ic_alarm_off_24);
				alarmBell.setAlpha(enabled ? 1.0f : 0.45f);
				alarmBell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						// Reads the stored state again on each tap instead of using the captured
						// enabled flag, so repeated taps keep alternating.
						boolean current = AlarmUtils.isBundledOn(app, eventId);
						boolean next = !current;
						AlarmUtils.setAlarmOn(eventId, app, "bundled_on", next);
						// Re-runs the default reminder scheduling so the new on or off setting
						// takes effect.
						ReminderUtils.scheduleDefaultReminders(app);
						imgAlarm.setImageResource(next ? R.drawable.ic_alarm_on_24 : R.drawable.ic_alarm_off_24);
						imgAlarm.setAlpha(next ? 1.0f : 0.45f);
						android.widget.Toast.makeText(app, app.getString(next ? R.string.alarm_on : R.string.alarm_off), android.widget.Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}
}
/**
 * The base image moon_ns always goes into moonImage. The overlay for moonShadowImage is chosen by
 * the Hijri day, and both are resized to 100 by 100.
 */
public final void loadMoonImages()
{
	int moonImageId=activity.getResources().getIdentifier("moon_ns", "drawable",activity.getPackageName());
	Calendar calendar = Calendar.getInstance();
	GregorianCalendar myCal = new GregorianCalendar();
	// The Hijri offset is added to the day of the month. A lenient GregorianCalendar rolls an
	// overflow forward, so 31 January with offset +1 gives day 32, which becomes 1 February.
	int day = calendar.get(Calendar.DAY_OF_MONTH)+getHijriOffset();
	myCal.set(Calendar.DAY_OF_MONTH, day);
	int nDay = myCal.get(Calendar.DAY_OF_MONTH);
	int nMonth = myCal.get(Calendar.MONTH);
	int nYear = myCal.get(Calendar.YEAR);
	int nWeekDay = myCal.get(Calendar.DAY_OF_WEEK);
	HijriConverter converter = HijriConverter.getInstance();

	// Converts the day after the offset date to Hijri, taking the result as day, month and year in
	// that order.
	GregorianCalendar myGcal = new GregorianCalendar(nYear, nMonth, nDay+1);


	myGcal.add(Calendar.DAY_OF_YEAR, 0);
	int[] hdate = HijriConverter.toHijri(myGcal.get(Calendar.YEAR),
			myGcal.get(Calendar.MONTH) + 1, myGcal.get(Calendar.DAY_OF_MONTH));
	int h_day = hdate[0];
	int h_month = hdate[1];
	int h_year = hdate[2];
	int dow = myGcal.get(Calendar.DAY_OF_WEEK); // returns Sun-Sat as 1-7

	int moonNsimageId = 0;
	// On Hijri day 14 the id stays 0, so no overlay is loaded and moonShadowImage keeps what it
	// already had.
	if(h_day != 14)
	{
		// Days below 10 go through PrefixJoin.prefixed with "0", while larger days use plain
		// decimal text.
		String day2 =(h_day < 10) ? PrefixJoin.prefixed(h_day, "0") : h_day+"";



		// getIdentifier returns 0 when no drawable has the built name, and the check below treats
		// that the same as day 14.
		moonNsimageId=activity.getResources().getIdentifier(AffixJoin.wrap("moon_", day2, "_ns"), "drawable",activity.getPackageName());
	}

	ImageRequest imageRequest = ImageLoader.get().load(moonImageId);
	imageRequest.requestBuilder.resize(100, 100);
	imageRequest.into(moonImage, null);
	if(moonNsimageId!= 0){
		imageRequest=ImageLoader.get().load(moonNsimageId);
		imageRequest.requestBuilder.resize(100, 100);
		imageRequest.into(moonShadowImage, null);
	}
}
/**
 * isAdded guards requireContext and getString, which need an attached fragment. The null checks
 * cover calls made before the views are bound.
 */
public final void updateLocation() {
	if (cityLabel != null && isAdded())
	{
		// A custom city with coordinates shows the city, comma and country. Otherwise the
		// set-location prompt is shown and the comma and country are hidden.
		if (PrayerSettings.isCustomCity(requireContext())&&PrayerSettings.hasCoordinates())
		{
			cityLabel.setText(PrayerSettings.cityName);
			commaLabel.setVisibility(View.VISIBLE);
			countryLabel.setVisibility(View.VISIBLE);
		}
		else {
			cityLabel.setText(getString(R.string.str_set_loction));
			commaLabel.setVisibility(View.GONE);
			countryLabel.setVisibility(View.GONE);
		}
	}
	if (countryLabel != null && isAdded())
	{
		// The country text is set in both cases, even when the label was just hidden.
		countryLabel.setText(PrayerSettings.country);
	}
}
/**
 * Redraws in the same order as onCreateView, so it needs the views bound first. Any exception is
 * printed, which can leave the card only partly updated.
 */
public final void refresh() {
	try {
		GregorianCalendar gcal = new GregorianCalendar();
		int currentYear = gcal.get(Calendar.YEAR);
		loadEvents(currentYear);
		populateEvents();
		loadMoonImages();
		updateLocation();
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}

}

/**
 * For each event row, finds the Gregorian date of its Hijri day and month in the working Hijri
 * year. It builds a relative-day label and two date checks, then keeps recurring events dated
 * today or later. Only the first of those, plus a second when it falls within the isToday window,
 * end up in events.
 */
public final void loadEvents(int selectedYear) {
	System.out.println( "DONE<<<<<<<<<<");
	System.out.println(selectedYear);
	events=new ArrayList<Map<String, Object>>();
ArrayList< Map<String, Object> > dataList = new ArrayList< Map<String, Object>>();
// Used to match the English short name from HijriDate.shortMonthName to the same index in the
// localized ShortMonth array. That array must list 12 months from January to December.
String[] englishMonth = { "Jan", "Feb", "Mar", "Apr", "May",
		"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
String[] monthArray = getResources().getStringArray(R.array.ShortMonth);
String[] englishevent=new String[eventCount];
EventInfo[] information = new EventInfo[eventCount];
String[] evntarray=new String[eventCount];
final ArrayList<EventInfo> eventList = new ArrayList<EventInfo>();
Context context = requireContext();
EventDatabaseHelper eventDBHelper=new EventDatabaseHelper(context);
try {
	// A failure to prepare the database is only printed, and openDatabase is still attempted.
	eventDBHelper.prepareDatabase();
} catch (Exception e) {
	e.printStackTrace();
}
eventDBHelper.openDatabase();
ArrayList<RecordInfo> eventRecord=eventDBHelper.getEvents();

// From here on eventCount equals the row count, replacing the arrays sized by the old value.
information=new EventInfo[eventCount=eventRecord.size()];
for (int i = 0; i < eventCount; ++i) {
	String str = eventRecord.get(i).name;
	// The record's text field holds the Hijri day and its url field holds the Hijri month, both as
	// numeric strings. A non-numeric value throws NumberFormatException out of this method.
	int day1 = Integer.parseInt(eventRecord.get(i).text);
	int month1 = Integer.parseInt(eventRecord.get(i).url);

	// A count of exactly 1 marks the event as recurring, and only recurring events can reach the
	// list.
	boolean recur = eventRecord.get(i).count == 1 ? true : false;
	String url = eventRecord.get(i).label;

	information[i] = new EventInfo(str, day1, month1, recur, url);
	information[i].eventId = eventRecord.get(i).index;
}
evntarray = new String[eventCount];
// Day in local digits followed by the month name; this form is used for language types 1, 8, 9 and
// 4.
for (int i = 0; i < eventCount; i++) {
	evntarray[i] = EventsView.toLocalDigits(Integer.parseInt(eventRecord.get(i).text)) + " "+ getMonthName(Integer.parseInt(eventRecord.get(i).url));
}
String[] eventDate = new String[eventCount];
// Same text with plain digits, used by the final else branch.
for (int i = 0; i < eventCount; i++) {
	eventDate[i] = eventRecord.get(i).text + " "+ getMonthName(Integer.parseInt(eventRecord.get(i).url));
}
HijriConverter converter = HijriConverter.getInstance();
Calendar now = Calendar.getInstance();
int day = now.get(Calendar.DATE);
int month = now.get(Calendar.MONTH);
int year = now.get(Calendar.YEAR);
int yr2 = now.get(Calendar.YEAR);
int corectionhDay = getHijriOffset();
int fDay=2;
int fMonth=1;
int	nYear = selectedYear;
GregorianCalendar myGcal = new GregorianCalendar(year, month, day+1);
myGcal.add(Calendar.DAY_OF_YEAR, corectionhDay);
int[] hdate = HijriConverter.toHijri(myGcal.get(Calendar.YEAR),
		myGcal.get(Calendar.MONTH) + 1, myGcal.get(Calendar.DAY_OF_MONTH));
int rmDay = hdate[0];
int rmMonth = hdate[1];
int rmYear = hdate[2];
int rmdow = myGcal.get(Calendar.DAY_OF_WEEK);
GregorianCalendar frmGcal = new GregorianCalendar(yr2,fMonth-1, fDay);
frmGcal.add(Calendar.DAY_OF_YEAR, corectionhDay);
int[]fhdate = HijriConverter.toHijri(frmGcal.get(Calendar.YEAR),
		frmGcal.get(Calendar.MONTH) + 1, frmGcal.get(Calendar.DAY_OF_MONTH));
int fhDay = fhdate[0];
int fhMonth = fhdate[1];
int fhYear = fhdate[2];
int fhdow = frmGcal.get(Calendar.DAY_OF_WEEK);
GregorianCalendar frmGcal1 = new GregorianCalendar(nYear,fMonth-1, fDay);
frmGcal1.add(Calendar.DAY_OF_YEAR, corectionhDay);
int[] fhdate1= HijriConverter.toHijri(frmGcal1.get(Calendar.YEAR),
		frmGcal1.get(Calendar.MONTH)+1 , frmGcal1.get(Calendar.DAY_OF_MONTH));
int fhDay1 = fhdate1[0];
int fhMonth1 =fhdate1[1];
int fhYear1 = fhdate1[2];
int fhdow1 = frmGcal1.get(Calendar.DAY_OF_WEEK);
Calendar today = Calendar.getInstance();
today.set(Calendar.HOUR_OF_DAY, 0);
today.set(Calendar.MINUTE, 0);
today.set(Calendar.SECOND, 0);
today.set(Calendar.MILLISECOND, 0);
int todayFmDay  = today.get(Calendar.DATE);
int todayFmMonth = today.get(Calendar.MONTH);
int todayFmYear = today.get(Calendar.YEAR);
System.out.println("TODAY HIJRI PRA "+todayFmYear);
System.out.println("TODAY HIJRI PRA "+(todayFmMonth+1));
System.out.println("TODAY HIJRI PRA "+todayFmDay);
// The day after today is converted to Hijri with no offset, and its year, rmYear1, becomes the
// year used to date every event.
GregorianCalendar myGcal1 = new GregorianCalendar(todayFmYear,todayFmMonth, todayFmDay+1);
myGcal1.add(Calendar.DAY_OF_YEAR, 0);
int[] hdate1 = HijriConverter.toHijri(myGcal1.get(Calendar.YEAR),
		myGcal1.get(Calendar.MONTH) + 1, myGcal1.get(Calendar.DAY_OF_MONTH));
int rmDay1 = hdate1[0];
int rmMonth1 = hdate1[1];
int rmYear1 = hdate1[2];
int rmdow1 = myGcal1.get(Calendar.DAY_OF_WEEK);
// Day 1 of month 1 of the next Hijri year, converted back to Gregorian to measure how close the
// new year is.
HijriDate nextYearDate = new HijriDate(true, 1, 1, rmYear1+1, 0);
HijriDate nextToDayDate = converter.toGregorianDate(nextYearDate, 0);
int nextDay=nextToDayDate.day;
int nextMonth=nextToDayDate.month;
int nextYear=nextToDayDate.year;
Calendar cal1 = Calendar.getInstance();
cal1.clear();
cal1.set(nextYear, nextMonth-1, nextDay );
System.out.println("NEXT YEAR >>>>> ");
System.out.println(nextYear);
System.out.println(nextMonth);
System.out.println(nextDay);
long dif = cal1.getTimeInMillis() - today.getTimeInMillis();
long diffDays = Math.round(dif / (24.0 * 60 * 60 * 1000));
// Within three days of the Hijri new year, show the events of the coming year
if(diffDays<=3 && diffDays>=0)
{
	rmYear1=rmYear1+1;
}
for (int i = 0; i < eventCount; i++) {
	// The offset is subtracted from the Hijri day before conversion. With offset +1, an event on
	// day 10 is converted as day 9, which moves the Gregorian date back one day.
	Calendar t = HijriConverter.toGregorianCalendar(information[i].day-getHijriOffset(), information[i].month, rmYear1, 0);
	int dayofEvent = t.get(Calendar.DATE);
	int mnthofEvent =  t.get(Calendar.MONTH) + 1;
	int yrEvent =  t.get(Calendar.YEAR);
	int dow1 = t.get(Calendar.DAY_OF_WEEK);
	String nday=DayNames.getInstance().formatDay(dayofEvent);
	String nmnth=HijriDate.shortMonthName(mnthofEvent);
	// If no English name matches, nmnth keeps the English short name.
	for (int j = 0; j < 12; j++) {
		if (englishMonth[j].equals(nmnth)) {
			nmnth = monthArray[j];
		}

	}
	System.out.println("SYSYSYSY>>>>>");
	System.out.println(nmnth);
	// Day text, month and year joined by single spaces. The parsers below expect the same day,
	// month and year shape.
	String dateyear=String.format("%s %s %d", nday,nmnth,yrEvent);
	System.out.println(">>>>>S>>>>>>>S>>>>>S>>>>>>");
	Context context1 = requireContext();
	System.out.println("ORIGNAL DAETE>>>>> >> > > > > > >  "+dateyear);
	String  miDate="";
	// When the text contains a hyphen, only the part after the first hyphen is parsed.
	if(dateyear.contains("-"))
		miDate=dateyear.split("-")[1].trim();
	else
		miDate=dateyear;
	Locale locale = getLocale(context1);
	// Arabic, Persian and Bengali gain a country, and English and French map to fixed locales.
	// Other languages parse with getLocale's language-only locale.
	if(AppSettingsHelper.isLanguage("ar",locale.getLanguage()))
	{
		locale =new Locale("ar", "SA");
	}
	else if(AppSettingsHelper.isLanguage("fa",locale.getLanguage()))
	{
		System.out.println("DAtA>>>>>");
		locale =new Locale("fa", "IR");
	}
	else  if(AppSettingsHelper.isLanguage("bn",locale.getLanguage()))
	{
		System.out.println("DAtA>>>>>");
		locale =new Locale("bn", "BD");
	}
	else if(locale.getLanguage().equals("en"))
	{
		System.out.println("DAtA>>>>>");
		locale =Locale.ENGLISH;
	}
	else if(locale.getLanguage().equals("fr"))
	{
		System.out.println("DAtA>>>>>22222");

		locale =Locale.FRANCE;
	}
	DateFormat df = new SimpleDateFormat("dd MMMM yyyy",locale);
	SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy",locale);
	String tknTd="";
	try {
		Date date = df.parse(miDate);
		Calendar now1 = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		now1.set(Calendar.HOUR_OF_DAY, 0);
		now1.set(Calendar.MINUTE, 0);
		now1.set(Calendar.SECOND, 0);
		now1.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// Both times are set to midnight, so the rounded difference is a whole signed day count.
		// For example, an event five days ahead gives 5 and yesterday gives -1, and 0 uses the
		// today string.
		long dficvDays = Math.round((cal.getTimeInMillis() - now1.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
		System.out.println("KSDJAIODIAOJD>>>>>> ");
		System.out.println(cal.getTime());
		System.out.println(now1.getTime());
		System.out.println(dficvDays);
		if(dficvDays==0)
			tknTd=context1.getResources().getString(R.string.today);
		else
			tknTd=CalendarText.daysRelativeLabel(context1,dficvDays);

	}catch (ParseException e)
	{
		try {
			if(getLocale(context1).getLanguage().equals("ru"))
			{

				Locale ruLocale = getLocale(context1);
				DateFormatSymbols symbols = new DateFormatSymbols(ruLocale);
				// Short month names as they appear in Russian dates
				String[] months = new String[]{"янв", "фев", "мар", "апр", "мая", "июн", "июл","авг", "сен", "окт", "ноя", "дек"};
				symbols.setShortMonths(months);
				sdf.setDateFormatSymbols(symbols);

			}
			Date date = sdf.parse(miDate);
			Calendar now1 = Calendar.getInstance();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			now1.set(Calendar.HOUR_OF_DAY, 0);
			now1.set(Calendar.MINUTE, 0);
			now1.set(Calendar.SECOND, 0);
			now1.set(Calendar.MILLISECOND, 0);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			long dficvDays = Math.round((cal.getTimeInMillis() - now1.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
			System.out.println("KSDJAIODIAOJD>>>>>> ");
			System.out.println(cal.getTime());
			System.out.println(now1.getTime());
			System.out.println(dficvDays);

			if(dficvDays==0)
				tknTd=context1.getResources().getString(R.string.today);
			else
				tknTd=CalendarText.daysRelativeLabel(context1,dficvDays);

		}catch (ParseException  ex)
		{
			ex.printStackTrace();
		}
	}

	Context context2 = requireContext();
	System.out.println("ORIGNAL DAETE>>>>> >> > > > > > >  "+dateyear);
	String  miDate1="";
	if(dateyear.contains("-"))
		miDate1=dateyear.split("-")[1].trim();
	else
		miDate1=dateyear;
	// This pass has no English or French branch, so those languages use getLocale's locale here.
	Locale locale2 = getLocale(context2);
	if(AppSettingsHelper.isLanguage("ar",locale2.getLanguage()))
	{
		locale2=new Locale("ar", "SA");
	}
	else  if(AppSettingsHelper.isLanguage("fa",locale2.getLanguage()))
	{
		System.out.println("DAtA>>>>>");
		locale2 =new Locale("fa", "IR");
	}
	else  if(AppSettingsHelper.isLanguage("bn",locale2.getLanguage()))
	{
		System.out.println("DAtA>>>>>");
		locale2 =new Locale("bn", "BD");
	}

	DateFormat df1 = new SimpleDateFormat("dd MMMM yyyy",locale2);
	SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy",locale2);
	boolean dateCompare1=false;
	try {
		Date date = df1.parse(miDate1);
		Calendar now1 = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Now keeps its time of day and integer division truncates toward zero, so any event date
		// from today onward gives a result of at least 0. At 15:00, today's midnight gives -15 h,
		// which is 0 days and true; yesterday gives -39 h, which is -1 and false.
		long dficvDays = (cal.getTimeInMillis() - now1.getTimeInMillis()) / (24 * 60 * 60 * 1000);
		if(dficvDays==0)
			dateCompare1=true;
		else if(dficvDays>0){
			if( dficvDays ==1)
			{
				dateCompare1=true;
				System.out.println("ACTUAL: TTE");
				System.out.println(String.valueOf(dficvDays));
			}
			else{
				dateCompare1=true;
				System.out.println("ACTUAL: TTE");
				System.out.println(String.valueOf(dficvDays));
			}
		}else if (dficvDays==-1) {
			dateCompare1 = false;
			System.out.println("ACTUAL: TTE");
			System.out.println(String.valueOf(dficvDays));
		}else {
			dateCompare1 = false;
			System.out.println("ACTUAL: TTE");
			System.out.println(String.valueOf(dficvDays));
		}
	}catch (ParseException e) {
		try {
			String language = getLocale(context2).getLanguage();
			if(language.equals("ru"))
			{
				Locale ruLocale = getLocale(context2);
				DateFormatSymbols symbols = new DateFormatSymbols(ruLocale);
				// Short month names as they appear in Russian dates
				String[] months = new String[]{"янв", "фев", "мар", "апр", "мая", "июн", "июл","авг", "сен", "окт", "ноя", "дек"};
				symbols.setShortMonths(months);
				sdf1.setDateFormatSymbols(symbols);
			}
			Date date = sdf1.parse(miDate1);
			Calendar now1 = Calendar.getInstance();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			long dficvDays = (cal.getTimeInMillis() - now1.getTimeInMillis()) / (24 * 60 * 60 * 1000);
			if(dficvDays==0)
				dateCompare1=true;
			else if(dficvDays>0){
				if( dficvDays ==1)
				{
					dateCompare1=true;
					System.out.println("ACTUAL: TTE");
					System.out.println(String.valueOf(dficvDays));
				}
				else{
					dateCompare1=true;
					System.out.println("ACTUAL: TTE");
					System.out.println(String.valueOf(dficvDays));
				}
			}else if (dficvDays==-1) {
				dateCompare1 = false;
				System.out.println("ACTUAL: TTE");
				System.out.println(String.valueOf(dficvDays));
			}else {
				dateCompare1 = false;
				System.out.println("ACTUAL: TTE");
				System.out.println(String.valueOf(dficvDays));
			}
		}catch (ParseException  ex)
		{
			ex.printStackTrace();
		}
	}

	Context context3 = requireContext();
	System.out.println("ORIGNAL DAETE>>>>> >> > > > > > >  "+dateyear);
	String  miDate2="";
	if(dateyear.contains("-"))
		miDate2=dateyear.split("-")[1].trim();
	else
		miDate2=dateyear;
	// A third parse of the same text decides isToday.
	Locale locale3 = getLocale(context3);

	if(AppSettingsHelper.isLanguage("ar",locale3.getLanguage())){
		locale3=new Locale("ar", "SA");
	}
	else  if(AppSettingsHelper.isLanguage("fa",locale3.getLanguage()))
	{
		System.out.println("DAtA>>>>>");
		locale3 =new Locale("fa", "IR");
	}
	else if(AppSettingsHelper.isLanguage("bn",locale3.getLanguage()))
	{
		System.out.println("DAtA>>>>>");
		locale3 =new Locale("bn", "BD");
	}

	DateFormat df2 = new SimpleDateFormat("dd MMMM yyyy",locale3);
	SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy",locale3);
	boolean dateCompare2=false;
	try {
		Date date = df2.parse(miDate2);
		Calendar now1 = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// True only when the truncated difference is 0 or 1, meaning the event's midnight lies
		// less than 24 h before now or less than 48 h after it. At 15:00 that covers today,
		// tomorrow and the day after.
		long dficvDays = (cal.getTimeInMillis() - now1.getTimeInMillis()) / (24 * 60 * 60 * 1000);
		if(dficvDays==0)
			dateCompare2=true;
		else if(dficvDays>0){
			if(dficvDays ==1)
			{
				dateCompare2=true;
				System.out.println("ACTUAL: TTE");
				System.out.println(String.valueOf(dficvDays));
			}

			else{
				System.out.println("ACTUAL: TTE");
				System.out.println(String.valueOf(dficvDays));
			}
		}else if (dficvDays==-1) {
			System.out.println("ACTUAL: TTE");
			System.out.println(String.valueOf(dficvDays));
		}
		else {

			System.out.println("ACTUAL: TTE");
			System.out.println(String.valueOf(dficvDays));
		}
	}catch (ParseException e) {
		try {
			if(getLocale(context3).getLanguage().equals("ru"))
			{
				Locale ruLocale = getLocale(context3);
				DateFormatSymbols symbols = new DateFormatSymbols(ruLocale);
				// Short month names as they appear in Russian dates
				String[] months = new String[]{"янв", "фев", "мар", "апр", "мая", "июн", "июл","авг", "сен", "окт", "ноя", "дек"};
				symbols.setShortMonths(months);
				sdf2.setDateFormatSymbols(symbols);

			}
			Date date = sdf2.parse(miDate2);
			Calendar now1 = Calendar.getInstance();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			long dficvDays = (cal.getTimeInMillis() - now1.getTimeInMillis()) / (24 * 60 * 60 * 1000);
			if(dficvDays==0)
				dateCompare2=true;
			else if(dficvDays>0){
				if( dficvDays ==1)
				{
					dateCompare2=true;
					System.out.println("ACTUAL: TTE");
					System.out.println(String.valueOf(dficvDays));
				}
				else{

					System.out.println("ACTUAL: TTE");
					System.out.println(String.valueOf(dficvDays));
				}
			}else if (dficvDays==-1) {
				System.out.println("ACTUAL: TTE");
				System.out.println(String.valueOf(dficvDays));
			}
			else {

				System.out.println("ACTUAL: TTE");
				System.out.println(String.valueOf(dficvDays));
			}
		}catch (ParseException  ex)
		{
			ex.printStackTrace();
		}
	}

	System.out.println(dateyear);
	System.out.println(tknTd);
	System.out.println(dateCompare1);


	System.out.println(information[i].recurring);
	PrintStream out = System.out;
	ShapeAndPrefs.printLine(new StringBuilder("TYEEE<<<  "), PrayerSettings.languageType, out);
	// The language type picks how the digits in the dates are written. Every branch adds an entry
	// only when the event is recurring and dateCompare1 is true.
	if(PrayerSettings.languageType==1 )
	{
		String date=ReminderUtils.localizeText(dateyear);
		String hijri= ReminderUtils.formatArabicIndic(rmYear1);
		Map <String, Object> ref = new HashMap<String, Object>();
		ref.put("EventName", ""+ information[i].eventName);
		ref.put("EventDate", date);
		ref.put("Daysago",tknTd);
		ref.put("isToday",dateCompare2);
		ref.put("url",information[i].url);
		ref.put("EventId", information[i].eventId);




		// The year and suffix are joined with no space, and populateEvents inserts that space when
		// it displays the text.
		ref.put("EventislamDate",evntarray[i]+" "+hijri+getResources().getString(R.string.shortallahname));
		if (information[i].recurring && dateCompare1)
			dataList.add(ref);
	}
	else if(PrayerSettings.languageType==8) {
		String date = ReminderUtils.localizeText(dateyear);
		String hijri = ReminderUtils.formatNumberInScript(rmYear1, PrayerSettings.languageType);
		Map<String, Object> ref = new HashMap<String, Object>();
		ref.put("EventName", "" + information[i].eventName);
		ref.put("EventDate", date);
		ref.put("Daysago", tknTd);
		ref.put("url", information[i].url);
		ref.put("EventId", information[i].eventId);
		ref.put("isToday", dateCompare2);
		ref.put("EventislamDate", evntarray[i]+ " "+hijri + getResources().getString(R.string.shortallahname));
		if (information[i].recurring && dateCompare1)
			dataList.add(ref);
	}else if(PrayerSettings.languageType==9)
	{
		String date=ReminderUtils.localizeText(dateyear);
		String hijri= ReminderUtils.formatNumberInScript(rmYear1,PrayerSettings.languageType);


		Map <String, Object> ref = new HashMap<String, Object>();
		ref.put("EventName", ""+ information[i].eventName);
		ref.put("EventDate", date);
		ref.put("Daysago",tknTd);
		ref.put("isToday",dateCompare2);
		ref.put("url",information[i].url);
		ref.put("EventId", information[i].eventId);
		ref.put("EventislamDate",evntarray[i]+" "+hijri+getResources().getString(R.string.shortallahname));
		if (information[i].recurring && dateCompare1)
			dataList.add(ref);
	}
	else if(PrayerSettings.languageType==4)
	{
		String date=ReminderUtils.toBengaliDigitsText(dateyear);
		String hijri= ReminderUtils.toBengaliDigits(rmYear1);
		Map <String, Object> ref = new HashMap<String, Object>();
		ref.put("EventName", ""+ information[i].eventName);
		ref.put("EventDate", date);
		ref.put("Daysago",tknTd);
		ref.put("isToday",dateCompare2);
		ref.put("url",information[i].url);
		ref.put("EventId", information[i].eventId);
		ref.put("EventislamDate",evntarray[i]+" "+hijri+getResources().getString(R.string.shortallahname));
		if (information[i].recurring && dateCompare1)
			dataList.add(ref);
	}
	else
	{
		// This branch keeps the English-digit dateyear and eventDate text and writes the year as a
		// plain int.
		Map <String, Object> ref = new HashMap<String, Object>();
		ref.put("EventName", ""+ information[i].eventName);
		ref.put("EventDate", dateyear);
		ref.put("isToday",dateCompare2);
		ref.put("Daysago",tknTd);
		ref.put("EventislamDate",eventDate[i]+" "+rmYear1+getResources().getString(R.string.shortallahname));
		ref.put("url",information[i].url);
		ref.put("EventId", information[i].eventId);
		System.out.println("VTYEEE<<  ");
		System.out.println(information[i].recurring);
		System.out.println(dateCompare1);
		if (information[i].recurring && dateCompare1)
			dataList.add(ref);

	}
}
System.out.println( "DASDSDSADSADASDSA");
System.out.println( dataList);
// dataList follows the row order from getEvents, so the first entry is the first upcoming row. A
// second row is added only when its isToday flag is true, and the cast expects isToday to be a
// non-null Boolean.
if (!dataList.isEmpty()) {
	events.add(dataList.get(0));
	if (dataList.size() > 1 && (boolean)dataList.get(1).get("isToday")) {
		events.add(dataList.get(1));
	}
}
}

/**
 * Holds one database row. eventId is assigned after construction, and day and month are Hijri
 * values.
 */
public static final class EventInfo
{
	public String eventName;
	public String url;
	public int day;
	public int month;
	public int eventId;
	public boolean recurring;
	EventInfo(String eventName, int day, int month,
			  boolean recurring, String url) {
		this.eventName = eventName;
		this.day = day;
		this.month = month;
		this.recurring = recurring;
		this.url = url;
	}
}
private static final class EmptyClickListener implements View.OnClickListener
{
	@Override
    public void onClick(View v) {

    }
}
/**
 * Every listener stores its close callback before trying the ad. If tryShowInterstitial returns
 * false, the screen opens at once; otherwise onAdClosed opens it. All of them use the fragment's
 * activity, which is null after onDestroy.
 */
private final class SettingsClickListener implements View.OnClickListener
{
	MoonPhaseFragment listener;
	SettingsClickListener(MoonPhaseFragment listener) {
		this.listener = listener;
	}
	@Override
	public void onClick(View v) {
		// The callback must be in place before the ad is shown so that its close can reach it.
		com.utils.InterstitialAdManager.pendingCloseCallback = new SettingsAdCallback(this);
		if (!com.utils.InterstitialAdManager.tryShowInterstitial(listener.activity, listener.activity))
			listener.activity.startActivity(new Intent(listener.activity, Settingview.class));
	}
	/**
	 * Reaches the fragment through the chain listener.listener to open Settingview from the
	 * activity.
	 */
	private final class SettingsAdCallback implements com.utils.InterstitialAdManager.AdClosedCallback {
		SettingsClickListener listener;
		SettingsAdCallback(SettingsClickListener listener) {
			this.listener = listener;
		}
		@Override
		public void onAdClosed() {
			listener.listener.activity.startActivity(
					new Intent(listener.listener.activity, Settingview.class));
		}
	}
}
/**
 * Same pattern as SettingsClickListener, but it opens the moon-phase screen through the fragment's
 * startActivity.
 */
private final class MoonPhaseClickListener implements View.OnClickListener
{
	MoonPhaseFragment listener;
	MoonPhaseClickListener(MoonPhaseFragment listener) {
		this.listener = listener;
	}
	@Override
	public void onClick(View v) {
		com.utils.InterstitialAdManager.pendingCloseCallback = new MoonPhaseAdCallback(this);
		if (!com.utils.InterstitialAdManager.tryShowInterstitial(listener.activity, listener.activity))
			listener.startActivity(new Intent(listener.activity, MoonPhase.class));
	}
	/**
	 * Opens the moon-phase screen through the outer fragment once the ad closes.
	 */
	private final class MoonPhaseAdCallback implements com.utils.InterstitialAdManager.AdClosedCallback {
		MoonPhaseClickListener listener;
		MoonPhaseAdCallback(MoonPhaseClickListener listener) {
			this.listener = listener;
		}
		@Override
		public void onAdClosed() {
			Intent intent = new Intent(listener.listener.activity, MoonPhase.class);
			listener.listener.startActivity(intent);
		}
	}
}
/**
 * Same pattern again, opening the Hijri calendar screen through the fragment.
 */
private final class HijriClickListener implements View.OnClickListener
{
	MoonPhaseFragment listener;
	HijriClickListener(MoonPhaseFragment listener) {
		this.listener = listener;
	}
	@Override
	public void onClick(View v) {
		com.utils.InterstitialAdManager.pendingCloseCallback = new HijriAdCallback(this);
		if (!com.utils.InterstitialAdManager.tryShowInterstitial(listener.activity, listener.activity))
			listener.startActivity(new Intent(listener.activity, Hijricalender.class));
	}
	/**
	 * Opens the Hijri calendar through the outer fragment once the ad closes.
	 */
	private final class HijriAdCallback implements com.utils.InterstitialAdManager.AdClosedCallback {
		HijriClickListener listener;
		HijriAdCallback(HijriClickListener listener) {
			this.listener = listener;
		}
		@Override
		public void onAdClosed() {
			Intent intent = new Intent(listener.listener.activity, Hijricalender.class);
			listener.listener.startActivity(intent);
		}
	}
}
}
