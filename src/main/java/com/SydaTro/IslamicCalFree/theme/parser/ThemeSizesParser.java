package com.SydaTro.IslamicCalFree.theme.parser;

import com.SydaTro.IslamicCalFree.theme.val.ThemeSize;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the sizes under theme.available_sizes in JSON order; an empty array gives an empty list.
 */
public class ThemeSizesParser
{
	private JSONObject json;
	
	public ThemeSizesParser (JSONObject json)
	{
		this.json = json;
	}
	
	public ArrayList<ThemeSize> getThemeSizes () throws JSONException
	{
		// only the overload taking the size object is used, so no theme json is needed
		ThemeParser parser = new ThemeParser(null);
		JSONArray jsonArray = json.getJSONObject("theme").getJSONArray("available_sizes");
		ArrayList<ThemeSize> array = new ArrayList<ThemeSize>();
		
		for (int i=0; i<jsonArray.length(); i++)
			array.add( parser.getThemeSize(jsonArray.getJSONObject(i)) );
		
		return array;
	}
}
