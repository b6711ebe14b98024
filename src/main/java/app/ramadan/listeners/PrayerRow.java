/*
 * Mutable holder for one row of strings; it has no defaults or checks.
 */
package app.ramadan.listeners;

public final class PrayerRow {
    public String hijri, date, suhoor, iftaar;
    public String note;
}
