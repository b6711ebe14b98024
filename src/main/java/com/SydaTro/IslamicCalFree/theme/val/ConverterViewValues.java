/*
 * Groups the converter screen's layout settings: a background name, a clock flag and one nested
 * settings object per screen element. Parts are held by reference, so changes made to a part after
 * setting it show through its getter. Nothing is validated; a part never set reads back as null
 * and the flag as false.
 */
package com.SydaTro.IslamicCalFree.theme.val;

public class ConverterViewValues {
	private String background;
	/**
	 * Read through getHasClock, while EventsViewValues names the accessor for its flag of the same
	 * name isHasClock.
	 */
	private boolean hasClock;
	private RectValues viewTitle;
	private RectValues dayOfWeek;
	/**
	 * The heading and result use SimpleTextViewValues and the button uses
	 * ConverterButtonViewValues, rather than a bare RectValues like the other elements.
	 */
	private SimpleTextViewValues heading;
	private RectValues book;
	/**
	 * Nothing in this class treats the two optional strips differently from the other RectValues
	 * parts; left unset they are simply null.
	 */
	private RectValues optionalFirstStrip;
	private RectValues optionalSecondStrip;
	private RectValues datePicker;
	private ConverterButtonViewValues converterButton;
	private SimpleTextViewValues converterResult;

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public boolean getHasClock() {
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

	public SimpleTextViewValues getHeading() {
		return heading;
	}

	public void setHeading(SimpleTextViewValues heading) {
		this.heading = heading;
	}

	public RectValues getBook() {
		return book;
	}

	public void setBook(RectValues book) {
		this.book = book;
	}

	public RectValues getOptionalFirstStrip() {
		return optionalFirstStrip;
	}

	public void setOptionalFirstStrip(RectValues optionalFirstStrip) {
		this.optionalFirstStrip = optionalFirstStrip;
	}

	public RectValues getOptionalSecondStrip() {
		return optionalSecondStrip;
	}

	public void setOptionalSecondStrip(RectValues optionalSecondStrip) {
		this.optionalSecondStrip = optionalSecondStrip;
	}

	public RectValues getDatePicker() {
		return datePicker;
	}

	/**
	 * The parameter name differs from the field, but the value is stored in datePicker.
	 */
	public void setDatePicker(RectValues datePickerView) {
		this.datePicker = datePickerView;
	}

	public ConverterButtonViewValues getConverterButton() {
		return converterButton;
	}

	public void setConverterButton(ConverterButtonViewValues converterButton) {
		this.converterButton = converterButton;
	}

	public SimpleTextViewValues getConverterResult() {
		return converterResult;
	}

	public void setConverterResult(SimpleTextViewValues converterResult) {
		this.converterResult = converterResult;
	}
}
