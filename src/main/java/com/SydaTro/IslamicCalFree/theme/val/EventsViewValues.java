/*
 * Groups the events screen's settings: a background name, a clock flag, RectValues placements for
 * the title, day-of-week and book, and nested objects for the events text and year picker. Parts
 * are kept by reference, and any never set read as null.
 */
package com.SydaTro.IslamicCalFree.theme.val;

public class EventsViewValues {
	private String background;
	private boolean hasClock;
	private RectValues viewTitle;
	private RectValues dayOfWeek;
	private RectValues book;
	private EventsTextViewValues eventsText;
	private YearPickerViewValues yearPicker;

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	/**
	 * The accessor is isHasClock here, whereas ConverterViewValues and MainViewValues name theirs
	 * getHasClock for a field of the same name.
	 */
	public boolean isHasClock() {
		return hasClock;
	}

	public void setHasClock(boolean hasClock) {
		this.hasClock = hasClock;
	}

	public RectValues getViewTitle() {
		return viewTitle;
	}

	public void setViewTitle(RectValues viewTitle) {
		this.viewTitle = viewTitle;
	}

	public RectValues getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(RectValues dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public RectValues getBook() {
		return book;
	}

	public void setBook(RectValues book) {
		this.book = book;
	}

	public EventsTextViewValues getEventsText() {
		return eventsText;
	}

	public void setEventsText(EventsTextViewValues eventsText) {
		this.eventsText = eventsText;
	}

	public YearPickerViewValues getYearPicker() {
		return yearPicker;
	}

	public void setYearPicker(YearPickerViewValues yearPicker) {
		this.yearPicker = yearPicker;
	}
}
