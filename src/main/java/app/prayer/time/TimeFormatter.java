/*
 * Turns a TimeOfDay into 12-hour clock text, joining two numbers with " : " and ending in AM or
 * PM. The caller sets the public time field first, and every method reads it directly.
 * formatTimeLocalized and formatTimeLocalizedAlt choose their digits from the static
 * AppSettings2.languageType: 1 uses NumberFormatter.toArabicIndic, 8 and 9 use toUrduPersian, 4
 * uses toBengali, and any other value keeps plain digits. formatTimeEnglish always takes the plain
 * form. Hours below 12 are AM, 12 stays 12 PM, and higher hours lose 12 and are PM.
 */
package app.prayer.time;

import android.util.Log;

import app.settings.AppSettings2;

import util.NumberFormatter;

public final class TimeFormatter {

	/**
	 * The hour is read on a 24-hour scale: below 12 is AM, 12 and above is PM.
	 */
	public TimeOfDay time;
	public int offset;


	// Formats the time as a 12-hour string, with localized digits for some language settings.
	public final String formatTimeLocalized()
	{
		
		String timeForRes = "";
		String m = "";
		// Pads to two digits, so minute 7 becomes "07" while 45 stays "45".
		if(time.minute < 10){
			m = "0"+time.minute;
		}else{
			m = time.minute + "";
		}
		
		if ((AppSettings2.languageType == 1))
		{
			// Parsing "07" gives back 7, so the leading zero is lost before conversion and has to
			// be added again by the length checks below.
			m = NumberFormatter.toArabicIndic(Integer.parseInt(m));
			if(time.hour < 12)
			{
				int hr = time.hour;

				String ss = NumberFormatter.toArabicIndic(hr);
				// A one-character hour gets the zero in front, and only inside that case is a
				// one-character minute padded as well.
				if (ss.length() < 2)
				{
					ss = "٠" + ss;
				if (m.length() < 2)
				{
					m = "٠" + m;
					timeForRes = m + " : " + ss + " AM";
						Log.e("TimeForRes--", timeForRes);
				}
				else
					timeForRes = m + " : " + ss + " AM";
			}
				else {
					timeForRes = m + " : " + ss + " AM";
				}
	
			}
			else if(time.hour == 12)
			{
				// The hour is fixed at 12 here, so the branch taken depends only on the length of
				// the converted 12.
				String ss = NumberFormatter.toArabicIndic(12);
				if (ss.length() < 2)
				{
					ss = "٠" + ss;
					if (m.length() < 2)
					{
						m = "٠" + m;
						timeForRes = ss + " : " + m + " PM";
					}
					else
						timeForRes = m + " : " + ss + " PM";
				}
				else
					timeForRes = m + " : " + ss + " PM";
				
			}
			else
			{
				// Afternoon hours subtract 12 first, so hour 15 is converted as 3.
				String ss = NumberFormatter.toArabicIndic(time.hour-12);
				if (ss.length() < 2)
				{
					ss = "٠" + ss;
					if (m.length() < 2)
					{
						m = "٠" + m;
						timeForRes = m + " : " + ss + " PM";
					}
				else
					timeForRes = m + " : " + ss + " PM";
				}
				else
					timeForRes = m + " : " + ss + " PM";
				

			}
		}
		else if(AppSettings2.languageType == 8 || AppSettings2.languageType == 9){
			// Same padding flow as the languageType 1 branch, with toUrduPersian for both numbers.
			m = NumberFormatter.toUrduPersian(Integer.parseInt(m));
			if(time.hour < 12)
			{
				int hr = time.hour;

				String ss = NumberFormatter.toUrduPersian(hr);
				if (ss.length() < 2)
				{
					ss = "٠" + ss;
				if (m.length() < 2)
				{
					m = "٠" + m;
					timeForRes = m + " : " + ss + " AM";
						Log.e("TimeForRes--", timeForRes);
				}
				else
					timeForRes = m + " : " + ss + " AM";
			}
				else {
					timeForRes = m + " : " + ss + " AM";
				}
			}
			else if(time.hour == 12)
			{
				String ss = NumberFormatter.toUrduPersian(12);
				if (ss.length() < 2)
				{
					ss = "٠" + ss;
					if (m.length() < 2)
					{
						m = "٠" + m;
						timeForRes = ss + " : " + m + " PM";
					}
					else
						timeForRes = m + " : " + ss + " PM";
				}
				else
					timeForRes = m + " : " + ss + " PM";

			}
			else
			{
				String ss = NumberFormatter.toUrduPersian(time.hour-12);
				if (ss.length() < 2)
				{
					ss = "٠" + ss;
					if (m.length() < 2)
					{
						m = "٠" + m;
						timeForRes = m + " : " + ss + " PM";
					}
				else
					timeForRes = m + " : " + ss + " PM";
				}
				else
					timeForRes = m + " : " + ss + " PM";


			}
		}
		else if(AppSettings2.languageType == 4){
			if(time.minute < 10){
				// parseInt accepts Unicode decimal digits, so the zero-prefixed minute still
				// parses to the plain number, e.g. 7, and the padding is dropped before
				// conversion.
				m = "০"+time.minute;
			}else{
				m = ""+time.minute;
			}
			m = NumberFormatter.toBengali(Integer.parseInt(m));
			if(time.hour < 12)
			{
			String h = String.valueOf(time.hour);
			h = NumberFormatter.toBengali(Integer.parseInt(h));
			// A one-character minute gets the zero back in the text, so minute 5 still shows as
			// two digits.
			if(m.length()<2){
				timeForRes = h+" : ০"+m +" AM";
			}else{
				timeForRes = h+" : "+m +" AM";
			}								

			}
			else if(time.hour == 12)
			{
				String h = NumberFormatter.toBengali(Integer.parseInt(String.valueOf(12)));
				// At 12 the minute is padded like the other hours.
				timeForRes = h+" : "+(m.length()<2 ? "০" : "")+m +" PM";
			}
			else
			{
				String h = String.valueOf(time.hour-12);
				h = NumberFormatter.toBengali(Integer.parseInt(h));
				if(m.length()<2){
					timeForRes = h+" : ০"+m +" PM";	
				}else{
					timeForRes = h+" : "+m+" PM";
				}							
			}
		
		}
		else
		{
			// Plain digits and no hour padding, so 9:05 gives "9 : 05 AM". For afternoon hours,
			// hour-12 is evaluated as an int before the string join because + groups left to
			// right, so 15:30 gives "3 : 30 PM".
			if(time.hour < 12)						
				timeForRes = time.hour +" : "+m +" AM";
			else if(time.hour == 12)
				timeForRes = "12 : "+m +" PM";
			else
				timeForRes = time .hour-12+" : "+m +" PM";
		}
		
		return timeForRes;
	}

