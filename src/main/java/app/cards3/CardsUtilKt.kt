/*
 * Collects standalone helpers: array copying, filling, sorting and deep comparison, Base64
 * conversion, byte concatenation, continuation reuse for suspending code, choosing a card occasion
 * from a code, and opening the cards gallery. The helpers keep no state of their own. The card
 * helpers read only their arguments, stored settings, remote config and the current date.
 * pickHomeCard maps a code string to an occasion name and consults the Hijri calendar for code
 * 202. openCardsGallery starts the gallery only while the cards_v2 flag is on.
 */
@file:JvmName("CardsUtilKt")
// The continuation helpers below use kotlinx.coroutines' own internal continuation types.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.cards3

import android.util.Base64
import com.Solnodex.v2.CardMessages
import hijri.HijriConverter
import java.util.Arrays
import java.util.Calendar
import app.coroutines.symbols.Sentinel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.internal.DispatchedContinuation

/**
 * Returns a list backed by the array itself, so later writes to the array show through the list
 * and its size is fixed.
 */
fun asList2(array: Array<Any?>): List<Any?> = array.asList()

/**
 * Compares element by element, recursing into nested object arrays and using content equality for
 * primitive and unsigned arrays. For example, two arrays each holding intArrayOf(1, 2) are equal.
 * Arrays of different element types fall through to ==, which compares array identity, so
 * intArrayOf(1) and longArrayOf(1) differ.
 */
@OptIn(ExperimentalUnsignedTypes::class)
fun contentDeepEquals(first: Array<Any?>, second: Array<Any?>): Boolean {
  if (first === second) return true
  if (first.size != second.size) return false
  for (index in first.indices) {
    val left = first[index]
    val right = second[index]
    // The same reference, including two nulls, counts as equal without further checks. Otherwise a
    // single null makes the pair unequal.
    if (left !== right) {
      if (left == null || right == null) return false
      val equal = when {
        left is Array<*> && right is Array<*> -> contentDeepEquals(left as Array<Any?>, right as Array<Any?>)
        left is ByteArray && right is ByteArray -> left.contentEquals(right)
        left is ShortArray && right is ShortArray -> left.contentEquals(right)
        left is IntArray && right is IntArray -> left.contentEquals(right)
        left is LongArray && right is LongArray -> left.contentEquals(right)
        left is FloatArray && right is FloatArray -> left.contentEquals(right)
        left is DoubleArray && right is DoubleArray -> left.contentEquals(right)
        left is CharArray && right is CharArray -> left.contentEquals(right)
        left is BooleanArray && right is BooleanArray -> left.contentEquals(right)
        left is UByteArray && right is UByteArray -> left.contentEquals(right)
        left is UIntArray && right is UIntArray -> left.contentEquals(right)
        left is UShortArray && right is UShortArray -> left.contentEquals(right)
        left is ULongArray && right is ULongArray -> left.contentEquals(right)
        else -> left == right
      }
      if (!equal) return false
    }
  }
  return true
}

/**
 * Copies source[startIndex until endIndex] to destination starting at destinationOffset. For
 * example, offset 2, start 1, end 4 moves source[1..3] into destination[2..4]. Out-of-range
 * indices make System.arraycopy throw IndexOutOfBoundsException.
 */
fun copyIntsInto(destinationOffset: Int, startIndex: Int, endIndex: Int, source: IntArray, destination: IntArray) {
  System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
}

fun copyObjectsInto(destinationOffset: Int, startIndex: Int, endIndex: Int, source: Array<Any?>, destination: Array<Any?>) {
  System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
}

/**
 * Same copy, but with source first and destination third in the parameter list.
 */
fun copyBytesInto(source: ByteArray, destinationOffset: Int, destination: ByteArray, startIndex: Int, endIndex: Int) {
  System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
}

// Copies to offset 0; mask bit 4 resets startIndex to 0, bit 8 sets endIndex to the source size.
fun copyObjectsIntoDefault(startIndex: Int, endIndex: Int, mask: Int, source: Array<Any?>, destination: Array<Any?>) {
  copyObjectsInto(
    0,
    if ((mask and 4) != 0) 0 else startIndex,
    if ((mask and 8) != 0) source.size else endIndex,
    source,
    destination
  )
}

fun copyOfRange2(fromIndex: Int, toIndex: Int, source: Array<Any?>): Array<Any?> {
  // Checked first because Arrays.copyOfRange would otherwise pad a toIndex past the end with nulls
  // instead of failing. A fromIndex greater than toIndex still throws IllegalArgumentException
  // from Arrays.
  checkRangeBounds(toIndex, source.size)
  return Arrays.copyOfRange(source, fromIndex, toIndex)
}

fun checkRangeBounds(toIndex: Int, size: Int) {
  if (toIndex > size) {
    throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
  }
}

fun fillRange(source: Array<Any?>, element: Any?, fromIndex: Int, toIndex: Int) {
  java.util.Arrays.fill(source, fromIndex, toIndex, element)
}

