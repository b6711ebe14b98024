package com.SydaTro.IslamicCalFree.theme.val;

/**
 * Holds the look of a plain text: color, font size and its rect.
 */
public class SimpleTextViewValues {
	private int color;
	private int fontSize;
	private RectValues rect;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public RectValues getRect() {
		return rect;
	}

	public void setRect(RectValues rect) {
		this.rect = rect;
	}
}
