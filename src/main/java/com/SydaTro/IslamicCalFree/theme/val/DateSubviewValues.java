/*
 * Pairs one date part's font size with its RectValues placement; DateViewValues keeps one of these
 * each for day, month and year.
 */
package com.SydaTro.IslamicCalFree.theme.val;

public class DateSubviewValues {
	private int fontSize;
	private RectValues rect;

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int size) {
		this.fontSize = size;
	}

	public RectValues getRect() {
		return rect;
	}

	public void setRect(RectValues rect) {
		this.rect = rect;
	}
}
