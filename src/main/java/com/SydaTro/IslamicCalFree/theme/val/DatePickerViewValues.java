/*
 * Carries styling for a date picker: title color and font size, picker colors and font size, a
 * picker size array and padding, all read and written through plain accessors.
 */
package com.SydaTro.IslamicCalFree.theme.val;

public class DatePickerViewValues {
	private int titleColor;
	private int titleFontSize;
	private int pickerColor;
	private int pickerBackColor;
	private int pickerFontSize;
	/**
	 * The setter keeps the caller's array itself rather than a copy, and the getter hands out that
	 * same array, so edits on either side change the stored size; its length is never checked.
	 */
	private int[] pickerSize;
	private int padding;

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getTitleFontSize() {
		return titleFontSize;
	}

	public void setTitleFontSize(int titleFontSize) {
		this.titleFontSize = titleFontSize;
	}

	public int getPickerColor() {
		return pickerColor;
	}

	public void setPickerColor(int pickerColor) {
		this.pickerColor = pickerColor;
	}

	public int getPickerBackColor() {
		return pickerBackColor;
	}

	public void setPickerBackColor(int pickerBackColor) {
		this.pickerBackColor = pickerBackColor;
	}

	public int getPickerFontSize() {
		return pickerFontSize;
	}

	public void setPickerFontSize(int pickerFontSize) {
		this.pickerFontSize = pickerFontSize;
	}

	public int[] getPickerSize() {
		return pickerSize;
	}

	public void setPickerSize(int[] pickerSize) {
		this.pickerSize = pickerSize;
	}

	public int getPadding() {
		return padding;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}
}
