package com.SydaTro.IslamicCalFree.theme.val;

/**
 * A view's place and size in a theme: left, top, width and height, already scaled.
 */
public class RectValues {
	private int x;
	private int y;
	private int width;
	private int height;

	public RectValues(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
