package enums

import java.io.Serializable

/**
 * An enum's constants as a read-only list, in declaration order. It is written to a stream as a
 * [SerializedEnumEntries], which reads back the enum class's current constants.
 */
class ArabicText<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), RandomAccess, Serializable {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): T = entries[index]

    private fun writeReplace(): Any = SerializedEnumEntries(entries)
}
