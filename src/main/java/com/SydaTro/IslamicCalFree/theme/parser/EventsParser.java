/*
 * Builds the events screen's values: the background, the clock flag, the title, day-of-week and
 * optional book rects, then a year picker and an events text block parsed by two private helpers.
 * Button and label sizes go through getIntArray, which scales every entry by the theme multiplier,
 * while rects use RectParser. Colors and the separator width are copied without scaling.
 */
package com.SydaTro.IslamicCalFree.theme.parser;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.EventsTextViewValues;
import com.SydaTro.IslamicCalFree.theme.val.EventsViewValues;
import com.SydaTro.IslamicCalFree.theme.val.YearPickerViewValues;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsParser
{
	private JSONObject json;
	
	public EventsParser (JSONObject json)
	{
		this.json = json;
	}
	
	/**
	 * Returns an array as long as the JSON array, with each entry multiplied and truncated: [48,
	 * 48] at 0.75 gives {36, 36}. An empty JSON array gives an empty int[].
	 */
	private int[] getIntArray (JSONArray arr) throws JSONException
	{
		double m = ThemeManager.getInstance().getMultiplier();
		int[] size = new int[arr.length()];
		
		for ( int i=0; i<size.length; i++ )
			size[i] = (int) (arr.getInt(i)*m);
		
		return size;
	}
	
	/**
	 * Reads the year_picker sub-object passed in. Both button images are required strings, and
	 * each size array may have any length because getIntArray does not check it.
	 */
	private YearPickerViewValues getYearPicker (JSONObject json) throws JSONException
	{
		double m = ThemeManager.getInstance().getMultiplier();
		YearPickerViewValues values = new YearPickerViewValues();
		
		values.setBackButtonImage( json.getString("back_button_image") );
		values.setBackButtonSize( getIntArray( json.getJSONArray("back_button_size") ) );
		values.setNextButtonImage( json.getString("next_button_image") );
		values.setNextButtonSize( getIntArray( json.getJSONArray("next_button_size") ) );
		values.setYearLabelColor( json.getInt("year_label_color") );
		values.setYearLabelFontSize( (int) (json.getInt("year_label_font_size")*m) );
		values.setYearLabelSize( getIntArray( json.getJSONArray("year_label_size") ) );
		values.setRect( new RectParser( json.getJSONArray("rect") ).getRectValues() );
		
		return values;
	}
	/**
	 * The title and date font sizes are scaled, but separator_width is stored as read, so it stays
	 * the same at any multiplier.
	 */
	private EventsTextViewValues getEventsText (JSONObject json) throws JSONException
	{
		double m = ThemeManager.getInstance().getMultiplier();
		EventsTextViewValues values = new EventsTextViewValues();
		
		values.setColor( json.getInt("color") );
		values.setTitleFontSize( (int) (json.getInt("title_font_size")*m) );
		values.setDateFontSize( (int) (json.getInt("date_font_size")*m) );
		values.setSeparatorWidth( json.getInt("separator_width") );
		values.setSeparatorColor1( json.getInt("separator_color1") );
		values.setSeparatorColor2( json.getInt("separator_color2") );
		values.setRect( new RectParser( json.getJSONArray("rect") ).getRectValues() );
		
		return values;
	}
	
	public EventsViewValues getEvents () throws JSONException
	{
		EventsViewValues values = new EventsViewValues();
		
		values.setBackground( json.getString("background_image") );
		values.setHasClock( json.getBoolean("has_clock") );
		values.setViewTitle( new RectParser(json.getJSONArray("view_title")).getRectValues() );
		values.setDayOfWeek( new RectParser( json.getJSONArray("day_of_weak") ).getRectValues() );
		// A missing or null book skips its setter. year_picker and events_text are required and
		// throw JSONException if absent.
		if ( !json.isNull("book") )
			values.setBook( new RectParser( json.getJSONArray("book") ).getRectValues() );
		values.setYearPicker( getYearPicker( json.getJSONObject("year_picker") ) );
		values.setEventsText( getEventsText( json.getJSONObject("events_text") ) );
		
		return values;
	}
}
