/*
 * Describes the hour and minute text: a font size, a RectValues placement, drop-shadow and cut
 * flags, sparkle and outline colors, and an array of linear colors, each stored and returned
 * unchanged by plain accessors.
 */
package com.SydaTro.IslamicCalFree.theme.val;

public class HourMinViewValues {
	private int fontSize;
	private RectValues rect;
	private boolean dropShadow;
	private boolean cut;
	private int sparkleColor;
	private int outlineColor;
	/**
	 * Declared with C-style brackets but an ordinary int[]; the setter keeps the caller's array
	 * rather than a copy, and its length is never checked, so an empty or null array passes
	 * through as given.
	 */
	private int linearColors[];

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int size) {
		this.fontSize = size;
	}

	public RectValues getRect() {
		return rect;
	}

	public void setRect(RectValues rect) {
		this.rect = rect;
	}

	public boolean hasDropShadow() {
		return dropShadow;
	}

	public void setDropShadow(boolean dropShadow) {
		this.dropShadow = dropShadow;
	}

	public boolean isCut() {
		return cut;
	}

	public void setCut(boolean cut) {
		this.cut = cut;
	}

	public int getSparkleColor() {
		return sparkleColor;
	}

	public void setSparkleColor(int sparkleColor) {
		this.sparkleColor = sparkleColor;
	}

	public int getOutlineColor() {
		return outlineColor;
	}

	public void setOutlineColor(int outlineColor) {
		this.outlineColor = outlineColor;
	}

	public int[] getLinearColors() {
		return linearColors;
	}

	public void setLinearColors(int[] linearColors) {
		this.linearColors = linearColors;
	}
}
