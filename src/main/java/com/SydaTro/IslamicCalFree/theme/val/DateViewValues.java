/*
 * Holds the date display's shared colors and two shadow flags, plus one DateSubviewValues each for
 * day, month and year carrying that part's font size and placement. Shared values live here once,
 * while per-part sizing lives in the subparts.
 */
package com.SydaTro.IslamicCalFree.theme.val;

public class DateViewValues {
	private int color;
	/**
	 * Both flags start false and read back false until their setters run.
	 */
	private boolean shadow;
	private boolean outlineShadow;
	private int backColor;
	private int backOutline;
	/**
	 * The three parts are separate references; setting the same instance for two of them makes
	 * those parts share one font size and rect.
	 */
	private DateSubviewValues day;
	private DateSubviewValues month;
	private DateSubviewValues year;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public boolean isShadow() {
		return shadow;
	}

	public void setShadow(boolean shadow) {
		this.shadow = shadow;
	}

	public boolean isOutlineShadow() {
		return outlineShadow;
	}

	public void setOutlineShadow(boolean outlineShadow) {
		this.outlineShadow = outlineShadow;
	}

	public int getBackColor() {
		return backColor;
	}

	public void setBackColor(int backColor) {
		this.backColor = backColor;
	}

	public int getBackOutline() {
		return backOutline;
	}

	public void setBackOutline(int backOutline) {
		this.backOutline = backOutline;
	}

	public DateSubviewValues getDay() {
		return day;
	}

	public void setDay(DateSubviewValues day) {
		this.day = day;
	}

	public DateSubviewValues getMonth() {
		return month;
	}

	public void setMonth(DateSubviewValues month) {
		this.month = month;
	}

	public DateSubviewValues getYear() {
		return year;
	}

	public void setYear(DateSubviewValues year) {
		this.year = year;
	}
}
