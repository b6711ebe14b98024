package com.SydaTro.IslamicCalFree.theme.val;

/**
 * Holds the look of a screen title: color, font size, bold, and whether it sits below the strip.
 */
public class TitleViewValues {
	private int color;
	private int fontSize;
	private boolean bold;
	private boolean belowStrip;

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

	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean getBelowStrip() {
		return belowStrip;
	}

	public void setBelowStrip(boolean belowStrip) {
		this.belowStrip = belowStrip;
	}
}
