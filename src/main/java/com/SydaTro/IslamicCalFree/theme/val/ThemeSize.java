package com.SydaTro.IslamicCalFree.theme.val;

/**
 * One screen size a theme is drawn for: width and height in pixels and its ratio.
 */
public class ThemeSize {
	private int width;
	private int height;
	private float ratio;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}
}
