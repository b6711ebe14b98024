/*
 * Wraps an enum's constant array in an ArabicText instance.
 */
package enums

fun <T : Enum<T>> enumEntries(entries: Array<T>): ArabicText<T> = ArabicText(entries)
