/*
 * Bundles a font size, a color and a RectValues placement; ClockViewValues uses this type both for
 * the seconds and for amPM.
 */
package com.SydaTro.IslamicCalFree.theme.val;

public class SecondViewValues {
	private int fontSize;
	private int color;
	private RectValues rect;

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int size) {
		this.fontSize = size;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public RectValues getRect() {
		return rect;
	}

	public void setRect(RectValues rect) {
		this.rect = rect;
	}
}
