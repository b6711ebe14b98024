/*
 * Collects day-of-week styling: a font size, normal back and text colors, a separate set of colors
 * and a circle radius for the selected day, and a strip flag. Every value is a primitive, so unset
 * fields read as 0, 0.0f or false rather than null.
 */
package com.SydaTro.IslamicCalFree.theme.val;

public class DayOfWeekViewValues {
	private int fontSize;
	private int backColor;
	private int textColor;
	private int selectedBackColor;
	private int selectedTextColor;
	private int selectedCircleColor;
	/**
	 * The only float field in this class; its setter and getter keep fractional radii without
	 * rounding.
	 */
	private float selectedCircleRadius;
	private boolean hasStrip;

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getBackColor() {
		return backColor;
	}

	public void setBackColor(int backColor) {
		this.backColor = backColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getSelectedBackColor() {
		return selectedBackColor;
	}

	public void setSelectedBackColor(int selectedBackColor) {
		this.selectedBackColor = selectedBackColor;
	}

	public int getSelectedTextColor() {
		return selectedTextColor;
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
	}

	public int getSelectedCircleColor() {
		return selectedCircleColor;
	}

	public void setSelectedCircleColor(int selectedCircleColor) {
		this.selectedCircleColor = selectedCircleColor;
	}

	public float getSelectedCircleRadius() {
		return selectedCircleRadius;
	}

	public void setSelectedCircleRadius(float selectedCircleRadius) {
		this.selectedCircleRadius = selectedCircleRadius;
	}

	/**
	 * Named hasStrip rather than following the get or is prefix used by the other accessors in
	 * this class.
	 */
	public boolean hasStrip() {
		return hasStrip;
	}

	public void setHasStrip(boolean hasStrip) {
		this.hasStrip = hasStrip;
	}
}
