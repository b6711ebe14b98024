/*
 * Schedules daily reminder broadcasts and converts digits between Latin, Arabic-Indic, extended
 * Arabic-Indic (Persian) and Bengali scripts, with a few view and lazy helpers. Scheduling reads a
 * slot's saved hour and minute, turns them into the next trigger time and hands a broadcast
 * PendingIntent to AlarmManager. The locale-aware conversions read AppSettings2.languageType on
 * each call, so their output follows that shared setting, and most route characters through
 * mapDigit. The Text variants and fromBengaliDigits drop every hyphen, while the Int variants keep
 * a minus sign.
 */
package app.format2

import dramerex.StringJoin
import dramerex.AffixJoin
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import alarms.AlarmUtils
import app.alarm.ExactAlarmHelper
import app.settings.AppSettings2
import com.SydaTro.IslamicCalFree.R
import com.utils.events.EventReminderReceiver

object ReminderUtils {

    /**
     * Stored values out of range fall back: an hour outside 0..23 becomes 20 for slot "eve" and 9
     * for any other slot, and a minute outside 0..59 becomes 0. Any exception, including a failed
     * cast, is printed and swallowed, so callers get no failure signal.
     */
    @JvmStatic
    fun scheduleReminder(requestCode: Int, context: Context, slot: String) {
        try {
            val appContext = context.applicationContext
            var hour = AlarmUtils.getHour(appContext, slot)
            val minute = AlarmUtils.getMinute(appContext, slot)
            if (hour !in 0..23) {
                hour = if ("eve" == slot) 20 else 9
            }
            val triggerAt = ExactAlarmHelper.nextDailyTimeMillis(hour, if (minute in 0..59) minute else 0)
            val intent = Intent(appContext, EventReminderReceiver::class.java).apply {
                putExtra("com.PriteDex.extra.EVENT_SLOT", slot)
                putExtra("com.PriteDex.extra.TRIGGER_AT", triggerAt)
            }
            // FLAG_UPDATE_CURRENT with requestCode as the key reuses one PendingIntent per code
            // and refreshes its extras, so rescheduling a slot replaces its alarm instead of
            // adding a second one.
            val pending = PendingIntent.getBroadcast(
                appContext,
                requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // If the alarm service is unavailable, the method returns without scheduling anything.
            val alarmManager =
                appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager? ?: return
            // Cancelling first clears any alarm still registered for this PendingIntent before the
            // new trigger time is set.
            alarmManager.cancel(pending)
            ExactAlarmHelper.setAlarm(alarmManager, triggerAt, pending)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The two slots use different request codes, so their PendingIntents stay distinct and neither
     * one cancels the other.
     */
    @JvmStatic
    fun scheduleDefaultReminders(context: Context) {
        scheduleReminder(30000, context, "eve")
        scheduleReminder(30001, context, "day")
    }

    /**
     * Scans for any Arabic-Indic digit U+0660..U+0669; an empty string gives false.
     */
    @JvmStatic
    fun containsArabicIndicDigit(value: String): Boolean {
        for (ch in value.toCharArray()) {
            if (ch in '\u0660'..'\u0669') return true
        }
        return false
    }

    /**
     * Same scan for extended Arabic-Indic (Persian) digits U+06F0..U+06F9.
     */
    @JvmStatic
    fun containsPersianDigit(value: String): Boolean {
        for (ch in value.toCharArray()) {
            if (ch in '\u06f0'..'\u06f9') return true
        }
        return false
    }

    /**
     * Same scan for Bengali digits U+09E6..U+09EF.
     */
    @JvmStatic
    fun containsBengaliDigit(value: String): Boolean {
        for (ch in value.toCharArray()) {
            if (ch in '\u09e6'..'\u09ef') return true
        }
        return false
    }

    /**
     * Same range and same result as containsArabicIndicDigit.
     */
    @JvmStatic
    fun hasArabicIndicDigit(value: String): Boolean {
        for (ch in value.toCharArray()) {
            if (ch in '\u0660'..'\u0669') return true
        }
        return false
    }

    /**
     * Maps a Latin, Arabic-Indic or Persian digit to the character at the same position in digits,
     * which must hold at least ten characters. Bengali digits and all other characters pass
     * through unchanged. Example: U+0663 minus U+0660 is 3, so it becomes digits[3].
     */
    @JvmStatic
    fun mapDigit(ch: Char, digits: String): Char = when (ch) {
        in '0'..'9' -> digits[ch - '0']
        in '\u0660'..'\u0669' -> digits[ch - '\u0660']
        in '\u06f0'..'\u06f9' -> digits[ch - '\u06f0']
        else -> ch
    }

    /**
     * Applies mapDigit to every character; an empty input gives an empty string.
     */
    @JvmStatic
    fun mapDigits(value: String, digits: String): String {
        val out = StringBuilder(value.length)
        for (ch in value) out.append(mapDigit(ch, digits))
        return out.toString()
    }

    /**
     * Null stays null. Only language types 1 (Arabic-Indic), 8 (Latin) and 9 (Persian) convert
     * anything; any other type returns the input unchanged.
     */
    @JvmStatic
    fun localizeText(value: String?): String? {
        if (value == null) return null
        val digits = when (AppSettings2.languageType) {
            1 -> "\u0660\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669"
            8 -> "0123456789"
            9 -> "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9"
            else -> return value
        }
        val out = StringBuilder(value.length)
        // Digits inside markup tags and numeric character references are left unchanged.
        var inTag = false
        var inEntity = false
        for (i in value.indices) {
            val ch = value[i]
            // The flags are set before the current character is appended and cleared after it, so
            // the opening and closing characters are copied as they are. Only "&#" starts the
            // entity guard. Example with type 1: "&#48;5" keeps "&#48;" and turns the final 5 into
            // U+0665.
            if (ch == '<') {
                inTag = true
            } else if (ch == '&' && i + 1 < value.length && value[i + 1] == '#') {
                inEntity = true
            }
            out.append(if (inTag || inEntity) ch else mapDigit(ch, digits))
            if (ch == '>') inTag = false
            if (ch == ';') inEntity = false
        }
        return out.toString()
    }

    /**
     * Type 1 gives Arabic-Indic digits, 8 Latin, 9 Persian and 4 Bengali; every other type uses
     * plain toString.
     */
    @JvmStatic
    fun formatNumberByLocale(value: Int): String = when (AppSettings2.languageType) {
        1 -> formatArabicIndic(value)
        8, 9 -> formatNumberInScript(value, AppSettings2.languageType)
        4 -> toBengaliDigits(value)
        else -> value.toString()
    }

    /**
     * Each replace swaps one Latin digit for a non-ASCII one, which later replacements never
     * match, so the order does not matter. A minus sign is kept: -12 becomes "-" followed by
     * U+0661 U+0662.
     */
    @JvmStatic
    fun formatArabicIndic(number: Int): String {
        return ("$number")
            .replace("1", "\u0661")
            .replace("2", "\u0662")
            .replace("3", "\u0663")
            .replace("4", "\u0664")
            .replace("5", "\u0665")
            .replace("6", "\u0666")
            .replace("7", "\u0667")
            .replace("8", "\u0668")
            .replace("9", "\u0669")
            .replace("0", "\u0660")
    }

    @JvmStatic
    fun formatArabicIndicText(value: String): String {
        // Every hyphen is removed first, so "2024-05" becomes six Arabic-Indic digits with no
        // separator.
        return value.replace("-", "")
            .replace("1", "\u0661")
            .replace("2", "\u0662")
            .replace("3", "\u0663")
            .replace("4", "\u0664")
            .replace("5", "\u0665")
            .replace("6", "\u0666")
            .replace("7", "\u0667")
            .replace("8", "\u0668")
            .replace("9", "\u0669")
            .replace("0", "\u0660")
    }

    /**
     * Bengali counterpart of formatArabicIndic, and it also keeps a minus sign.
     */
    @JvmStatic
    fun toBengaliDigits(number: Int): String {
        return ("$number")
            .replace("1", "\u09e7")
            .replace("2", "\u09e8")
            .replace("3", "\u09e9")
            .replace("4", "\u09ea")
            .replace("5", "\u09eb")
            .replace("6", "\u09ec")
            .replace("7", "\u09ed")
            .replace("8", "\u09ee")
            .replace("9", "\u09ef")
            .replace("0", "\u09e6")
    }

    @JvmStatic
    fun toBengaliDigitsText(value: String): String {
        // As in formatArabicIndicText, hyphens are dropped before the digits are swapped.
        return value.replace("-", "")
            .replace("1", "\u09e7")
            .replace("2", "\u09e8")
            .replace("3", "\u09e9")
            .replace("4", "\u09ea")
            .replace("5", "\u09eb")
            .replace("6", "\u09ec")
            .replace("7", "\u09ed")
            .replace("8", "\u09ee")
            .replace("9", "\u09ef")
            .replace("0", "\u09e6")
    }

    /**
     * Turns Arabic-Indic and Persian digits into Latin and the Arabic decimal separator U+066B
     * into '.', so U+0663 U+066B U+0665 gives "3.5". Bengali digits are left as they are.
     */
    @JvmStatic
    fun toLatinNumerals(input: String): String {
        return mapDigits(input, "0123456789").replace('\u066b', '.')
    }

    /**
     * Gives exactly the same result as toLatinNumerals.
     */
    @JvmStatic
    fun toLatinDecimal(input: String): String {
        return mapDigits(input, "0123456789").replace('\u066b', '.')
    }

    /**
     * Drops hyphens, turns Bengali digits into Latin and every comma into '.', so Bengali one,
     * comma, Bengali five gives "1.5". Digits of other scripts are unchanged.
     */
    @JvmStatic
    fun fromBengaliDigits(input: String): String {
        return input.replace("-", "")
            .replace("\u09e7", "1")
            .replace("\u09e8", "2")
            .replace("\u09e9", "3")
            .replace("\u09ea", "4")
            .replace("\u09eb", "5")
            .replace("\u09ec", "6")
            .replace("\u09ed", "7")
            .replace("\u09ee", "8")
            .replace("\u09ef", "9")
            .replace("\u09e6", "0")
            .replace(",", ".")
    }

    /**
     * Uses the current language type, so it gives Latin digits for type 8 and Persian digits for
     * every other type, including 1.
     */
    @JvmStatic
    fun formatPersianNumber(number: Int): String {
        return formatNumberInScript(number, AppSettings2.languageType)
    }

    /**
     * Any languageType other than 8 selects Persian digits. The minus sign of a negative number
     * passes through mapDigit unchanged.
     */
    @JvmStatic
    fun formatNumberInScript(number: Int, languageType: Int): String {
        val input = "$number"
        val digits = if (languageType == 8) "0123456789" else "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9"
        return mapDigits(input, digits)
    }

    /**
     * Removes hyphens, then converts Latin and Arabic-Indic digits alike into the target set.
     */
    @JvmStatic
    fun formatStringInScript(value: String): String {
        val digits = if (AppSettings2.languageType == 8) "0123456789" else "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9"
        return mapDigits(value.replace("-", ""), digits)
    }

    /**
     * Null and empty input both give an empty string. Otherwise U+200E (left-to-right mark) is
     * passed to AffixJoin.wrap as both prefix and suffix.
     */
    @JvmStatic
    fun wrapLtr(value: String?): String {
        return if (value != null && value.isNotEmpty()) AffixJoin.wrap("\u200e", value, "\u200e") else ""
    }

    /**
     * Only language types 8 and 9 have the right-to-left mark U+200F joined with the value through
     * StringJoin.join; other types return the value as is.
     */
    @JvmStatic
    fun wrapRtl(value: String): String {
        val languageType = AppSettings2.languageType
        return if (languageType == 8 || languageType == 9) StringJoin.join("\u200f", value) else value
    }

    // Releases the pooling listeners of the view and of all its descendants.
    @JvmStatic
    fun disposePoolingListeners(view: View) {
        // A view with no holder tag gets a new one stored on it, so later calls find the same
        // object on that view.
        var holder = view.getTag(R.id.pooling_container_listener_holder_tag) as ArabicText?
        if (holder == null) {
            holder = ArabicText()
            view.setTag(R.id.pooling_container_listener_holder_tag, holder)
        }
        val listeners = holder.listeners
        // Listeners are released from last to first.
        for (i in listeners.indices.reversed()) listeners[i].onRelease()
        // The view's own listeners are released first, then the whole subtree is walked
        // depth-first.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                disposePoolingListeners(view.getChildAt(i))
            }
        }
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the value must be read from one thread only, or
     * the initializer may run more than once.
     */
    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> {
        return lazy(mode = LazyThreadSafetyMode.NONE, initializer = initializer)
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still run the initializer
     * only once.
     */
    @JvmStatic
    fun <T> createSynchronizedLazy(initializer: () -> T): Lazy<T> {
        return lazy(initializer)
    }

    /** Bengali digits become Latin ones; everything else is kept. */
    @JvmStatic
    fun normalizeDigits(input: String): String = mapDigits(input.map { ch ->
        if (ch in '\u09e6'..'\u09ef') '0' + (ch - '\u09e6') else ch
    }.joinToString(""), "0123456789")
}
