/*
 * Lays out the main screen: a background image name, a clock flag, and one RectValues per placed
 * element, among them three strips, two date areas and two buttons. Unlike ConverterViewValues and
 * EventsViewValues, every element here is a bare RectValues with no nested styling type. Parts are
 * kept by reference, and any never set reads as null.
 */
package com.SydaTro.IslamicCalFree.theme.val;

public class MainViewValues {
	/**
	 * Named backgroundImage here, while the converter and events holders call the same kind of
	 * setting background.
	 */
	private String backgroundImage;
	private boolean hasClock;
	private RectValues title;
	private RectValues dayOfWeek;
	private RectValues book;
	/**
	 * The three strips are independent RectValues; nothing here checks their order or overlap.
	 */
	private RectValues topStrip;
	private RectValues middleStrip;
	private RectValues bottomStrip;
	/**
	 * greDate and hijriDate, like greButton and hijriButton, are separate references; setting one
	 * instance for both makes them share a single rect.
	 */
	private RectValues greDate;
	private RectValues hijriDate;
	private RectValues greButton;
	private RectValues hijriButton;

	public String getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public boolean getHasClock() {
		return hasClock;
	}

	public void setHasClock(boolean hasClock) {
		this.hasClock = hasClock;
	}

	public RectValues getTitle() {
		return title;
	}

	public void setTitle(RectValues title) {
		this.title = title;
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

	public RectValues getTopStrip() {
		return topStrip;
	}

	public void setTopStrip(RectValues topStrip) {
		this.topStrip = topStrip;
	}

	public RectValues getMiddleStrip() {
		return middleStrip;
	}

	public void setMiddleStrip(RectValues middleStrip) {
		this.middleStrip = middleStrip;
	}

	public RectValues getBottomStrip() {
		return bottomStrip;
	}

	public void setBottomStrip(RectValues bottomStrip) {
		this.bottomStrip = bottomStrip;
	}

	public RectValues getGreDate() {
		return greDate;
	}

	public void setGreDate(RectValues greDate) {
		this.greDate = greDate;
	}

	public RectValues getHijriDate() {
		return hijriDate;
	}

	public void setHijriDate(RectValues hijriDate) {
		this.hijriDate = hijriDate;
	}

	public RectValues getGreButton() {
		return greButton;
	}

	public void setGreButton(RectValues greButton) {
		this.greButton = greButton;
	}

	public RectValues getHijriButton() {
		return hijriButton;
	}

	public void setHijriButton(RectValues hijriButton) {
		this.hijriButton = hijriButton;
	}
}
