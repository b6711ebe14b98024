/*
 * Maps a prayer index (0 fajr, 1 dhuhr, 2 asr, 3 maghrib, any other isha) to PrayerSettings' play
 * flag and chosen sound, and maps a sound id to its display name or raw resource. A prayer is
 * silent when its alarm is off or its sound is 0. Enabling a prayer whose sound is 0 also writes
 * that prayer's default sound.
 */
package app.settings3;

import android.app.Activity;
import android.content.Context;

import com.SydaTro.IslamicCalFree.R;

public final class AdhanHelper {
    /**
     * Default sounds by prayer index: fajr gets sound 6 and the others get sound 2, which map to
     * rashidmisharyfajr and adhanmakkah in getAdhanRawRes.
     */
    public static final int[] defaultAdhanIds = new int[] { 6, 2, 2, 2, 2 };

    public static boolean isValidAdhan(int adhanId) {
        // 0 to 13 matches the cases in getAdhanRawRes.
        return adhanId >= 0 && adhanId <= 13;
    }

    public static boolean isAdhanSilent(int adhanId) {
        if (!isPrayerAlarmOn(adhanId)) return true;
        return getAdhanSetting(adhanId) == 0;
    }

    public static boolean isPrayerAlarmOn(int adhanId) {
        Boolean isOn;
        if (adhanId != 0) {
            if (adhanId != 1) {
                if (adhanId != 2) {
                    if (adhanId != 3) {
                        isOn = PrayerSettings.playIsha;
                    } else {
                        isOn = PrayerSettings.playMaghrib;
                    }
                } else {
                    isOn = PrayerSettings.playAsr;
                }
            } else {
                isOn = PrayerSettings.playDhuhr;
            }
        } else {
            isOn = PrayerSettings.playFajr;
        }
        // A missing flag counts as on.
        if (isOn == null) return true;
        return isOn;
    }

    public static int getAdhanSetting(int adhanId) {
        if (adhanId != 0) {
            if (adhanId != 1) {
                if (adhanId != 2) {
                    if (adhanId != 3) {
                        return PrayerSettings.ishaAdhanPos;
                    }
                    return PrayerSettings.maghribAdhanPos;
                }
                return PrayerSettings.asrAdhanPos;
            }
            return PrayerSettings.dhuhrAdhanPos;
        }
        return PrayerSettings.fajrAdhanPos;
    }

    public static String getAdhanName(Activity activity, int adhanId) {
        if (isAdhanSilent(adhanId)) {
            return activity.getString(R.string.adhan_silent);
        }

        int adhanSetting = getAdhanSetting(adhanId);
        if (adhanSetting == 1) {
            return activity.getString(R.string.standardalarm).trim();
        }

        // Sound 0 never reaches this point because it is treated as silent, and any id outside 0
        // to 13 falls back to sound 2.
        if (!isValidAdhan(adhanSetting)) {
            adhanSetting = 2;
        }
        
        var adhanNames = activity.getResources().getStringArray(R.array.adhanarr);
        // Names are stored from sound 1; e.g. sound 3 reads adhanNames[2], and an index past the
        // array's end gives an empty name.
        int index = adhanSetting - 1;
        if (index < 0 || index >= adhanNames.length) {
            return "";
        }
        
        return adhanNames[index].trim();
    }

    public static int getAdhanRawRes(int adhanId) {
        switch (adhanId) {
            // Sound 0 returns 0, meaning no resource, while unknown ids fall back to adhanmakkah.
            case 0: return 0;
            case 1: return R.raw.standardalarm;
            case 2: return R.raw.adhanmakkah;
            case 3: return R.raw.adhanmadina;
            case 4: return R.raw.adhanalaqsa;
            case 5: return R.raw.adhanegypt;
            case 6: return R.raw.rashidmisharyfajr;
            case 7: return R.raw.adhanrezaeian;
            case 8: return R.raw.beep;
            case 9: return R.raw.namaaz_time;
            case 10: return R.raw.salaah_time;
            case 11: return R.raw.adhanclassic;
            case 12: return R.raw.adhanaaqibazeez;
            case 13: return R.raw.adhanshort;
            default: return R.raw.adhanmakkah;
        }
    }

    public static void setPrayerAdhanEnabled(int adhanId, Context context, boolean isEnabled) {
        PrayerSettings prayerSettings = PrayerSettings.getInstance(context);
        
        String adhanKey;
        String strPrefix;
        
        if (adhanId == 0) {
            adhanKey = "isplayfajr";
            strPrefix = "fajr";
        } else if (adhanId == 1) {
            adhanKey = "isplaydhuhr";
            strPrefix = "dhuhr";
        } else if (adhanId == 2) {
            adhanKey = "isplayasr";
            strPrefix = "asr";
        } else if (adhanId == 3) {
            adhanKey = "isplaymaghrib";
            strPrefix = "maghrib";
        } else {
            adhanKey = "isplayisha";
            strPrefix = "isha";
        }

        PrayerSettings.settingsEditor.putBoolean(adhanKey, isEnabled);
        PrayerSettings.settingsEditor.apply();
        
        // The check reads the sound loaded before this call; e.g. enabling fajr with fajrAdhanPos
        // 0 writes fajrAdhan and fajrAdhanpos as 6.
        if (isEnabled && getAdhanSetting(adhanId) == 0) {
            var args1 = strPrefix + "Adhan";
            var args2 = String.valueOf(defaultAdhanIds[adhanId]);
            
            prayerSettings.putString(args1, args2);
            prayerSettings.putString(args1 + "pos", String.valueOf(defaultAdhanIds[adhanId]));
        }
        
        // The reload runs after all the writes above, so it sees both the new flag and the new
        // sound.
        PrayerSettings.loadSettings();
    }
}
