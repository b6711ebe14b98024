/*
 * Root of the theme settings tree, holding a ThemeSize and one nested object per area: shared
 * styling pieces such as the clock, date and day-of-week, and per-screen layouts for main,
 * converter and events. Readers walk down from here through the getters. Nothing is built or
 * checked here, so any branch never set is null and must be set before the result of its getter is
 * used.
 */
package com.SydaTro.IslamicCalFree.theme.val;

public class ThemeValues {
	private ThemeSize size;
	private TitleViewValues titleView;
	private ClockViewValues clock;
	private DayOfWeekViewValues dayOfWeek;
	private DateViewValues date;
	private StripViewValues strip;
	/**
	 * A single GreHijriButtonValues is kept here, while the main screen's two button placements
	 * come from MainViewValues.
	 */
	private GreHijriButtonValues greHijriButton;
	private MainViewValues main;
	private DatePickerViewValues datePicker;
	private ConverterViewValues converter;
	private EventsViewValues events;

	public ThemeSize getSize() {
		return size;
	}

	public void setSize(ThemeSize size) {
		this.size = size;
	}

	public TitleViewValues getTitleView() {
		return titleView;
	}

	public void setTitleView(TitleViewValues titleView) {
		this.titleView = titleView;
	}

	public ClockViewValues getClock() {
		return clock;
	}

	public void setClock(ClockViewValues clock) {
		this.clock = clock;
	}

	public DayOfWeekViewValues getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(DayOfWeekViewValues dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public DateViewValues getDate() {
		return date;
	}

	public void setDate(DateViewValues date) {
		this.date = date;
	}

	public StripViewValues getStrip() {
		return strip;
	}

	public void setStrip(StripViewValues strip) {
		this.strip = strip;
	}

	public GreHijriButtonValues getGreHijriButton() {
		return greHijriButton;
	}

	public void setGreHijriButton(GreHijriButtonValues greHijriButton) {
		this.greHijriButton = greHijriButton;
	}

	public MainViewValues getMain() {
		return main;
	}

	public void setMain(MainViewValues main) {
		this.main = main;
	}

	public DatePickerViewValues getDatePicker() {
		return datePicker;
	}

	/**
	 * The parameter name differs from the field, but the value lands in datePicker.
	 */
	public void setDatePicker(DatePickerViewValues datePickerView) {
		this.datePicker = datePickerView;
	}

	public ConverterViewValues getConverter() {
		return converter;
	}

	public void setConverter(ConverterViewValues converter) {
		this.converter = converter;
	}

	public EventsViewValues getEvents() {
		return events;
	}

	public void setEvents(EventsViewValues events) {
		this.events = events;
	}
}
