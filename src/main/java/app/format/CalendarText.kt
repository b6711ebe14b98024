/*
 * Formats calendar text for the language selected in PrayerSettings.languageType, which every
 * formatter reads on each call, so results follow that setting as soon as it changes. The
 * formatters cover hour-period names, day counts, decimal separators, year and month ordering, and
 * rewriting of date patterns. They also pick the per-language database column and translate month
 * names. The same object also writes Parcel fields as an int header followed by a payload whose
 * byte length is patched in afterwards, so beginObjectHeader and finishObjectHeader must be called
 * as a pair on the same Parcel. It also serves as a Task continuation and runs DataStore
 * migrations in one update.
 */
package app.format

import dramerex.StringJoin
import dramerex.SineAndJoin

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import app.settings3.PrayerSettings

import com.SydaTro.IslamicCalFree.R
import com.PriteDex.HomeScreen
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.utils.widgets.PrayerWidgetUtils

import java.text.DateFormatSymbols
import java.util.Locale

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore

/** Locale-specific formatting of calendar strings, plus parcel field writers. */
class CalendarText : Continuation<Bundle, Any?> {

    /**
     * Task.getResult throws if the task failed, and the !! throws if it succeeded with a null
     * Bundle. When the Bundle has no "notification_data" Intent, the continuation yields null
     * rather than calling g9.a_2.
     */
    override fun then(task: Task<Bundle>): Any? {
        val intent = task.result!!.getParcelable<Intent>("notification_data")
        return if (intent != null) g9.a_2(intent) else null
    }

