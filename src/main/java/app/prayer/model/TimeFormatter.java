/*
 * Turns a Time into a 12-hour display string such as "3 : 07 PM", picking digits and field order
 * from the static PrayerSettings.languageType, which is read afresh on each call.
 * formatTimeWithLog and getTime run the same branches. Types 1, 8 and 9 format minutes and hour
 * through ReminderUtils and mostly put the minutes first. Type 4 keeps the hour first, and any
 * other type falls back to Latin digits. formatTimeDefault is that Latin branch alone, and the
 * time field must be assigned before any formatter is called.
 */
package app.prayer.model;

import dramerex.ZeroPadAndBuilder;
import dramerex.ListTailAndLog;
import dramerex.AffixJoin;

import android.util.Log;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;
import app.text.TextJoiner;

public final class TimeFormatter {
	/**
	 * Read by every formatter without a null check, so calling one before this is assigned throws
	 * NullPointerException.
	 */
	public Time time;
	public int enabledFlag;
	public boolean is24Hour;

	public TimeFormatter() {
	}

	/**
	 * Formats the time in 12-hour form with the digits of {@link PrayerSettings#languageType}.
	 * The Arabic-Indic and script branches put the minutes before the hour.
	 */
	public final String formatTimeWithLog() {
		// Minutes below 10 get a leading "0", so 5 becomes "05" and 42 stays "42". A negative
		// minute yields text like "0-5", which the localized branches reject through
		// Integer.parseInt with NumberFormatException, while the Latin fallback shows it as is.
		String minutes;
		if (time.minute < 10L) {
			minutes = "0" + time.minute;
		} else {
			minutes = ListTailAndLog.append(new StringBuilder(), time.minute, "");
		}
		// The setting is read per call, so a change in PrayerSettings shows up on the next format
		// without rebuilding this object.
		int languageType = PrayerSettings.languageType;
		if (languageType == 1) {
			String minuteText = ReminderUtils.formatArabicIndic(Integer.parseInt(minutes));
			// Pads a one-character minute result, so every later check sees at least two
			// characters unless formatArabicIndic returned an empty string.
			if (minuteText.length() < 2) {
				minuteText = "\u0660".concat(minuteText);
			}
			int hour = time.hour;
			// Hours 0 through 11 are AM, and getHourFormat turns 0 into 12, so hour 0 minute 30
			// shows the hour as 12 followed by AM.
			if (hour < 12) {
				String hourText = ReminderUtils.formatArabicIndic(getHourFormat());
				if (hourText.length() < 2) {
					String paddedHour = "\u0660".concat(hourText);
					// minuteText was already padded above, so this test holds only when the
					// formatter gave an empty string. In that case the pad is added a second time,
					// and the result is logged at error level under the tag TimeForRes-- before
					// being returned.
					if (minuteText.length() < 2) {
						String result = "\u0660".concat(minuteText) + " : " + paddedHour + " AM";
						Log.e("TimeForRes--", result);
						return result;
					}
					return TextJoiner.join(minuteText, " : ", paddedHour, " AM");
				}
				return TextJoiner.join(minuteText, " : ", hourText, " AM");
			}
			// Noon keeps the hour 12 rather than subtracting 12, which would give 0.
			if (hour == 12) {
				String hourText = ReminderUtils.formatArabicIndic(12);
				if (hourText.length() < 2) {
					String paddedHour = "\u0660".concat(hourText);
					// In this nested noon case the hour comes before the minutes, unlike every
					// other join of this branch.
					if (minuteText.length() < 2) {
						return TextJoiner.join(paddedHour, " : ", "\u0660".concat(minuteText), " PM");
					}
					return TextJoiner.join(minuteText, " : ", paddedHour, " PM");
				}
				return TextJoiner.join(minuteText, " : ", hourText, " PM");
			}
			// Hours 13 and up lose 12, so hour 15 is formatted as 3. No upper bound is checked, so
			// hour 25 would be formatted as 13 with PM.
			String hourText = ReminderUtils.formatArabicIndic(hour - 12);
			if (hourText.length() < 2) {
				String paddedHour = "\u0660".concat(hourText);
				if (minuteText.length() < 2) {
					return TextJoiner.join("\u0660".concat(minuteText), " : ", paddedHour, " PM");
				}
				return TextJoiner.join(minuteText, " : ", paddedHour, " PM");
			}
			return TextJoiner.join(minuteText, " : ", hourText, " PM");
		}
		// Types 8 and 9 both go through formatNumberInScript with the current type passed on;
		// single-character results are padded by ZeroPadAndBuilder.padZero.
		if (languageType == 8) {
			// formatNumberInScript receives the minutes as an int, so "05" arrives as 5, and a
			// one-character script result is then padded by padZero.
			String minuteText = ReminderUtils.formatNumberInScript(Integer.parseInt(minutes), PrayerSettings.languageType);
			if (minuteText.length() < 2) {
				minuteText = ZeroPadAndBuilder.padZero(minuteText, new StringBuilder());
			}
			int hour = time.hour;
			if (hour < 12) {
				String hourText = ReminderUtils.formatNumberInScript(getHourFormat(), PrayerSettings.languageType);
				if (hourText.length() < 2) {
					String paddedHour = ZeroPadAndBuilder.padZero(hourText, new StringBuilder());
					// As in the type 1 branch, minuteText is already padded, so this holds only
					// for an empty formatter result, and it is the only path of this branch that
					// logs.
					if (minuteText.length() < 2) {
						String result = ZeroPadAndBuilder.padZero(minuteText, new StringBuilder()) + " : " + paddedHour + " AM";
						Log.e("TimeForRes--", result);
						return result;
					}
					return TextJoiner.join(minuteText, " : ", paddedHour, " AM");
				}
				return TextJoiner.join(minuteText, " : ", hourText, " AM");
			}
			if (hour == 12) {
				String hourText = ReminderUtils.formatNumberInScript(12, PrayerSettings.languageType);
				if (hourText.length() < 2) {
					String paddedHour = ZeroPadAndBuilder.padZero(hourText, new StringBuilder());
					if (minuteText.length() < 2) {
						// Hour-first order in this nested noon case, matching the type 1 branch.
						return TextJoiner.join(paddedHour, " : ", ZeroPadAndBuilder.padZero(minuteText, new StringBuilder()), " PM");
					}
					return TextJoiner.join(minuteText, " : ", paddedHour, " PM");
				}
				return TextJoiner.join(minuteText, " : ", hourText, " PM");
			}
			// Afternoon hours drop 12 before script formatting, so hour 13 is passed as 1 and
			// padded if the script result is one character.
			String hourText = ReminderUtils.formatNumberInScript(hour - 12, PrayerSettings.languageType);
			if (hourText.length() < 2) {
				String paddedHour = ZeroPadAndBuilder.padZero(hourText, new StringBuilder());
				if (minuteText.length() < 2) {
					return TextJoiner.join(ZeroPadAndBuilder.padZero(minuteText, new StringBuilder()), " : ", paddedHour, " PM");
				}
				return TextJoiner.join(minuteText, " : ", paddedHour, " PM");
			}
			return TextJoiner.join(minuteText, " : ", hourText, " PM");
		}
		// Its steps match the type 8 branch line for line, so a change to either must be copied to
		// the other to keep both script types formatting alike.
		if (languageType == 9) {
			String minuteText = ReminderUtils.formatNumberInScript(Integer.parseInt(minutes), PrayerSettings.languageType);
			if (minuteText.length() < 2) {
				minuteText = ZeroPadAndBuilder.padZero(minuteText, new StringBuilder());
			}
			int hour = time.hour;
			if (hour < 12) {
				String hourText = ReminderUtils.formatNumberInScript(getHourFormat(), PrayerSettings.languageType);
				if (hourText.length() < 2) {
					String paddedHour = ZeroPadAndBuilder.padZero(hourText, new StringBuilder());
					if (minuteText.length() < 2) {
						String result = ZeroPadAndBuilder.padZero(minuteText, new StringBuilder()) + " : " + paddedHour + " AM";
						Log.e("TimeForRes--", result);
						return result;
					}
					return TextJoiner.join(minuteText, " : ", paddedHour, " AM");
				}
				return TextJoiner.join(minuteText, " : ", hourText, " AM");
			}
			if (hour == 12) {
				String hourText = ReminderUtils.formatNumberInScript(12, PrayerSettings.languageType);
				if (hourText.length() < 2) {
					String paddedHour = ZeroPadAndBuilder.padZero(hourText, new StringBuilder());
					if (minuteText.length() < 2) {
						return TextJoiner.join(paddedHour, " : ", ZeroPadAndBuilder.padZero(minuteText, new StringBuilder()), " PM");
					}
					return TextJoiner.join(minuteText, " : ", paddedHour, " PM");
				}
				return TextJoiner.join(minuteText, " : ", hourText, " PM");
			}
			String hourText = ReminderUtils.formatNumberInScript(hour - 12, PrayerSettings.languageType);
			if (hourText.length() < 2) {
				String paddedHour = ZeroPadAndBuilder.padZero(hourText, new StringBuilder());
				if (minuteText.length() < 2) {
					return TextJoiner.join(ZeroPadAndBuilder.padZero(minuteText, new StringBuilder()), " : ", paddedHour, " PM");
				}
				return TextJoiner.join(minuteText, " : ", paddedHour, " PM");
			}
			return TextJoiner.join(minuteText, " : ", hourText, " PM");
		}
		if (languageType == 4) {
			// Builds the minute string straight from time.minute with its own prefix below 10
			// instead of the Latin "0", then parses it to an int before toBengaliDigits turns it
			// back into text.
			String minuteText = ReminderUtils.toBengaliDigits(Integer.parseInt(time.minute < 10L ? "\u09e6" + time.minute : ListTailAndLog.append(new StringBuilder(), time.minute, "")));
			if (minuteText.length() < 2) {
				minuteText = "\u09e6".concat(minuteText);
			}
			// Unlike types 1, 8 and 9, this branch always puts the hour first and never pads the
			// hour, only the minutes.
			int hour = time.hour;
			if (hour < 12) {
				String hourText = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(getHourFormat())));
				// minuteText was padded above, so this holds only for an empty digit result, and
				// the pad character then rides in the separator instead.
				if (minuteText.length() < 2) {
					return TextJoiner.join(hourText, " : \u09e6", minuteText, " AM");
				}
				return TextJoiner.join(hourText, " : ", minuteText, " AM");
			}
			if (hour == 12) {
				// Noon has no short-minute check here, unlike the AM and afternoon paths of this
				// branch.
				return TextJoiner.join(ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(12))), " : ", minuteText, " PM");
			}
			String hourText = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(hour - 12)));
			if (minuteText.length() < 2) {
				return TextJoiner.join(hourText, " : \u09e6", minuteText, " PM");
			}
			return TextJoiner.join(hourText, " : ", minuteText, " PM");
		}
		// Any type other than 1, 4, 8 and 9 lands here with Latin digits and an unpadded hour, so
		// hour 9 minute 5 gives "9 : 05 AM".
		int hour = time.hour;
		if (hour < 12) {
			return getHourFormat() + " : " + minutes + " AM";
		}
		// Exactly hour 12 is PM and keeps 12 as its displayed hour.
		if (hour == 12) {
			return AffixJoin.wrap("12 : ", minutes, " PM");
		}
		// Java evaluates the int subtraction before joining text, so hour 15 minute 7 gives "3 :
		// 07 PM".
		return time.hour - 12 + " : " + minutes + " PM";
	}

	/** Formats the time in 12-hour form with Latin digits. */
	public final String formatTimeDefault() {
		// Ignores PrayerSettings.languageType and always uses Latin digits, so hour 0 minute 0
		// gives "12 : 00 AM" whatever the setting.
		String minutes;
		if (time.minute < 10L) {
			minutes = "0" + time.minute;
		} else {
			minutes = ListTailAndLog.append(new StringBuilder(), time.minute, "");
		}
		int hour = time.hour;
		if (hour < 12) {
			return getHourFormat() + " : " + minutes + " AM";
		}
		if (hour == 12) {
			return AffixJoin.wrap("12 : ", minutes, " PM");
		}
		// Hour 23 minute 59 gives "11 : 59 PM".
		return time.hour - 12 + " : " + minutes + " PM";
	}

	/**
	 * Formats the time in 12-hour form with the digits of {@link PrayerSettings#languageType}.
	 * The Arabic-Indic and script branches put the minutes before the hour.
	 */
	public final String getTime() {
		// Produces the same text as formatTimeWithLog for every input and setting; a change to one
		// must be repeated in the other to keep the two displays in step.
		String minutes;
		if (time.minute < 10L) {
			minutes = "0" + time.minute;
		} else {
			minutes = ListTailAndLog.append(new StringBuilder(), time.minute, "");
		}
		int languageType = PrayerSettings.languageType;
		if (languageType == 1) {
			// Integer.parseInt turns the zero-padded text back into a number, so "07" reaches
			// formatArabicIndic as 7, and padding is redone in the target digits below.
			String minuteText = ReminderUtils.formatArabicIndic(Integer.parseInt(minutes));
			if (minuteText.length() < 2) {
				minuteText = "\u0660".concat(minuteText);
			}
			int hour = time.hour;
			if (hour < 12) {
				String hourText = ReminderUtils.formatArabicIndic(getHourFormat());
				if (hourText.length() < 2) {
					String paddedHour = "\u0660".concat(hourText);
					// Reached only if formatArabicIndic returned an empty string, and this is the
					// sole logging path of the type 1 branch.
					if (minuteText.length() < 2) {
						String result = "\u0660".concat(minuteText) + " : " + paddedHour + " AM";
						Log.e("TimeForRes--", result);
						return result;
					}
					return TextJoiner.join(minuteText, " : ", paddedHour, " AM");
				}
				return TextJoiner.join(minuteText, " : ", hourText, " AM");
			}
			if (hour == 12) {
				String hourText = ReminderUtils.formatArabicIndic(12);
				if (hourText.length() < 2) {
					String paddedHour = "\u0660".concat(hourText);
					if (minuteText.length() < 2) {
						return TextJoiner.join(paddedHour, " : ", "\u0660".concat(minuteText), " PM");
					}
					return TextJoiner.join(minuteText, " : ", paddedHour, " PM");
				}
				return TextJoiner.join(minuteText, " : ", hourText, " PM");
			}
			String hourText = ReminderUtils.formatArabicIndic(hour - 12);
			if (hourText.length() < 2) {
				String paddedHour = "\u0660".concat(hourText);
				if (minuteText.length() < 2) {
					return TextJoiner.join("\u0660".concat(minuteText), " : ", paddedHour, " PM");
				}
				return TextJoiner.join(minuteText, " : ", paddedHour, " PM");
			}
			return TextJoiner.join(minuteText, " : ", hourText, " PM");
		}
		if (languageType == 8) {
			// Because minute is a long, a value beyond the int range makes Integer.parseInt throw
			// NumberFormatException here.
			String minuteText = ReminderUtils.formatNumberInScript(Integer.parseInt(minutes), PrayerSettings.languageType);
			if (minuteText.length() < 2) {
				minuteText = ZeroPadAndBuilder.padZero(minuteText, new StringBuilder());
			}
			int hour = time.hour;
			if (hour < 12) {
				String hourText = ReminderUtils.formatNumberInScript(getHourFormat(), PrayerSettings.languageType);
				if (hourText.length() < 2) {
					String paddedHour = ZeroPadAndBuilder.padZero(hourText, new StringBuilder());
					if (minuteText.length() < 2) {
						String result = ZeroPadAndBuilder.padZero(minuteText, new StringBuilder()) + " : " + paddedHour + " AM";
						Log.e("TimeForRes--", result);
						return result;
					}
					return TextJoiner.join(minuteText, " : ", paddedHour, " AM");
				}
				return TextJoiner.join(minuteText, " : ", hourText, " AM");
			}
			if (hour == 12) {
				String hourText = ReminderUtils.formatNumberInScript(12, PrayerSettings.languageType);
				if (hourText.length() < 2) {
					String paddedHour = ZeroPadAndBuilder.padZero(hourText, new StringBuilder());
					if (minuteText.length() < 2) {
						return TextJoiner.join(paddedHour, " : ", ZeroPadAndBuilder.padZero(minuteText, new StringBuilder()), " PM");
					}
					return TextJoiner.join(minuteText, " : ", paddedHour, " PM");
				}
				return TextJoiner.join(minuteText, " : ", hourText, " PM");
			}
			String hourText = ReminderUtils.formatNumberInScript(hour - 12, PrayerSettings.languageType);
			if (hourText.length() < 2) {
				String paddedHour = ZeroPadAndBuilder.padZero(hourText, new StringBuilder());
				if (minuteText.length() < 2) {
					return TextJoiner.join(ZeroPadAndBuilder.padZero(minuteText, new StringBuilder()), " : ", paddedHour, " PM");
				}
				return TextJoiner.join(minuteText, " : ", paddedHour, " PM");
			}
			return TextJoiner.join(minuteText, " : ", hourText, " PM");
		}
		// Must stay identical to the type 8 branch above and to the type 9 branch of
		// formatTimeWithLog.
		if (languageType == 9) {
			String minuteText = ReminderUtils.formatNumberInScript(Integer.parseInt(minutes), PrayerSettings.languageType);
			if (minuteText.length() < 2) {
				minuteText = ZeroPadAndBuilder.padZero(minuteText, new StringBuilder());
			}
			int hour = time.hour;
			if (hour < 12) {
				String hourText = ReminderUtils.formatNumberInScript(getHourFormat(), PrayerSettings.languageType);
				if (hourText.length() < 2) {
					String paddedHour = ZeroPadAndBuilder.padZero(hourText, new StringBuilder());
					if (minuteText.length() < 2) {
						String result = ZeroPadAndBuilder.padZero(minuteText, new StringBuilder()) + " : " + paddedHour + " AM";
						Log.e("TimeForRes--", result);
						return result;
					}
					return TextJoiner.join(minuteText, " : ", paddedHour, " AM");
				}
				return TextJoiner.join(minuteText, " : ", hourText, " AM");
			}
			if (hour == 12) {
				String hourText = ReminderUtils.formatNumberInScript(12, PrayerSettings.languageType);
				if (hourText.length() < 2) {
					String paddedHour = ZeroPadAndBuilder.padZero(hourText, new StringBuilder());
					if (minuteText.length() < 2) {
						return TextJoiner.join(paddedHour, " : ", ZeroPadAndBuilder.padZero(minuteText, new StringBuilder()), " PM");
					}
					return TextJoiner.join(minuteText, " : ", paddedHour, " PM");
				}
				return TextJoiner.join(minuteText, " : ", hourText, " PM");
			}
			String hourText = ReminderUtils.formatNumberInScript(hour - 12, PrayerSettings.languageType);
			if (hourText.length() < 2) {
				String paddedHour = ZeroPadAndBuilder.padZero(hourText, new StringBuilder());
				if (minuteText.length() < 2) {
					return TextJoiner.join(ZeroPadAndBuilder.padZero(minuteText, new StringBuilder()), " : ", paddedHour, " PM");
				}
				return TextJoiner.join(minuteText, " : ", paddedHour, " PM");
			}
			return TextJoiner.join(minuteText, " : ", hourText, " PM");
		}
		if (languageType == 4) {
			// Takes its minute text from time.minute directly rather than from minutes, so the
			// Latin "0" prefix never reaches toBengaliDigits.
			String minuteText = ReminderUtils.toBengaliDigits(Integer.parseInt(time.minute < 10L ? "\u09e6" + time.minute : ListTailAndLog.append(new StringBuilder(), time.minute, "")));
			if (minuteText.length() < 2) {
				minuteText = "\u09e6".concat(minuteText);
			}
			int hour = time.hour;
			if (hour < 12) {
				String hourText = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(getHourFormat())));
				if (minuteText.length() < 2) {
					return TextJoiner.join(hourText, " : \u09e6", minuteText, " AM");
				}
				return TextJoiner.join(hourText, " : ", minuteText, " AM");
			}
			if (hour == 12) {
				return TextJoiner.join(ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(12))), " : ", minuteText, " PM");
			}
			String hourText = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(hour - 12)));
			if (minuteText.length() < 2) {
				return TextJoiner.join(hourText, " : \u09e6", minuteText, " PM");
			}
			return TextJoiner.join(hourText, " : ", minuteText, " PM");
		}
		// Fallback for any type other than 1, 4, 8 and 9, giving the same text as
		// formatTimeDefault.
		int hour = time.hour;
		if (hour < 12) {
			return getHourFormat() + " : " + minutes + " AM";
		}
		if (hour == 12) {
			return AffixJoin.wrap("12 : ", minutes, " PM");
		}
		return time.hour - 12 + " : " + minutes + " PM";
	}

	/** Returns the hour for 12-hour display, with midnight shown as 12. */
	public final int getHourFormat() {
		// Only 0 is remapped: 0 gives 12, 5 gives 5, and values of 12 or more come back unchanged,
		// which is why callers subtract 12 themselves for afternoon hours.
		return time.hour == 0 ? 12 : time.hour;
	}

}
