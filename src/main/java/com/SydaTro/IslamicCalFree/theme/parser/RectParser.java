/*
 * Turns a JSON array [x, y, w, h] into a RectValues, multiplying each number by the theme
 * multiplier in effect at the call and truncating it.
 */
package com.SydaTro.IslamicCalFree.theme.parser;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.RectValues;

import org.json.JSONArray;
import org.json.JSONException;

public class RectParser
{
	private JSONArray json;
	
	public RectParser (JSONArray json)
	{
		this.json = json;
	}
	
	public RectValues getRectValues () throws JSONException
	{
		double m = ThemeManager.getInstance().getMultiplier();
		// For example, [10, 20, 100, 50] at 1.5 gives 15, 30, 150, 75. An array with fewer than
		// four entries throws JSONException, and extra entries are ignored.
		int x = (int) (json.getInt(0)*m);
		int y = (int) (json.getInt(1)*m);
		int w = (int) (json.getInt(2)*m);
		int h = (int) (json.getInt(3)*m);
		
		return new RectValues(x, y, w, h);
	}
}
