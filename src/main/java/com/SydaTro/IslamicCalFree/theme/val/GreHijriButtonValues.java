/*
 * Keeps button styling with a float font size, an image name, a text flag and two colors;
 * ThemeValues holds a single instance of it, while MainViewValues places greButton and hijriButton
 * with separate RectValues.
 */
package com.SydaTro.IslamicCalFree.theme.val;

public class GreHijriButtonValues {
	/**
	 * Unlike the int font sizes in the other holders here, this one is a float.
	 */
	private float fontSize;
	private String image;
	private boolean hasText;
	private int backColor;
	private int textColor;

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public boolean getHasText() {
		return hasText;
	}

	public void setHasText(boolean hasText) {
		this.hasText = hasText;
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
}
