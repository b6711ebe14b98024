/*
 * Works out the daylight-saving hours and time-zone offset used for prayer times and passes them
 * to a PrayerSchedule. In automatic mode the zone id is first refreshed from the stored
 * coordinates, and DST is then read from that zone. In manual mode the stored DST value is kept
 * unless auto-DST is on and the chosen zone agrees with the stored offset. Results go to the
 * static PrayerSettings fields and, when asked, to stored settings under userTimeZone, DSTAdjust
 * and dst_follows_zone.
 */
package app.prayer.ipc;

import android.content.Context;
import android.util.Log;

import java.util.Calendar;
import java.util.TimeZone;

import dramerex.ErrorLogger;
import app.prayer.result.PrayerSchedule;
import app.settings3.AppSettings;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.zones.TimeZoneLookup;

public final class TimeZoneUtils {

    /**
     * Returns the DST hours applied, or 0 if any step throws. Settings are reloaded first, so the
     * automatic or manual branch is chosen from current values.
     */
    public static int calculatePrayerTimes(Context ctx, PrayerSchedule schedule, PrayerSettings settings, Calendar cal, boolean saveToPrefs) {
        try {
            AppSettings.getInstance(ctx);
            AppSettings.loadSettings();
            if (AppSettings.autoSetting) {
                updateTimeZoneFromLocation(settings);
                // A null, empty or unknown id falls back to the device's default zone.
                TimeZone tz = (PrayerSettings.timeZoneId == null || PrayerSettings.timeZoneId.length() == 0 || "unknown".equals(PrayerSettings.timeZoneId)) ? TimeZone.getDefault() : TimeZone.getTimeZone(PrayerSettings.timeZoneId);
                int dstHours = getDstOffsetHours(tz, cal);
                double tzHours = NetworkUtils.getTimeZoneOffset(tz.getID());
                PrayerSettings.setAdjustments(dstHours);
                // Without saveToPrefs, the computed values only drive this calculation and are not
                // stored.
                if (saveToPrefs) {
                    PrayerSettings.dstAdjust = dstHours;
                    PrayerSettings.timeZoneOffset = tzHours;
                    settings.putString("userTimeZone", "" + tzHours);
                    settings.putString("DSTAdjust", "" + PrayerSettings.dstAdjust);
                }
                schedule.updateTimes(PrayerSettings.methodCode, PrayerSettings.asrMethod, PrayerSettings.latitude, PrayerSettings.longitude, tzHours, cal);
                return dstHours;
            }
            int dstHours2 = manualDstOffset(settings, cal, saveToPrefs);
            PrayerSettings.setAdjustments(dstHours2);
            // Manual mode uses the stored offset rather than one derived from a zone.
            schedule.updateTimes(PrayerSettings.methodCode, PrayerSettings.asrMethod, PrayerSettings.latitude, PrayerSettings.longitude, PrayerSettings.timeZoneOffset, cal);
            return dstHours2;
        } catch (Exception e) {
            Log.e("TimeZoneUtils", "prayer time calculation failed", e);
            return 0;
        }
    }

    /**
     * Returns whole DST hours for the day in cal, or 0 outside daylight time; a getDSTSavings of
     * 3600000 ms gives 1. Working on a clone leaves the caller's calendar unchanged.
     */
    public static int getDstOffsetHours(TimeZone tz, Calendar cal) {
        // Daylight time is checked at noon of the given day
        Calendar c = (Calendar) cal.clone();
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (!tz.inDaylightTime(c.getTime())) {
            return 0;
        }
        return tz.getDSTSavings() / 1000 / 3600;
    }

