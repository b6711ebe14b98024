/*
 * Reads the button style from JSON: an image, a text flag, the back and text colors, and a font
 * size scaled by the theme multiplier.
 */
package com.SydaTro.IslamicCalFree.theme.parser;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.GreHijriButtonValues;

import org.json.JSONException;
import org.json.JSONObject;

public class GreHijriButtonParser
{
	private JSONObject json;
	
	public GreHijriButtonParser (JSONObject json)
	{
		this.json = json;
	}
	
	public GreHijriButtonValues getGreHijriButtonValues () throws JSONException
	{
		double m = ThemeManager.getInstance().getMultiplier();
		GreHijriButtonValues values = new GreHijriButtonValues();
		
		// Font size is read as a double and kept as a float, so nothing is truncated: 14.5 at 1.5
		// gives 21.75, unlike the int font sizes in the other parsers.
		values.setFontSize( (float) (json.getDouble("font_size")*m) );
		values.setImage( json.getString("image") );
		values.setHasText( json.getBoolean("has_text") );
		values.setBackColor( json.getInt("back_color") );
		values.setTextColor( json.getInt("text_color") );
		
		return values;
	}
}
