/*
 * Assembles the converter screen's values from JSON. Rects go to RectParser, text blocks to
 * SimpleTextParser and the button to ConverterButtonParser, so all scaling happens in those
 * helpers. A required key that is absent throws JSONException and stops the whole parse.
 */
package com.SydaTro.IslamicCalFree.theme.parser;

import com.SydaTro.IslamicCalFree.theme.val.ConverterViewValues;

import org.json.JSONException;
import org.json.JSONObject;

public class ConverterParser
{
	private JSONObject json;
	
	public ConverterParser (JSONObject json)
	{
		this.json = json;
	}
	
	public ConverterViewValues getConverter () throws JSONException
	{
		ConverterViewValues values =  new ConverterViewValues();
		
		values.setBackground( json.getString("background_image") );
		values.setHasClock( json.getBoolean("has_clock") );
		values.setViewTitle( new RectParser(json.getJSONArray("view_title")).getRectValues() );
		values.setDayOfWeek( new RectParser( json.getJSONArray("day_of_weak") ).getRectValues() );
		values.setHeading( new SimpleTextParser(json.getJSONObject("heading")).getSimpleTextValues() );
		
		// book and the two optional strips may each be missing or null; in that case their setters
		// are skipped and parsing goes on.
		if ( !json.isNull("book") )
			values.setBook( new RectParser(json.getJSONArray("book")).getRectValues() );
		if ( !json.isNull("optional_first_strip") )
			values.setOptionalFirstStrip( new RectParser(json.getJSONArray("optional_first_strip")).getRectValues() );
		if ( !json.isNull("optional_second_strip") )
			values.setOptionalSecondStrip( new RectParser(json.getJSONArray("optional_second_strip")).getRectValues() );
		
		values.setDatePicker( new RectParser(json.getJSONArray("date_picker")).getRectValues() );
		values.setConverterButton( new ConverterButtonParser(json.getJSONObject("converter_button")).getConverterButton() );
		values.setConverterResult( new SimpleTextParser(json.getJSONObject("converter_result")).getSimpleTextValues() );
		
		return values;
	}
}
