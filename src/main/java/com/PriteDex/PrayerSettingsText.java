/*
 * Builds display text for prayer settings from the static PrayerSettings values. This covers the
 * calculation method with its two angles, the madhab name and a localized list of prayers whose
 * time adjustment is nonzero. Out-of-range method indexes fall back to index 0, and resource
 * failures fall back to shorter text.
 */
package com.PriteDex;

import dramerex.TrimAndAppend;
import dramerex.ListTailAndLog;

import android.content.Context;
import android.content.res.Resources;

import com.SydaTro.IslamicCalFree.R;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;

import java.util.ArrayList;

public final class PrayerSettingsText {

	/**
	 * Any failure while reading the array returns an empty string.
	 */
	public static String getShortMethodName(Context c) {
		try {
			String[] short_names = c.getResources()
					.getStringArray(R.array.pv2_method_short);
			int idx = PrayerSettings.calcMethod;
			if (idx < 0 || idx >= short_names.length)
				idx = 0;
			return short_names[idx];
		} catch (Throwable t) {
			return "";
		}
	}

	/**
	 * Indexed by calcMethod, with 20 entries that line up with secondaryAngles. Index 0 is null
	 * because method 0 uses the custom angles instead.
	 */
	public static final String[] primaryAngles = { null, "18", "18", "19.5",
			"20", "12", "15", "18", "15",
			"20", "20", "18", "20", "16", "18", "19.5", "18.5",
			"17.7", "18", "16" };

	/**
	 * "M90" and "UQ" are markers, not angles. describeAngles turns them into the pv2_angle_min and
	 * pv2_angle_umm texts.
	 */
	public static final String[] secondaryAngles = { null, "17", "17", "17.5",
			"18", "12", "15", "18", "15",
			"18", "18", "17", "18", "14", "18", "M90", "UQ",
			"15", "18", "15" };

	/**
	 * A custom angle of 18.0 arrives as "18.0", loses its ending to become "18" and is then
	 * localized. "19.5" keeps its fraction.
	 */
	public static String formatAngle(String num) {
		if (num == null)
			return "";
		if (num.endsWith(".0"))
			// drop the .0
			num = TrimAndAppend.cutEnd(2, 0, num);
		num = ReminderUtils.localizeText(num);
		// language type 1 uses the Arabic decimal separator U+066B on the
		// localized digits
		if (PrayerSettings.languageType == 1)
			num = num.replace('.', '\u066B');
		return num;
	}

	public static String describeAngles(PrayerSettingsActivity a, int cm) {
		// Method 0 shows the user's custom fajr and isha angles instead of the table values.
		if (cm == 0)
			return a.getString(R.string.pv2_angles,
					formatAngle(String.valueOf(PrayerSettings.customFajrAngle)),
					formatAngle(String.valueOf(PrayerSettings.customIshaAngle)));

		// An index past the 20-entry tables throws here. getMethodName's catch then returns the
		// short method name instead.
		String pri = formatAngle(primaryAngles[cm]);
		if ("M90".equals(secondaryAngles[cm]))
			return a.getString(R.string.pv2_angle_min, pri,
					ReminderUtils.formatNumberByLocale(90));
		if ("UQ".equals(secondaryAngles[cm]))
			return a.getString(R.string.pv2_angle_umm, pri,
					ReminderUtils.formatNumberByLocale(90),
					ReminderUtils.formatNumberByLocale(120));
		return a.getString(R.string.pv2_angles, pri,
				formatAngle(secondaryAngles[cm]));
	}

	public static String getMethodName(PrayerSettingsActivity a) {
		try {
			Resources res = a.getResources();
			String[] methods = res.getStringArray(R.array.calculationmethodarr);
			int cm = PrayerSettings.calcMethod;
			if (cm < 0 || cm >= methods.length)
				cm = 0;
			// The trimmed method name is followed by the angle text in parentheses.
			return methods[cm].trim() + " (" + describeAngles(a, cm) + ")";
		} catch (Throwable t) {
			return getShortMethodName(a);
		}
	}

	public static String getMadhabName(Context c) {
		// Only asrMethod 1 gives Hanafi; every other value gives Shafi'i.
		return c.getString(PrayerSettings.asrMethod == 1 ? R.string.pv2_hanafi
				: R.string.pv2_shafii);
	}

	public static String getEnabledPrayerNames(Context c) {
		ArrayList<String> names = new ArrayList<>();
		// Prayers are added in day order, fajr to isha, and only when their adjustment is nonzero.
		if (PrayerSettings.fajrTimeAdjust != 0)
			names.add(c.getString(R.string.fajr));
		if (PrayerSettings.dhuhrTimeAdjust != 0)
			names.add(c.getString(R.string.dhur));
		if (PrayerSettings.asrTimeAdjust != 0)
			names.add(c.getString(R.string.asr));
		if (PrayerSettings.maghribTimeAdjust != 0)
			names.add(c.getString(R.string.maghrib));
		if (PrayerSettings.ishaTimeAdjust != 0)
			names.add(c.getString(R.string.isha));
		if (names.isEmpty())
			return "";
		if (names.size() == 1)
			return names.get(0);
		// all but the last joined with the list comma, then the last one
		// added through pv2_list_two
		StringBuilder early = new StringBuilder();
		String comma = c.getString(R.string.pv2_list_comma);
		for (int i = 0; i < names.size() - 1; i++) {
			if (i > 0) {
				// no space after the ideographic comma
				early.append(comma);
				early.append("、".equals(comma.trim()) ? "" : " ");
			}
			early.append(names.get(i));
		}
		// For fajr, asr and isha, early becomes "fajr, asr" and pv2_list_two then joins it with
		// isha.
		return c.getString(R.string.pv2_list_two, early.toString(),
				ListTailAndLog.fromEnd(1, names));
	}

}
