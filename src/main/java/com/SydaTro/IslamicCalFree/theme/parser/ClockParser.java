/*
 * Builds a ClockViewValues from a clock JSON object: the outer rect, an hour-minute block, a
 * seconds block and an AM/PM block. Sizes go through the theme multiplier read from ThemeManager,
 * font sizes here and rects through RectParser, while colors and flags are copied as read. The
 * AM/PM block uses the same reader as the seconds block, so both need font_size, color and rect.
 */
package com.SydaTro.IslamicCalFree.theme.parser;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.ClockViewValues;
import com.SydaTro.IslamicCalFree.theme.val.HourMinViewValues;
import com.SydaTro.IslamicCalFree.theme.val.SecondViewValues;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClockParser
{
	private JSONObject json;
	
	public ClockParser (JSONObject json)
	{
		this.json = json;
	}
	
	/**
	 * The json parameter shadows the field, so this reads the hour_min sub-object passed in. A
	 * missing key or a wrong type throws JSONException. Font size is scaled and then truncated: 20
	 * at multiplier 1.5 gives 30, and 15 gives 22.
	 */
	private HourMinViewValues getHourMinValues (JSONObject json) throws JSONException
	{
		double m = ThemeManager.getInstance().getMultiplier();
		HourMinViewValues values = new HourMinViewValues();
		
		values.setFontSize( (int) (json.getInt("font_size")*m) );
		values.setRect( new RectParser(json.getJSONArray("rect")).getRectValues() );
		values.setDropShadow( json.getBoolean("drop_shadow") );
		values.setCut( json.getBoolean("cut") );
		
		values.setSparkleColor( json.getInt("sparkle_color") );
		values.setOutlineColor( json.getInt("outline_color") );
		
		JSONArray arr = json.getJSONArray("linear_colors");
		// The color array takes the JSON array's length, so any count works and an empty array
		// yields an empty int[]. The entries are colors and are not scaled.
		int[] linear_colors = new int[arr.length()];
		
		for (int i=0; i<arr.length(); i++)
			linear_colors[i] = arr.getInt(i);
		
		values.setLinearColors(linear_colors);
		
		return values;
	}
	private SecondViewValues getSecondViewValues (JSONObject json) throws JSONException
	{
		double m = ThemeManager.getInstance().getMultiplier();
		SecondViewValues values = new SecondViewValues();
		
		values.setFontSize( (int) (json.getInt("font_size")*m) );
		values.setColor( json.getInt("color") );
		values.setRect( new RectParser(json.getJSONArray("rect")).getRectValues() );
		
		return values;
	}
	
	public ClockViewValues getClockViewValues () throws JSONException
	{
		ClockViewValues values = new ClockViewValues();
		values.setRect( new RectParser(json.getJSONArray("rect")).getRectValues() );
		values.setHourMin( getHourMinValues( json.getJSONObject("hour_min") ) );
		values.setSecond( getSecondViewValues( json.getJSONObject("second") ) );
		values.setAmPM( getSecondViewValues( json.getJSONObject("am_pm") ) );
		return values;
	}
}
