/*
 * Plain holder for a strip's look, filled through setters and read back through getters with no
 * checks.
 */
package com.SydaTro.IslamicCalFree.theme.val;

/**
 * Holds the look of a strip: an image, or two colored lines.
 */
public class StripViewValues {
	/**
	 * hasImage is separate from image, so setting image does not change it. It defaults to false,
	 * the colours to 0 and image to null.
	 */
	private boolean hasImage;
	private String image;
	private int color1;
	private int color2;

	public boolean getHasImage() {
		return hasImage;
	}

	public void setHasImage(boolean hasImage) {
		this.hasImage = hasImage;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getColor1() {
		return color1;
	}

	public void setColor1(int color1) {
		this.color1 = color1;
	}

	public int getColor2() {
		return color2;
	}

	public void setColor2(int color2) {
		this.color2 = color2;
	}
}
