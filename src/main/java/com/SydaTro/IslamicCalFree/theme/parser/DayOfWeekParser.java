/*
 * Reads the day-of-week styling: a font size scaled by the theme multiplier, the plain and
 * selected colors, and a strip flag.
 */
package com.SydaTro.IslamicCalFree.theme.parser;

import android.graphics.Color;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.DayOfWeekViewValues;

import org.json.JSONException;
import org.json.JSONObject;

public class DayOfWeekParser
{
	private JSONObject json;
	
	public DayOfWeekParser (JSONObject json)
	{
		this.json = json;
	}
	
	public DayOfWeekViewValues getDayOfWeekValues () throws JSONException
	{
		double m = ThemeManager.getInstance().getMultiplier();
		DayOfWeekViewValues values = new DayOfWeekViewValues();
		
		values.setFontSize( (int) (json.getInt("font_size")*m) );
		values.setBackColor( json.getInt("back_color") );
		values.setTextColor( json.getInt("text_color") );
		values.setSelectedBackColor( json.getInt("selected_back_color") );
		values.setSelectedTextColor( json.getInt("selected_text_color") );
		// The selected circle color must be set before the alpha check, which reads it back
		// through the getter. An alpha of 0 lets selected_circle_radius be absent. Otherwise the
		// radius is scaled as a float without truncation, so 12.5 at 2 gives 25.0.
		values.setSelectedCircleColor( json.getInt("selected_circle_color") );
		values.setHasStrip( json.getBoolean("has_strip") );
		
		// the radius is only read when the selection circle is visible
		if ( Color.alpha( values.getSelectedCircleColor() ) > 0 )
			values.setSelectedCircleRadius( (float) (json.getDouble("selected_circle_radius")*m) );
		
		return values;
	}
}
