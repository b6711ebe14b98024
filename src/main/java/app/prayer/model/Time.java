/*
 * Mutable hour and minute pair read by the 12-hour formatters.
 */
package app.prayer.model;

public final class Time {
	public int hour;
	public long minute;
	public Time() {
	}
}
