/*
 * Implements Descriptor while carrying no data. Its toString reports null for both kClass and
 * original, and equality depends only on the runtime type.
 */
package reflect.descriptor

// Only shortName, equals and toString are supported; every other member throws.
class ContextDescriptor2 : Descriptor {


    /**
     * Fixed at null for every instance.
     */
    override val shortName: String? = null

    override val isNullable: Boolean
        get() = throw NullPointerException()

    override val kind: Kind
        get() = throw NullPointerException()

    override val elementsCount: Int
        get() = throw NullPointerException()

    override val annotations: List<Annotation>
        get() = throw NullPointerException()

    override val isInline: Boolean
        get() = throw NullPointerException()

    override fun indexOfName(name: String): Int {
        throw NullPointerException()
    }

    override fun getElementName(index: Int): String {
        throw NullPointerException()
    }

    override fun isElementOptional(index: Int): Boolean {
        throw NullPointerException()
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        throw NullPointerException()
    }

    override fun getElementDescriptor(index: Int): Descriptor {
        throw NullPointerException()
    }

    /**
     * Any two instances are equal, because only the type of other is checked. Null or any other
     * class gives false.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? ContextDescriptor2) != null
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String {
        return "ContextDescriptor(kClass: null, original: null)"
    }
}