	/**
	 * Ignores languageType, so hour 12 minute 0 always gives "12 : 00 PM".
	 */
	public final String  formatTimeEnglish()
	{
		String tmm = "";
		String m = "";
		if(time.minute < 10){
			m = "0"+time.minute;
		}else{
			m = time.minute + "";
		}


		if(time.hour < 12)
			tmm = time.hour +" : "+m +" AM";
		else if(time.hour == 12)
			tmm = "12 : "+m +" PM";
		else
			tmm = time .hour-12+" : "+m +" PM";


		return tmm;
	}

	/**
	 * Repeats formatTimeLocalized branch for branch, so a change to one format has to be made in
	 * both to keep them alike.
	 */
	public final String  formatTimeLocalizedAlt()
	{
		String timeForRes = "";
		String m = "";
		if(time.minute < 10){
			m = "0"+time.minute;
		}else{
			m = time.minute + "";
		}

		if ((AppSettings2.languageType == 1))
		{
			m = NumberFormatter.toArabicIndic(Integer.parseInt(m));
			if(time.hour < 12)
			{
				int hr = time.hour;
				String ss = NumberFormatter.toArabicIndic(hr);
				if (ss.length() < 2)
				{
					ss = "٠" + ss;
					if (m.length() < 2)
					{
						m = "٠" + m;
						timeForRes = m + " : " + ss + " AM";
						Log.e("TimeForRes--", timeForRes);
					}
					else
						timeForRes = m + " : " + ss + " AM";
				}
				else
					timeForRes = m + " : " + ss + " AM";
			}
			else if(time.hour == 12)
			{
				String ss = NumberFormatter.toArabicIndic(12);
				if (ss.length() < 2)
				{
					ss = "٠" + ss;
					if (m.length() < 2)
					{
						m = "٠" + m;
						timeForRes = ss + " : " + m + " PM";
					}
					else
						timeForRes = m + " : " + ss + " PM";
				}
				else
					timeForRes = m + " : " + ss + " PM";

			}
			else
			{
				String ss = NumberFormatter.toArabicIndic(time.hour-12);
				if (ss.length() < 2)
				{
					ss = "٠" + ss;
					if (m.length() < 2)
					{
						m = "٠" + m;
						timeForRes = m + " : " + ss + " PM";
					}
					else
						timeForRes = m + " : " + ss + " PM";
				}
				else
					timeForRes = m + " : " + ss + " PM";


			}
		}
		else if(AppSettings2.languageType == 8 || AppSettings2.languageType == 9){
			m = NumberFormatter.toUrduPersian(Integer.parseInt(m));
			if(time.hour < 12)
			{
				int hr = time.hour;

				String ss = NumberFormatter.toUrduPersian(hr);
				if (ss.length() < 2)
				{
					ss = "٠" + ss;
					if (m.length() < 2)
					{
						m = "٠" + m;
						timeForRes = m + " : " + ss + " AM";
						Log.e("TimeForRes--", timeForRes);
					}
					else
						timeForRes = m + " : " + ss + " AM";
				}
				else
					timeForRes = m + " : " + ss + " AM";
			}
			else if(time.hour == 12)
			{
				String ss = NumberFormatter.toUrduPersian(12);
				if (ss.length() < 2)
				{
					ss = "٠" + ss;
					if (m.length() < 2)
					{
						m = "٠" + m;
						timeForRes = ss + " : " + m + " PM";
					}
					else
						timeForRes = m + " : " + ss + " PM";
				}
				else
					timeForRes = m + " : " + ss + " PM";

			}
			else
			{
				String ss = NumberFormatter.toUrduPersian(time.hour-12);
				if (ss.length() < 2)
				{
					ss = "٠" + ss;
					if (m.length() < 2)
					{
						m = "٠" + m;
						timeForRes = m + " : " + ss + " PM";
					}
					else
						timeForRes = m + " : " + ss + " PM";


				}
				else
					timeForRes = m + " : " + ss + " PM";
			}
		}
		else if(AppSettings2.languageType == 4){
			// As in formatTimeLocalized, the padded minute is parsed back to a plain number before
			// conversion.
			if(time.minute < 10){
				m = "০"+time.minute;
			}else{
				m = ""+time.minute;
			}
			m = NumberFormatter.toBengali(Integer.parseInt(m));
			if(time.hour < 12)
			{
				String h = String.valueOf(time.hour);
				h = NumberFormatter.toBengali(Integer.parseInt(h));
				if(m.length()<2){
					timeForRes = h +" : ০"+m +" AM";
				}else{
					timeForRes = h +" : "+m +" AM";
				}


			}
			else if(time.hour == 12)
			{
				String h = NumberFormatter.toBengali(Integer.parseInt(String.valueOf(12)));
				timeForRes = h+" : "+(m.length()<2 ? "০" : "")+m +" PM";
			}
			else
			{
				String h = String.valueOf(time.hour-12);
				h = NumberFormatter.toBengali(Integer.parseInt(h));
				if(m.length()<2){
					timeForRes = h+" : ০"+m +" PM";
				}else{
					timeForRes = h+" : "+m+" PM";
				}


			}

		}
		else
		{
			// The same default form as formatTimeEnglish.
			if(time.hour < 12)
				timeForRes = time.hour +" : "+m +" AM";
			else if(time.hour == 12)
				timeForRes = "12 : "+m +" PM";
			else
				timeForRes = time .hour-12+" : "+m +" PM";
		}

		return timeForRes;
	}
}
