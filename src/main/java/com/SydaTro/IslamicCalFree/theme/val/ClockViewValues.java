/*
 * Holds the clock's layout settings as four nested parts. Each part is stored and returned by
 * reference through a plain getter and setter, and any part never set reads back as null.
 */
package com.SydaTro.IslamicCalFree.theme.val;

public class ClockViewValues {
	private RectValues rect;
	private HourMinViewValues hourMin;
	private SecondViewValues second;
	/**
	 * amPM reuses SecondViewValues, so it carries the same font size, color and rect fields as the
	 * seconds part.
	 */
	private SecondViewValues amPM;

	public RectValues getRect() {
		return rect;
	}

	public void setRect(RectValues rect) {
		this.rect = rect;
	}

	public HourMinViewValues getHourMin() {
		return hourMin;
	}

	public void setHourMin(HourMinViewValues hourMin) {
		this.hourMin = hourMin;
	}

	public SecondViewValues getSecond() {
		return second;
	}

	public void setSecond(SecondViewValues second) {
		this.second = second;
	}

	public SecondViewValues getAmPM() {
		return amPM;
	}

	public void setAmPM(SecondViewValues amPM) {
		this.amPM = amPM;
	}
}
