/*
 * Holds year picker settings: image names and size arrays for the back and next buttons, a year
 * label color, font size and size array, and a RectValues placement, all stored and returned as
 * given without checks.
 */
package com.SydaTro.IslamicCalFree.theme.val;

public class YearPickerViewValues {
	private String backButtonImage;
	/**
	 * The three size arrays are kept by reference, not copied, so changing an array after setting
	 * it changes what the getter returns; their lengths are never checked.
	 */
	private int backButtonSize[];
	private String nextButtonImage;
	private int nextButtonSize[];
	private int yearLabelColor;
	private int yearLabelFontSize;
	private int yearLabelSize[];
	private RectValues rect;

	public String getBackButtonImage() {
		return backButtonImage;
	}

	public void setBackButtonImage(String backButtonImage) {
		this.backButtonImage = backButtonImage;
	}

	public int[] getBackButtonSize() {
		return backButtonSize;
	}

	public void setBackButtonSize(int backButtonSize[]) {
		this.backButtonSize = backButtonSize;
	}

	public String getNextButtonImage() {
		return nextButtonImage;
	}

	public void setNextButtonImage(String nextButtonImage) {
		this.nextButtonImage = nextButtonImage;
	}

	public int[] getNextButtonSize() {
		return nextButtonSize;
	}

	public void setNextButtonSize(int nextButtonSize[]) {
		this.nextButtonSize = nextButtonSize;
	}

	public int getYearLabelColor() {
		return yearLabelColor;
	}

	public void setYearLabelColor(int color) {
		this.yearLabelColor = color;
	}

	public int getYearLabelFontSize() {
		return yearLabelFontSize;
	}

	public void setYearLabelFontSize(int fontSize) {
		this.yearLabelFontSize = fontSize;
	}

	public int[] getYearLabelSize() {
		return yearLabelSize;
	}

	/**
	 * The parameter is named size, but the value goes into yearLabelSize.
	 */
	public void setYearLabelSize(int size[]) {
		this.yearLabelSize = size;
	}

	public RectValues getRect() {
		return rect;
	}

	public void setRect(RectValues rect) {
		this.rect = rect;
	}

}
