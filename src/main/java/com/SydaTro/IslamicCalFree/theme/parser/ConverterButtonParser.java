/*
 * Reads a converter button's style from JSON: an optional background image, the back and text
 * colors, a font size scaled by the theme multiplier, and a rect scaled by RectParser.
 */
package com.SydaTro.IslamicCalFree.theme.parser;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.ConverterButtonViewValues;

import org.json.JSONException;
import org.json.JSONObject;

public class ConverterButtonParser
{
	private JSONObject json;
	
	public ConverterButtonParser (JSONObject json)
	{
		this.json = json;
	}
	
	public ConverterButtonViewValues getConverterButton () throws JSONException
	{
		double m = ThemeManager.getInstance().getMultiplier();
		ConverterButtonViewValues values = new ConverterButtonViewValues();
		
		// isNull is true for a missing key or a JSON null, so back_image may be left out, and the
		// image setter is then not called.
		if ( !json.isNull("back_image") )
			values.setBackImage( json.getString("back_image") );
		
		values.setBackColor( json.getInt("back_color") );
		values.setColor( json.getInt("color") );
		values.setFontSize( (int) (json.getInt("font_size")*m) );
		values.setRect( new RectParser( json.getJSONArray("rect") ).getRectValues() );
		
		return values;
	}
}
