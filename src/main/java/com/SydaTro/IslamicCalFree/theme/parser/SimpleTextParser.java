/*
 * Reads a simple text block: the color as read, the font size scaled by the theme multiplier and
 * truncated, and a rect scaled through RectParser. All three keys are required.
 */
package com.SydaTro.IslamicCalFree.theme.parser;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.SimpleTextViewValues;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleTextParser
{
	private JSONObject json;
	
	public SimpleTextParser (JSONObject json)
	{
		this.json = json;
	}
	
	public SimpleTextViewValues getSimpleTextValues () throws JSONException
	{
		double m = ThemeManager.getInstance().getMultiplier();
		SimpleTextViewValues values = new SimpleTextViewValues();
		
		values.setColor( json.getInt("color") );
		// For example, 16 at 1.5 gives 24, and 15 at 1.5 gives 22.
		values.setFontSize( (int) (json.getInt("font_size")*m) );
		values.setRect( new RectParser( json.getJSONArray("rect") ).getRectValues() );
		
		return values;
	}
}
