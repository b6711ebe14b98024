package com.PriteDex;

/** One day of the shared prayer table: its Hijri and Gregorian dates and the six times. */
public final class PrayerTimeRow {
    public String hijri;
    public String date;
    public String fajr;
    public String sunrise;
    public String dhuhr;
    public String asr;
    public String maghreb;
    public String isha;
}