/**
 * Arrays of zero or one element are left as they are. Longer ones are sorted by natural order, so
 * every element must be non-null and Comparable with the others.
 */
fun sortIfNeeded(source: Array<Any?>) {
  if (source.size > 1) {
    java.util.Arrays.sort(source)
  }
}

/**
 * Puts the same sentinel instance into every slot of source.
 */
fun fill(source: Array<Any?>, value: Sentinel) {
  fillRange(source, value, 0, source.size)
}

/**
 * Hands out the continuation cached in f's state when it can be claimed, and otherwise a new one.
 * Inputs that are not a DispatchedContinuation always get a fresh instance.
 */
fun <T> getOrCreateContinuation(f: Continuation<T>): CancellableContinuation<T> {
  if (f !is DispatchedContinuation<T>) {
    return CancellableContinuationImpl(f, 1)
  }
  // Claim the cached continuation, or mark the slot as reserved when it is empty.
  val reusable = f.claimReusableCancellableContinuation()
  // A cached continuation whose completed state has a cause is not reused: it is detached and a
  // new instance is built. Otherwise it is reset to an empty result before it is returned.
  if (reusable != null && reusable.resetStateReusable()) {
    return reusable
  }
  // Reached when nothing was claimed or the claimed continuation could not be reset. The new
  // instance wraps f.
  return CancellableContinuationImpl(f, 2)
}

/**
 * Returns "ramadan" for 203, "adha" or "fitr" for 204 depending on the current season, a
 * date-based pick for 202, and null for any other code or for null.
 */
fun pickHomeCard(context: android.content.Context, code: String?): String? {
  return if ("203" == code) {
    "ramadan"
  } else if ("204" == code) {
    if ("adha" == CardMessages.currentSeasonOccasion(context)) "adha" else "fitr"
  } else if ("202" == code) {
    val calendar = java.util.GregorianCalendar()
    val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
    val dayOfMonth = app.listeners.MyDayTracker.getToday()
    try {
      val adjustment = app.settings3.PrayerSettings.getHijriAdjust(context)
      val hijri = HijriConverter.getInstance()
      calendar.get(Calendar.DAY_OF_WEEK)
      // Starts from tomorrow and then shifts by the stored Hijri adjustment. For example, 10 March
      // with an adjustment of -1 becomes 11 March, then 10 March again before conversion. Day 32
      // simply rolls into the next month because the calendar is lenient.
      val adjustedCalendar = java.util.GregorianCalendar(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH) + 1
      )
      adjustedCalendar.add(Calendar.DAY_OF_YEAR, adjustment)
      val hijriDate = HijriConverter.toHijri(adjustedCalendar.get(Calendar.YEAR), adjustedCalendar.get(Calendar.MONTH) + 1, adjustedCalendar.get(Calendar.DAY_OF_MONTH))
      hijriDate[2]
      adjustedCalendar.get(Calendar.DAY_OF_WEEK)
      // dayOfWeek comes from the unadjusted current date, not from adjustedCalendar.
      CardMessages.occasionFor(hijriDate[1], hijriDate[0], dayOfWeek, dayOfMonth)
    } catch (e: Throwable) {
      android.util.Log.e("CardMessages", "homePick", e)
      // On any failure, both Hijri inputs fall back to 0 while the weekday and day inputs are
      // kept.
      CardMessages.occasionFor(0, 0, dayOfWeek, dayOfMonth)
    }
  } else {
    null
  }
}

fun openCardsGallery(context: android.content.Context, group: String?): Boolean {
  return try {
    // A failing config read counts as enabled, so only an explicit false keeps the gallery closed.
    val enabled = try {
      app.config.RemoteConfig.getBoolean("cards_v2", true)
    } catch (ignored: Exception) {
      true
    }
    if (!enabled) {
      false
    } else {
      val intent = android.content.Intent(context, com.Solnodex.v2.CardsGalleryActivity::class.java)
      if (group != null) {
        intent.putExtra("cards_group", group)
      }
      // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, or
      // startActivity throws.
      if (context !is android.app.Activity) {
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      context.startActivity(intent)
      true
    }
  } catch (e: Throwable) {
    android.util.Log.e("CardsRouter", "open", e)
    false
  }
}

fun concatBytes(first: ByteArray, second: ByteArray): ByteArray {
  // copyOf pads the tail with zeros, and the second copy then overwrites them. For example, [1, 2]
  // and [3] give [1, 2, 0] and then [1, 2, 3].
  val merged = first.copyOf(first.size + second.size)
  System.arraycopy(second, 0, merged, first.size, second.size)
  return merged
}

fun base64Decode(value: String?): ByteArray? {
  // Null passes through as null, and text that is not valid Base64 makes decode throw
  // IllegalArgumentException. The flags match base64Encode so the two round-trip.
  return value?.let { Base64.decode(it, 11) }
}

fun base64Encode(bytes: ByteArray?): String? {
  bytes ?: return null
  return Base64.encodeToString(bytes, 11)
}
