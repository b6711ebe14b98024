/*
 * Reads the title view style. The color and both flags are copied as read, and the font size is
 * multiplied by the theme multiplier and truncated, so 22 at 1.5 gives 33. Every key is required.
 */
package com.SydaTro.IslamicCalFree.theme.parser;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.TitleViewValues;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleParser
{
	private JSONObject json;
	
	public TitleParser (JSONObject json)
	{
		this.json = json;
	}
	
	public TitleViewValues getTitleView () throws JSONException
	{
		double m = ThemeManager.getInstance().getMultiplier();
		TitleViewValues values = new TitleViewValues();
		
		values.setColor( json.getInt("color") );
		values.setFontSize( (int) (json.getInt("font_size")*m) );
		values.setBold( json.getBoolean("is_bold") );
		values.setBelowStrip( json.getBoolean("below_strip") );
		
		return values;
	}
}
