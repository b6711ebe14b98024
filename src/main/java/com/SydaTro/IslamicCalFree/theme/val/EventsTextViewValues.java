/*
 * Styles an events text block: a text color, separate font sizes for titles and dates, a separator
 * width with two separator colors, and a RectValues placement.
 */
package com.SydaTro.IslamicCalFree.theme.val;

public class EventsTextViewValues {
	private int color;
	private int titleFontSize;
	private int dateFontSize;
	private int separatorWidth;
	/**
	 * The two separator colors are stored independently; nothing here ties one to the other or to
	 * separatorWidth.
	 */
	private int separatorColor1;
	private int separatorColor2;
	private RectValues rect;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getTitleFontSize() {
		return this.titleFontSize;
	}

	/**
	 * The parameter is called fontSize, but it sets titleFontSize only; setDateFontSize works the
	 * same way for the date size.
	 */
	public void setTitleFontSize(int fontSize) {
		this.titleFontSize = fontSize;
	}

	public int getDateFontSize() {
		return this.dateFontSize;
	}

	public void setDateFontSize(int fontSize) {
		this.dateFontSize = fontSize;
	}

	public int getSeparatorWidth() {
		return separatorWidth;
	}

	public void setSeparatorWidth(int width) {
		this.separatorWidth = width;
	}

	public int getSeparatorColor1() {
		return separatorColor1;
	}

	public void setSeparatorColor1(int color) {
		this.separatorColor1 = color;
	}

	public int getSeparatorColor2() {
		return separatorColor2;
	}

	public void setSeparatorColor2(int color) {
		this.separatorColor2 = color;
	}

	public RectValues getRect() {
		return rect;
	}

	public void setRect(RectValues rect) {
		this.rect = rect;
	}
}
