/*
 * Entry point for a theme JSON, where everything sits under a top-level theme object. getTheme
 * hands each named sub-object to its own parser and collects the results into one ThemeValues.
 * Sections are parsed in a fixed order, and the first missing or mistyped key aborts the whole
 * call with JSONException, so no partial theme is returned.
 */
package com.SydaTro.IslamicCalFree.theme.parser;

import com.SydaTro.IslamicCalFree.theme.val.ThemeSize;
import com.SydaTro.IslamicCalFree.theme.val.ThemeValues;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeParser
{
	private JSONObject json;
	
	public ThemeParser (JSONObject json)
	{
		this.json = json;
	}
	
	/**
	 * Uses only its argument and never the field, which is why ThemeSizesParser can build a
	 * ThemeParser with a null json and still call this. Width, height and ratio are stored
	 * unscaled.
	 */
	public ThemeSize getThemeSize (JSONObject jsonSize) throws JSONException
	{
		ThemeSize size = new ThemeSize();
		size.setWidth( jsonSize.getInt("width") );
		size.setHeight( jsonSize.getInt("height") );
		size.setRatio( (float) jsonSize.getDouble("ratio") );
		
		return size;
	}
	/**
	 * Reads only the theme's size, without parsing any view section.
	 */
	public ThemeSize getThemeSize () throws JSONException
	{
		JSONObject jsonTheme = json.getJSONObject("theme");
		JSONObject jsonSize = jsonTheme.getJSONObject("size");
		ThemeSize size = getThemeSize(jsonSize);
		
		return size;
	}
	
	/**
	 * The nested parsers read the ThemeManager multiplier while they run, so the scaled values
	 * reflect the multiplier in effect during this call. The strip entry may be null when the
	 * strip is unavailable.
	 */
	public ThemeValues getTheme () throws JSONException
	{
		JSONObject jsonTheme = json.getJSONObject("theme");
		ThemeValues theme = new ThemeValues();
		
		theme.setSize( getThemeSize( jsonTheme.getJSONObject("size") ) );
		theme.setTitleView( new TitleParser(jsonTheme.getJSONObject("title_view")).getTitleView() );
		theme.setClock( new ClockParser(jsonTheme.getJSONObject("clock_view")).getClockViewValues() );
		theme.setDayOfWeek( new DayOfWeekParser(jsonTheme.getJSONObject("day_of_week_view")).getDayOfWeekValues() );
		theme.setDate( new DateParser( jsonTheme.getJSONObject("date_view") ).getDateViewValues() );
		theme.setStrip( new StripParser( jsonTheme.getJSONObject("strip_view") ).getStripValues() );
		theme.setGreHijriButton( new GreHijriButtonParser( jsonTheme.getJSONObject("gre_hijri_button_view") ).getGreHijriButtonValues() );
		theme.setMain( new MainViewParser( jsonTheme.getJSONObject("main_view") ).getMainViewValues() );
		theme.setDatePicker( new DatePickerParser( jsonTheme.getJSONObject("date_picker_view") ).getDatePickerValues() );
		theme.setConverter( new ConverterParser( jsonTheme.getJSONObject("converter_view") ).getConverter() );
		theme.setEvents( new EventsParser( jsonTheme.getJSONObject("events_view") ).getEvents() );
		
		return theme;
	}
}
