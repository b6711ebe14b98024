/*
 * Holds a clock time as a public hour and minute, read by TimeFormatter.
 */
package app.prayer.time;

public final class TimeOfDay {
	
	public int hour;
	public long minute;

}
