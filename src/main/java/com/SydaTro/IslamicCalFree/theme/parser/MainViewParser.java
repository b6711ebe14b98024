/*
 * Builds the main screen layout from JSON: the background image, the clock flag, and rects for the
 * title, day of week, both date labels and both buttons, each scaled through RectParser. Book and
 * the three strips are optional; every other key is required, and a missing one throws
 * JSONException.
 */
package com.SydaTro.IslamicCalFree.theme.parser;

import com.SydaTro.IslamicCalFree.theme.val.MainViewValues;

import org.json.JSONException;
import org.json.JSONObject;

public class MainViewParser
{
	private JSONObject json;
	
	public MainViewParser (JSONObject json)
	{
		this.json = json;
	}
	
	public MainViewValues getMainViewValues () throws JSONException
	{
		MainViewValues values = new MainViewValues();
		
		values.setBackgroundImage( json.getString("background_image") );
		values.setHasClock( json.getBoolean("has_clock") );
		values.setTitle( new RectParser(json.getJSONArray("view_title")).getRectValues() );
		values.setDayOfWeek( new RectParser(json.getJSONArray("day_of_weak")).getRectValues() );
		
		// isNull covers both a missing key and a JSON null, so each optional rect is skipped
		// independently of the others.
		if ( !json.isNull("book") )
			values.setBook( new RectParser(json.getJSONArray("book")).getRectValues() );
		if ( !json.isNull("top_strip") )
			values.setTopStrip( new RectParser(json.getJSONArray("top_strip")).getRectValues() );
		if ( !json.isNull("middle_strip") )
			values.setMiddleStrip( new RectParser(json.getJSONArray("middle_strip")).getRectValues() );
		if ( !json.isNull("bottom_strip") )
			values.setBottomStrip( new RectParser(json.getJSONArray("bottom_strip")).getRectValues() );
		
		values.setGreDate( new RectParser(json.getJSONArray("gre_date")).getRectValues() );
		values.setHijriDate( new RectParser(json.getJSONArray("hijri_date")).getRectValues() );
		values.setGreButton( new RectParser(json.getJSONArray("gre_button")).getRectValues() );
		values.setHijriButton( new RectParser(json.getJSONArray("hijri_button")).getRectValues() );
		
		return values;
	}
}
