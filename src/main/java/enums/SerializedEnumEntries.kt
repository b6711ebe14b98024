package enums

import java.io.Serializable

class SerializedEnumEntries<E : Enum<E>>(
    entries: Array<E>
) : Serializable {
    @JvmField
    val enumClass = entries.javaClass.componentType as Class<E>

    /**
     * Deserialization rebuilds entries from the enum class's current constants.
     */
    private fun readResolve(): Any =
        enumEntries(enumClass.enumConstants)
}