    companion object {

        /**
         * Shared stateless instance that callers can pass wherever a Continuation<Bundle, Any?> is
         * expected.
         */
        @JvmField
        val INSTANCE = CalendarText()

        /**
         * Returns the "de " particle only for languageType 12 and 13, the same two values that
         * localizePattern gives 'de' literals; every other language gets an empty string.
         */
        @JvmStatic
        fun ofPrefix(): String = when (PrayerSettings.languageType) {
            12, 13 -> "de "
            else -> ""
        }

        /**
         * Returns a spoken day-period word only for languageType 8, 7 and 2; every other language
         * gets null, and hourPeriodLabel then falls back to the AM/PM resources.
         */
        @JvmStatic
        fun hourPeriodName(hour: Int): String? {
            // Wraps any int into 0..23, so negatives and values past a day work: for -1, (-1 % 24
            // + 24) % 24 = 23, and for 25 it gives 1.
            val h = ((hour % 24) + 24) % 24
            return when (PrayerSettings.languageType) {
                // Urdu
                8 -> when {
                    h in 4..11 -> "صبح"
                    h in 12..14 -> "دوپہر"
                    h in 15..16 -> "سہ\u00a0پہر"
                    h in 17..19 -> "شام"
                    else -> "رات"
                }
                7 -> when {
                    h in 4..11 -> "утра"
                    h in 12..17 -> "дня"
                    h in 18..21 -> "вечера"
                    else -> "ночи"
                }
                // Here hours 12 to 18 give "PTG" and 19 to 23 give "MLM", while 0 to 11 return
                // null, so morning hours still fall back to the AM resource.
                2 -> when {
                    h >= 12 && h < 19 -> "PTG"
                    h >= 12 -> "MLM"
                    else -> null
                }
                else -> null
            }
        }

        @JvmStatic
        fun hourPeriodLabel(context: Context, hour: Int): String {
            val name = hourPeriodName(hour)
            if (name != null) {
                return name
            }
            // Uses the same wrap-around as hourPeriodName, so an hour of -1 counts as 23 and picks
            // the PM string.
            return context.getString(if ((hour % 24 + 24) % 24 < 12) R.string.am else R.string.pm)
        }

        @JvmStatic
        fun parseHourPeriod(text: String?, useFirstNumber: Boolean): String? {
            // Probing hour 12 tells whether the current language has named periods, because each
            // of the three handled languages returns a word at noon; with no named periods the
            // method gives up at once.
            if (text == null || hourPeriodName(12) == null) return null
            // Only the first two digit runs are read, so in "5:30 PM" nums is [5, 30], and any
            // later numbers are ignored.
            val nums = Regex("[0-9]+").findAll(text).take(2).map { it.value.toInt() }.toList()
            if (nums.size < 2) return null
            val isPm = text.contains("PM")
            if (!isPm && !text.contains("AM")) return null
            // useFirstNumber picks the hour from the two numbers; otherwise the second number is
            // taken as the hour.
            val rawHour = if (useFirstNumber) nums[0] else nums[1]
            // Converts to a 24-hour value before lookup: "5:30 PM" with useFirstNumber gives 5 %
            // 12 + 12 = 17, which in languageType 8 maps to "شام", and "12:10 AM" gives 0.
            return hourPeriodName(if (isPm) rawHour % 12 + 12 else rawHour % 12)
        }

        @JvmStatic
        fun parseHourPeriodAuto(text: String?): String? {
            // Only languageType 8 takes the hour from the second number; all other languages use
            // the first.
            val useFirstNumber = PrayerSettings.languageType != 8
            return parseHourPeriod(text, useFirstNumber)
        }

        @JvmStatic
        fun daysRelativeLabel(context: Context, days: Long): String {
            // Clamps the magnitude to Int range because getQuantityString takes an Int quantity;
            // the sign only chooses between the "ago" and "to go" plurals, so -3 uses days_ago_n
            // with quantity 3.
            val abs = Math.min(Math.abs(days), Int.MAX_VALUE.toLong()).toInt()
            val resId = if (days < 0) R.plurals.days_ago_n else R.plurals.days_to_go_n
            return context.resources.getQuantityString(resId, abs, PrayerWidgetUtils.toLocalDigits(abs))
        }

        /**
         * The range 10..32 matches exactly the languageType values that findLocalizedColumnIndex
         * maps to a column prefix.
         */
        @JvmStatic
        fun isInLocaleRange(lang: Int): Boolean = lang in 10..32

        @JvmStatic
        fun localizeDecimalSeparator(lang: Int, str: String): String = when (lang) {
            1, 9 -> str.replace('.', '\u066b')
            3, 5, 6, 7, 24, 25,
            -> str.replace('.', ',')
            else -> if (lang in 10..18) {
                str.replace('.', ',')
            } else {
                str
            }
        }

        /**
         * For Korean, Malayalam and Japanese/Chinese, the trimmed label follows the year: with
         * text " Label " and year "5", Korean gives "5년 Label". Other languages pass the untrimmed
         * text and the year, in that order, to SineAndJoin.join.
         */
        @JvmStatic
        fun withYearPrefix(text: String?, year: String?): String {
            val label = text?.trim().orEmpty()
            return when {
                isKorean() -> "${year}년 $label"
                isMalayalam() -> "$year $label"
                isJapaneseOrChinese() -> "${year}年$label"
                else -> SineAndJoin.join(text, " ", year)
            }
        }

        @JvmStatic
        fun isKorean(): Boolean = PrayerSettings.languageType == 20

        @JvmStatic
        fun isMalayalam(): Boolean = PrayerSettings.languageType == 27

        /**
         * Orders the month label and the year per language; a blank or null month leaves only the
         * year, with the year marker added for Korean.
         */
        @JvmStatic
        fun withYearSuffix(year: String?, month: String?): String? {
            val label = month?.trim().orEmpty()
            when {
                isKorean() -> {
                    val sb = StringBuilder()
                    if (label.isNotEmpty()) {
                        sb.append("$label ")
                    }
                    sb.append(year).append("년")
                    return sb.toString()
                }
                // Japanese/Chinese always joins the label, year and "年" in that order, even when
                // the label is empty.
                isJapaneseOrChinese() -> return SineAndJoin.join(label, year, "年")
                // A Malayalam call with an empty label matches no return here, so it falls through
                // to the final return year.
                isMalayalam() -> if (label.isNotEmpty()) {
                    return SineAndJoin.join(label, " ", year)
                }
                else -> {
                    val lang = PrayerSettings.languageType
                    // Languages 21, 31 and 32 put the label before the year, the reverse of the
                    // default order at the end.
                    if (lang == 21 || lang == 31 || lang == 32) {
                        if (label.isNotEmpty()) {
                            return SineAndJoin.join(label, " ", year)
                        }
                        return year
                    }
                }
            }
            // Default order is year then label, e.g. year "5" and month "Label" give the
            // SineAndJoin of "5", " " and "Label".
            if (label.isNotEmpty()) return SineAndJoin.join(year, " ", label)
            return year
        }

        @JvmStatic
        fun prependName(name: String?, listName: String?): String? {
            // A null or blank listName leaves name untouched, and name may itself be null in that
            // case.
            if (listName == null || listName.trim().isEmpty()) return name
            return when {
                isKorean() -> "${listName.trim()} $name"
                // Japanese/Chinese inserts a space only when the list name is all Latin letters or
                // dots, so "Ab." gives "Ab. name" but a CJK list name is glued on directly.
                isJapaneseOrChinese() -> listName.trim().let { ln ->
                    val join = if (ln.matches(Regex("[A-Za-z.]+"))) " " else ""
                    "$ln$join$name"
                }
                else -> SineAndJoin.join(name, " ", listName)
            }
        }

        @JvmStatic
        fun formatDateWithYear(day: String?, month: String?, year: String?): String? {
            // Returns null outside the Asian locales or when day or month is missing, so callers
            // need their own fallback format.
            if (!isAsianLocale() || day == null || month == null) return null
            return when {
                isKorean() -> {
                    val base = month.trim()
                    "${if (!year.isNullOrEmpty()) "${year}년 " else ""}$base ${day}일"
                }
                isMalayalam() -> {
                    val base = month.trim()
                    "${if (!year.isNullOrEmpty()) "$year " else ""}$base $day"
                }
                else -> {
                    // Adds "月" only when the month lacks it, so "3" and "3月" both become "3月";
                    // with day "7" and an empty year the result is "3月7日".
                    val base = month.trim().let { if (it.endsWith("月")) it else "${it}月" }
                    val s = "${if (year.isNullOrEmpty()) "" else "${year}年"}$base${day}日"
                    // Only Chinese gets word joiners here; Japanese output is left as built.
                    if (isChinese()) {
                        insertWordJoiners(s).orEmpty()
                    } else {
                        s
                    }
                }
            }
        }

        @JvmStatic
        fun formatFullDate(day: String?, month: String?, year: String?): String? {
            // languageType 22 is handled before the Asian-locale check and gives month, day and
            // year order, e.g. "Label 7, 5", with the ", year" part left off when year is empty.
            if (PrayerSettings.languageType == 22 && day != null && month != null) {
                val base = month.trim()
                return if (year.isNullOrEmpty()) "$base $day" else "$base $day, $year"
            }

            if (!isAsianLocale() || day == null || month == null) return null

            return when {
                isKorean() -> {
                    val base = month.trim()
                    "${if (!year.isNullOrEmpty()) "${year}년 " else ""}$base ${day}일"
                }
                isMalayalam() -> {
                    val base = month.trim()
                    "${if (!year.isNullOrEmpty()) "$year " else ""}$base $day"
                }
                else -> "${if (!year.isNullOrEmpty()) "${year}年" else ""}$month${day}日"
            }
        }

        /**
         * Rewrites a date-format pattern for the current language. The branches are tried in
         * order, so languageType 22 and 19 are matched before the Chinese, Korean and Malayalam
         * checks.
         */
        @JvmStatic
        fun localizePattern(pattern: String): String = when {
            PrayerSettings.languageType == 22 -> {
                // The letter lookarounds make each regex match only a whole run of pattern
                // letters, so the "d" in a word like "de" inside other text is not taken as the
                // day field.
                val dom = Regex("(?<![A-Za-z])d{1,2}(?![A-Za-z])").find(pattern)
                val month = Regex("(?<![A-Za-z])[ML]{3,4}(?![A-Za-z])").find(pattern)
                if (dom != null && month != null) {
                    val dow = Regex("(?<![A-Za-z])E{3,4}(?![A-Za-z])").find(pattern)
                    val year = Regex("(?<![A-Za-z])y{1,4}(?![A-Za-z])").find(pattern)
                    // Rebuilds the pattern as weekday, month, day and year: "EEEE, d MMMM yyyy"
                    // becomes "EEEE, MMMM d, yyyy". The day is always emitted as a single "d", so
                    // "dd" loses its padding.
                    buildString {
                        if (pattern.startsWith(" ")) append(" ")
                        if (dow != null) append("${dow.value}, ")
                        append(month.value)
                        append(" d")
                        if (year != null) append(", ${year.value}")
                    }
                } else {
                    pattern
                }
            }
            PrayerSettings.languageType == 19 -> localizeCjkPattern(pattern)
            // Chinese reuses the Japanese result but drops the brackets around a short weekday, so
            // "EEE d MMM y" becomes "y年M月d日EEE".
            isChinese() -> localizeCjkPattern(pattern).replace("(EEE)", "EEE")
            isKorean() -> when {
                // A pattern with month and year but no day collapses to "y년 M월".
                !pattern.contains("d") && (pattern.contains("M") || pattern.contains("L")) &&
                    pattern.contains("y") -> {
                    "y년 M월"
                }
                else -> {
                    // When day and month are both present, the fields are rebuilt in Korean order:
                    // "EEE, d MMM y" becomes "y년 M월 d일 (EEE)", and "EEEE" is appended without
                    // brackets.
                    if (pattern.contains("d") && pattern.contains("M")) {
                        val monthEn = if (pattern.contains("y")) "y년 " else ""
                        val monthEn2 = "M월 d일"
                        val prefix = if (pattern.startsWith(" ")) " " else ""
                        if (pattern.contains("EEEE")) {
                            SineAndJoin.join(prefix, monthEn + monthEn2, " EEEE")
                        } else if (pattern.contains("EEE")) {
                            SineAndJoin.join(prefix, monthEn + monthEn2, " (EEE)")
                        } else {
                            "$prefix$monthEn$monthEn2"
                        }
                    } else {
                        pattern
                    }
                }
            }
            isMalayalam() -> {
                val dom = Regex("(?<![A-Za-z])d{1,2}(?![A-Za-z])").find(pattern)
                val month = Regex("(?<![A-Za-z])[ML]{3,4}(?![A-Za-z])").find(pattern)
                val year = Regex("(?<![A-Za-z])y{1,4}(?![A-Za-z])").find(pattern)
                val prefix = if (pattern.startsWith(" ")) " " else ""
                when {
                    // With no day, Malayalam gives year then month, keeping the month's own width,
                    // e.g. "MMMM y" becomes "y MMMM".
                    dom == null && month != null && year != null ->
                        "${prefix}y ${month.value}"
                    dom != null && month != null -> {
                        val dow = Regex("(?<![A-Za-z])E{3,4}(?![A-Za-z])").find(pattern)
                        buildString {
                            // Year goes first only when the source had one: "EEE, d MMM y" becomes
                            // "y MMM d, EEE", and "d MMM" becomes "MMM d".
                            append("$prefix${year?.let { "y " } ?: ""}${month.value} d")
                            if (dow != null) append(", ${dow.value}")
                        }
                    }
                    else -> pattern
                }
            }
            // For example, "EEEE, d MMMM" becomes "EEEEที่ d MMMM", and "EEE, d MMM" becomes "EEE
            // d MMM". The lookarounds keep the EEE rule from matching inside EEEE.
            PrayerSettings.languageType == 21 -> {
                // Thai: "EEEE, d" becomes "EEEEที่ d"; "EEE, " loses its comma
                pattern.replace(Regex("(?<!E)EEEE(?!E),?\\s+(?=d)"), "EEEEที่ ")
                    .replace(Regex("(?<!E)EEE(?!E),\\s*"), "EEE ")
            }
            PrayerSettings.languageType == 12 ||
                PrayerSettings.languageType == 13 -> {
                // Adds quoted 'de' literals: "d MMMM yyyy" becomes "d 'de' MMMM 'de' yyyy". The
                // year needs at least two y's, so a lone "y" keeps its plain space, and the
                // lookbehind skips day runs already preceded by a quote.
                pattern.replace(Regex("(?<![dM'])(d{1,2}) (MMMM)(?!M)"), "$1 'de' $2")
                    .replace(Regex("(?<!M)(MMMM) (y{2,4})"), "$1 'de' $2")
            }
            PrayerSettings.languageType == 10 ||
                PrayerSettings.languageType == 16 -> {
                // Adds a period after the day when it is followed by a month name: "d MMM" becomes
                // "d. MMM". The lookbehind stops a day run from matching when it already follows a
                // period.
                pattern.replace(Regex("(?<![d.])(d{1,2})(?= MMM)"), "$1.")
            }
            else -> pattern
        }

        @JvmStatic
        fun abbreviationSuffix(): String = when (PrayerSettings.languageType) {
            // The period returned here for 10 and 16 is the same one localizePattern puts after
            // the day for those languages.
            10, 16 -> "."
            else -> ""
        }

        @JvmStatic
        fun localeForCurrentLanguage(): Locale? = when (PrayerSettings.languageType) {
            // Only these four languages get a JDK Locale; null tells localizeMonthName to leave
            // names unchanged.
            18 -> Locale("uk")
            7 -> Locale("ru")
            25 -> Locale("pl")
            6 -> Locale.FRENCH
            else -> null
        }

        /**
         * Finds which app month resource equals monthName and returns the JDK month name at the
         * same index, with January as 0. Names that match no resource come back unchanged.
         */
        @JvmStatic
        fun localizeMonthName(context: HomeScreen, monthName: String?): String? {
            val locale = localeForCurrentLanguage()
            if (locale == null || monthName == null) return monthName
            val monthIds = intArrayOf(
                R.string.january, R.string.february, R.string.march, R.string.april, R.string.may,
                R.string.june, R.string.july, R.string.august, R.string.september, R.string.october,
                R.string.november, R.string.december,
            )
            // Any exception from the resource lookup or DateFormatSymbols falls back to the
            // untranslated name rather than failing the caller.
            try {
                for (i in 0 until 12) {
                    if (monthName == context.getString(monthIds[i])) {
                        return DateFormatSymbols(locale).months[i]
                    }
                }
            } catch (e: Exception) {
                return monthName
            }
            return monthName
        }

        @JvmStatic
        fun getLocalizedColumnIndex(cursor: Cursor, column: String): Int {
            // Builds the German column name from the canonical one, so column "Name" is looked up
            // first as the language-specific variant of "germanName".
            return findLocalizedColumnIndex(cursor, column, "german$column")
        }

        /**
         * The cursor must already be on a row, because the localized column is accepted only if
         * that row holds non-blank text there. Otherwise the canonical column's index is returned.
         */
        @JvmStatic
        fun findLocalizedColumnIndex(cursor: Cursor, canonical: String, langCol: String): Int {
            val prefix = when (PrayerSettings.languageType) {
                10 -> "german"
                11 -> "italian"
                12 -> "spanish"
                13 -> "portuguese"
                14 -> "dutch"
                15 -> "azerbaijani"
                16 -> "bosnian"
                17 -> "uzbek"
                18 -> "ukrainian"
                19 -> "japanese"
                20 -> "korean"
                21 -> "thai"
                22 -> "filipino"
                23 -> "chinese"
                24 -> "romanian"
                25 -> "polish"
                26 -> "hindi"
                27 -> "malayalam"
                28 -> "hausa"
                29 -> "swahili"
                30 -> "tamil"
                31 -> "telugu"
                32 -> "kannada"
                else -> null
            }

            // The substitution needs langCol to begin with "german": for languageType 11 and
            // langCol "germanName", the column tried is "italianName".
            if (!prefix.isNullOrEmpty() && langCol.startsWith("german")) {
                val localized = "${prefix}${langCol.substring("german".length)}"
                val idx = cursor.getColumnIndex(localized)
                // A missing column (-1), a SQL NULL, or whitespace-only text all fall through to
                // the canonical column.
                if (idx >= 0 && !cursor.isNull(idx)) {
                    val localizedText = cursor.getString(idx)
                    if (localizedText.trim().isNotEmpty()) {
                        return idx
                    }
                }
            }

            // Cursor.getColumnIndex returns -1 when the canonical column is absent too, so callers
            // must check for a negative index.
            return cursor.getColumnIndex(canonical)
        }

        /**
         * A null value writes nothing at all, so the field is simply absent from the parcel; the
         * same rule holds for every writer below.
         */
        @JvmStatic
        fun writeBooleanField(dest: Parcel, field: Int, b: Boolean?) {
            if (b == null) return
            writeFieldHeader(dest, field, 4)
            dest.writeInt(if (b) 1 else 0)
        }

        @JvmStatic
        fun writeBundleField(dest: Parcel, field: Int, bundle: Bundle?) {
            if (bundle == null) return
            val p = beginObjectHeader(dest, field)
            dest.writeBundle(bundle)
            finishObjectHeader(dest, p)
        }

        @JvmStatic
        fun writeByteArrayField(dest: Parcel, field: Int, data: ByteArray?) {
            if (data == null) return
            val p = beginObjectHeader(dest, field)
            dest.writeByteArray(data)
            finishObjectHeader(dest, p)
        }

        @JvmStatic
        fun writeBinderField(dest: Parcel, field: Int, iBinder: IBinder?) {
            if (iBinder == null) return
            val p = beginObjectHeader(dest, field)
            dest.writeStrongBinder(iBinder)
            finishObjectHeader(dest, p)
        }

        @JvmStatic
        fun writeIntegerField(dest: Parcel, field: Int, v: Int?) {
            if (v == null) return
            writeFieldHeader(dest, field, 4)
            dest.writeInt(v)
        }

        @JvmStatic
        fun writeLongField(dest: Parcel, field: Int, v: Long?) {
            if (v == null) return
            writeFieldHeader(dest, field, 8)
            dest.writeLong(v)
        }

        @JvmStatic
        fun writeParcelableField(dest: Parcel, field: Int, parcelable: Parcelable?, flags: Int) {
            if (parcelable == null) return
            val p = beginObjectHeader(dest, field)
            parcelable.writeToParcel(dest, flags)
            finishObjectHeader(dest, p)
        }

        @JvmStatic
        fun writeStringField(dest: Parcel, field: Int, s: String?) {
            if (s == null) return
            val p = beginObjectHeader(dest, field)
            dest.writeString(s)
            finishObjectHeader(dest, p)
        }

        @JvmStatic
        fun writeStringListField(dest: Parcel, field: Int, list: List<String>?) {
            if (list == null) return
            val p = beginObjectHeader(dest, field)
            dest.writeStringList(list)
            finishObjectHeader(dest, p)
        }

        /**
         * Layout is the object header, the element count, then for each element a size int
         * followed by its bytes; a size of 0 marks a null element.
         */
        @JvmStatic
        fun writeParcelableArrayField(dest: Parcel, field: Int, array: Array<Parcelable?>?, flags: Int) {
            if (array == null) return
            val arrayStart = beginObjectHeader(dest, field)
            val arrayLen = array.size
            dest.writeInt(arrayLen)
            var i = 0
            while (i < arrayLen) {
                val el = array[i]
                if (el == null) {
                    dest.writeInt(0)
                } else {
                    val idxAt = dest.dataPosition()
                    // Writes a placeholder slot, serializes the element, then seeks back and
                    // overwrites the slot with the element's byte count. For example, a 12-byte
                    // element gets 12 in its slot, and the position is then restored to the
                    // element's end.
                    dest.writeInt(1)
                    val startPos = dest.dataPosition()
                    el.writeToParcel(dest, flags)
                    val endPos = dest.dataPosition()
                    dest.setDataPosition(idxAt)
                    dest.writeInt(endPos - startPos)
                    dest.setDataPosition(endPos)
                }
                i++
            }
            finishObjectHeader(dest, arrayStart)
        }

        /**
         * Same per-element layout as writeParcelableArrayField, but elements are always written
         * with flags 0.
         */
        @JvmStatic
        fun writeParcelableListField(dest: Parcel, field: Int, list: List<Parcelable?>?) {
            if (list == null) return
            val p = beginObjectHeader(dest, field)
            val size = list.size
            dest.writeInt(size)
            for (i in 0 until size) {
                val item = list[i]
                if (item == null) {
                    dest.writeInt(0)
                } else {
                    val idxAt = dest.dataPosition()
                    dest.writeInt(1)
                    val startPos = dest.dataPosition()
                    item.writeToParcel(dest, 0)
                    val endPos = dest.dataPosition()
                    dest.setDataPosition(idxAt)
                    dest.writeInt(endPos - startPos)
                    dest.setDataPosition(endPos)
                }
            }
            finishObjectHeader(dest, p)
        }

        @JvmStatic
        fun isChinese(): Boolean = PrayerSettings.languageType == 23

        @JvmStatic
        fun isCjkLocale(): Boolean =
            PrayerSettings.languageType == 19 || isKorean() || isChinese()

        @JvmStatic
        fun isJapaneseOrChinese(): Boolean =
            PrayerSettings.languageType == 19 || isChinese()

        /**
         * In CJK locales, inserts U+2060 Word Joiner between adjacent non-space
         * characters so lines only break at spaces.
         */
        @JvmStatic
        fun insertWordJoiners(text: String?): String? {
            // Text is returned unchanged when it is null or the language is not CJK.
            if (text == null || !isCjkLocale()) {
                return text
            }
            val wj = '\u2060'
            val sb = StringBuilder(text.length * 2)
            for (i in text.indices) {
                val c = text[i]
                if (i > 0 && c != ' ' && text[i - 1] != ' ') {
                    // No joiner goes before a low surrogate, so a surrogate pair is never split by
                    // an inserted character.
                    if (!Character.isLowSurrogate(c)) {
                        sb.append(wj)
                    }
                }
                sb.append(c)
            }
            return sb.toString()
        }

        @JvmStatic
        fun localizeCjkPattern(pattern: String): String = when {
            // A pattern with month and year but no day becomes "y年M月". With a day and month, "EEE
            // d MMM y" becomes "y年M月d日(EEE)", and a pattern with neither is returned as is.
            !pattern.contains("d") && (pattern.contains("M") || pattern.contains("L")) &&
                pattern.contains("y") -> {
                "y年M月"
            }
            else -> {
                if (pattern.contains("d") && pattern.contains("M")) {
                    val monthEn = if (pattern.contains("y")) "y年" else ""
                    val monthEn2 = "M月d日"
                    val prefix = if (pattern.startsWith(" ")) " " else ""
                    if (pattern.contains("EEEE")) {
                        SineAndJoin.join(prefix, monthEn + monthEn2, "EEEE")
                    } else if (pattern.contains("EEE")) {
                        SineAndJoin.join(prefix, monthEn + monthEn2, "(EEE)")
                    } else {
                        "$prefix$monthEn$monthEn2"
                    }
                } else {
                    pattern
                }
            }
        }

        @JvmStatic
        fun isWideDateLocale(): Boolean {
            val lang = PrayerSettings.languageType
            // Adds languageType 22 to the Asian locales; those are the languages whose full-date
            // formatting formatFullDate handles itself.
            return isAsianLocale() || lang == 22
        }

        /**
         * Adjusts an already-built "days left" phrase for two languages and otherwise returns key
         * unchanged.
         */
        @JvmStatic
        fun pluralizeDaysLeft(days: Long, key: String?): String? {
            val lang = PrayerSettings.languageType
            if (lang == 25 && days == 1L && key != null) {
                // For languageType 25 and exactly one day, the plural phrase and any standalone
                // "dni" become the singular form; the letter lookarounds keep "dni" inside longer
                // words intact.
                return key.replace("pozostało dni", "pozostał dzień").replace(Regex("(?<!\\p{L})dni(?!\\p{L})"), "dzień")
            }
            // languageType 24 adds "de " when the count is nonzero and its last two digits are 00
            // or 20 or more. So 25 and 100 get the prefix, while 5 and 105 do not.
            val handleTwoFormGenitive = lang == 24 && days != 0L &&
                (Math.abs(days) % 100L).let { it == 0L || it >= 20L }
            if (!handleTwoFormGenitive) return key
            val genitive = "de "
            return StringJoin.join(genitive, key)
        }

        @JvmStatic
        fun beginObjectHeader(dest: Parcel, field: Int): Int {
            // -65536 is 0xFFFF0000, so the upper 16 bits mark a length that follows in the next
            // int. The 0 written after it is the placeholder for that length.
            dest.writeInt(field or -65536)
            dest.writeInt(0)
            // The returned position is the start of the payload; it must be passed unchanged to
            // finishObjectHeader.
            return dest.dataPosition()
        }

        @JvmStatic
        fun finishObjectHeader(dest: Parcel, p: Int) {
            // Writes the payload length into the placeholder just before p. With p = 8 and the end
            // at 20, it writes 12 at offset 4, then seeks back to 20 so later writes append.
            val end = dest.dataPosition()
            dest.setDataPosition(p - 4)
            dest.writeInt(end - p)
            dest.setDataPosition(end)
        }

        @JvmStatic
        fun writeFieldHeader(dest: Parcel, field: Int, byteLen: Int) {
            // Packs a fixed payload size into the upper 16 bits: field 3 with 4 bytes gives
            // 0x00040003.
            dest.writeInt(field or (byteLen shl 16))
        }

        @JvmStatic
        fun isAsianLocale(): Boolean {
            val lang = PrayerSettings.languageType
            // Malayalam is included here but not in isCjkLocale, so it shares the Asian date
            // layouts but gets no word joiners.
            return lang == 19 || isKorean() || isChinese() || isMalayalam()
        }

        @JvmStatic
        fun requireSegment(v: Any?): zm.t_2 {
            // Throws when v is the very object zm.a_2.a, compared by identity. Any other value is
            // cast to zm.t_2, which throws ClassCastException if it is not one.
            if (v === zm.a_2.a) {
                throw IllegalStateException("Does not contain segment")
            }
            return v as zm.t_2
        }

        /** Collects the cleanup actions of [list], then runs all of them, rethrowing the first failure. */
        @JvmStatic
        suspend fun runAllSuspending(list: List<Any>, suspendSource: DataStore<Any?>) {
            // Cleanup actions are queued during the update and run only after updateData returns,
            // so the new data is stored before any cleanup starts. If updateData throws, no
            // cleanup runs.
            val buf = ArrayList<suspend () -> Any?>()
            // All migrations run inside one updateData transform, each receiving the output of the
            // previous one; a migration whose shouldMigrate is false passes the data through and
            // adds no cleanup.
            suspendSource.updateData { startingData ->
                list.fold(startingData) { data, item ->
                    @Suppress("UNCHECKED_CAST")
                    val migration = item as DataMigration<Any?>
                    if (migration.shouldMigrate(data)) {
                        buf.add { migration.cleanUp() }
                        migration.migrate(data)
                    } else {
                        data
                    }
                }
            }
            val iter = buf.iterator()
            var deferred: Throwable? = null
            // Every cleanup runs even after one fails; later failures are attached as suppressed
            // exceptions of the first.
            while (iter.hasNext()) {
                val action = iter.next()
                try {
                    action()
                } catch (e: Throwable) {
                    if (deferred == null) {
                        deferred = e
                    } else {
                        deferred.addSuppressed(e)
                    }
                }
            }
            if (deferred != null) {
                throw deferred
            }
        }

        @JvmStatic
        fun isEmptySegment(v: Any?): Boolean = v === zm.a_2.a
    }
}
