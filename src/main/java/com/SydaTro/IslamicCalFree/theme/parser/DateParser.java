/*
 * Parses the date display. Color, the shadow flags and the back colors apply to the whole view,
 * and then day, month and year each get their own scaled font size and rect from the same helper.
 */
package com.SydaTro.IslamicCalFree.theme.parser;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.DateSubviewValues;
import com.SydaTro.IslamicCalFree.theme.val.DateViewValues;

import org.json.JSONException;
import org.json.JSONObject;

public class DateParser
{
	private JSONObject json;
	
	public DateParser (JSONObject json)
	{
		this.json = json;
	}
	
	/**
	 * Reads the sub-object passed in, which shadows the field. Only font_size and rect are needed.
	 * The font size is multiplied and truncated: 18 at 1.25 gives 22.
	 */
	private DateSubviewValues getDateSubviewValues (JSONObject json) throws JSONException
	{
		double m = ThemeManager.getInstance().getMultiplier();
		DateSubviewValues values = new DateSubviewValues();
		
		values.setFontSize( (int) (json.getInt("font_size")*m) );
		values.setRect( new RectParser(json.getJSONArray("rect")).getRectValues() );
		
		return values;
	}
	
	public DateViewValues getDateViewValues () throws JSONException
	{
		DateViewValues values = new DateViewValues();
		
		values.setColor( json.getInt("color") );
		values.setShadow( json.getBoolean("shadow") );
		values.setOutlineShadow( json.getBoolean("outline_shadow") );
		values.setBackColor( json.getInt("back_color") );
		values.setBackOutline( json.getInt("back_outline") );
		
		values.setDay( getDateSubviewValues( json.getJSONObject("day") ) );
		values.setMonth( getDateSubviewValues( json.getJSONObject("month") ) );
		values.setYear( getDateSubviewValues( json.getJSONObject("year") ) );
		
		return values;
	}
}