    public static int manualDstOffset(PrayerSettings settings, Calendar cal, boolean saveToSettings) {
        // The stored DST hours, returned unchanged on every path that rejects the zone or fails.
        int i = PrayerSettings.dstAdjust;
        try {
            if (Boolean.TRUE.equals(PrayerSettings.autoDst)) {
                String trim = PrayerSettings.timeZoneId == null ? "" : PrayerSettings.timeZoneId.trim();
                if (!trim.isEmpty() && !"unknown".equals(trim)) {
                    TimeZone tz = TimeZone.getTimeZone(trim);
                    // TimeZone.getTimeZone returns GMT for an id it does not know, so a GMT result
                    // is accepted only when the id itself names GMT, UTC or one of their aliases.
                    if (!"GMT".equals(tz.getID()) || trim.matches("(Etc/)?(GMT|UTC|UCT|Zulu|Greenwich)")) {
                        // Tells whether DST was last accepted for this same zone id.
                        boolean sameZone = trim.equals(PrayerSettings.settings.getString("dst_follows_zone", ""));
                        Calendar calendar = Calendar.getInstance(tz);

                        double tzHours = tz.getRawOffset() / 3600000.0d;
                        // Raw offsets are compared within one minute (1/60 hour). A raw offset of
                        // 3600000 ms is 1.0 h, which matches a stored 1.0 but not 2.0. For a new
                        // zone, the zone's DST at noon today on its own calendar must also equal
                        // the stored value.
                        double tzOffset = PrayerSettings.timeZoneOffset;
                        // Integer.MIN_VALUE marks a zone that does not match the stored offset
                        boolean offsetMismatch = Math.abs(tzHours - tzOffset) > 0.016666666666666666d || (!sameZone && getDstOffsetHours(tz, calendar) != i);
                        int dstHours = offsetMismatch ? Integer.MIN_VALUE : getDstOffsetHours(tz, cal);
                        if (dstHours != Integer.MIN_VALUE) {
                            // Once the zone is remembered, later calls skip the DST cross-check
                            // and follow that zone's own DST changes.
                            if (!sameZone) {
                                settings.putString("dst_follows_zone", trim);
                            }
                            // A value is written only when the caller asked to save and the value
                            // has changed.
                            if (saveToSettings && dstHours != i) {
                                PrayerSettings.dstAdjust = dstHours;
                                settings.putString("DSTAdjust", "" + dstHours);
                            }
                            return dstHours;
                        }
                        return i;
                    }
                    return i;
                }
                return i;
            }
            return i;
        } catch (Throwable th) {
            ErrorLogger.log("manual DST: ", th, "TimeZoneUtils");
            return i;
        }
    }

    /**
     * Looks up the zone only when no id is stored, or when the coordinates, compared as text,
     * differ from those saved with the last lookup. Repeated calls at the same place therefore do
     * no lookup.
     */
    public static void updateTimeZoneFromLocation(PrayerSettings settings) {
        String strLat = String.valueOf(PrayerSettings.latitude);
        String strLng = String.valueOf(PrayerSettings.longitude);
        String savedLat = PrayerSettings.settings.getString("timeZoneIdForLat", "");
        String savedLng = PrayerSettings.settings.getString("timeZoneIdForLng", "");
        boolean needsUpdate = (PrayerSettings.timeZoneId == null || PrayerSettings.timeZoneId.isEmpty()) ? true : !(strLat.equals(savedLat) && strLng.equals(savedLng));
        if (needsUpdate) {
            double lat = PrayerSettings.latitude;
            double lng = PrayerSettings.longitude;
            String oldId = PrayerSettings.timeZoneId;
            // The coordinates are narrowed to float for the lookup index.
            String newId = TimeZoneLookup.zoneIds[TimeZoneLookup.findZoneIndex((float) lat, (float) lng)];
            if (newId != null && !newId.isEmpty()) {
                newId.equals(oldId);
                PrayerSettings.timeZoneId = newId;
                settings.putString("timeZoneId", newId);
                // The coordinates are saved with the id so that the next call can tell whether
                // they have moved.
                PrayerSettings.putString("timeZoneIdForLat", strLat);
                PrayerSettings.putString("timeZoneIdForLng", strLng);
            }
        }
    }
}
