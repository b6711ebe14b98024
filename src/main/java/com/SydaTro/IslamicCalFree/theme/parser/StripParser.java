/*
 * Reads the strip style. When is_available is true, hasImage decides whether the strip is an image
 * or a pair of colors. No value here is scaled.
 */
package com.SydaTro.IslamicCalFree.theme.parser;

import com.SydaTro.IslamicCalFree.theme.val.StripViewValues;

import org.json.JSONException;
import org.json.JSONObject;

public class StripParser
{
	private JSONObject json;
	
	public StripParser (JSONObject json)
	{
		this.json = json;
	}
	
	// returns null when the theme has no strip
	public StripViewValues getStripValues () throws JSONException
	{
		StripViewValues values = null;
		boolean isAvailable = json.getBoolean("is_available");
		
		if ( isAvailable )
		{
			values = new StripViewValues();
			values.setHasImage( json.getBoolean("hasImage") );
			
			// Only the branch taken is read, so an image strip needs no color keys and a color
			// strip needs no image key.
			if ( values.getHasImage() )
				values.setImage( json.getString("image") );
			else
			{
				values.setColor1( json.getInt("color1") );
				values.setColor2( json.getInt("color2") );
			}
		}
		
		return values;
	}
}
