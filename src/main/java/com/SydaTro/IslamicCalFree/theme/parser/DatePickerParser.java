/*
 * Reads date picker styling from JSON. The font sizes and the picker size are scaled by the theme
 * multiplier, while the colors and padding are copied unscaled.
 */
package com.SydaTro.IslamicCalFree.theme.parser;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.DatePickerViewValues;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatePickerParser
{
	private JSONObject json;
	
	public DatePickerParser (JSONObject json)
	{
		this.json = json;
	}
	
	public DatePickerViewValues getDatePickerValues () throws JSONException
	{
		double m = ThemeManager.getInstance().getMultiplier();
		DatePickerViewValues values = new DatePickerViewValues();
		
		values.setTitleColor( json.getInt("title_color") );
		values.setTitleFontSize( (int) (json.getInt("title_font_size")*m) );
		values.setPickerColor( json.getInt("picker_color") );
		values.setPickerBackColor( json.getInt("picker_back_color") );
		values.setPickerFontSize( (int) (json.getInt("picker_font_size")*m) );
		
		JSONArray arr = json.getJSONArray("picker_size");
		// Exactly two entries are read, so a picker_size array shorter than two throws
		// JSONException and any extra entries are ignored. For example, [100, 40] at 1.5 gives
		// {150, 60}.
		int[] size = new int[2];
		for (int i=0; i<size.length; i++)
			size[i] = (int) (arr.getInt(i)*m);
		values.setPickerSize(size);
		
		values.setPadding( json.getInt("padding") );
		
		return values;
	}
}
