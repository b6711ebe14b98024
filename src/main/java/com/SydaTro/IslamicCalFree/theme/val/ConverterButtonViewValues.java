/*
 * Keeps one button's background image name, background and text colors, font size and RectValues
 * placement, all read and written through plain accessors with no checks.
 */
package com.SydaTro.IslamicCalFree.theme.val;

public class ConverterButtonViewValues {
	/**
	 * Ints start at 0 and the string at null until their setters run, so a value never set reads
	 * back as 0 or null.
	 */
	private String backImage;

	private int backColor;
	private int color;
	private int fontSize;
	private RectValues rect;

	public String getBackImage() {
		return backImage;
	}

	public void setBackImage(String backImage) {
		this.backImage = backImage;
	}

	public int getBackColor() {
		return backColor;
	}

	public void setBackColor(int backColor) {
		this.backColor = backColor;
	}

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
