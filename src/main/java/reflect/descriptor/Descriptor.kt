/*
 * Contract exposing a short name, nullability, Kind, annotations and indexed elements, each with a
 * name, an optional flag, annotations and a nested Descriptor.
 */
package reflect.descriptor

interface Descriptor {
   val shortName: String?

   val isNullable: Boolean

   val kind: Kind

   val elementsCount: Int

   val annotations: List<Annotation>

   val isInline: Boolean

   fun indexOfName(name: String): Int
   fun getElementName(index: Int): String

   fun isElementOptional(index: Int): Boolean
   fun getElementAnnotations(index: Int): List<Annotation>
   fun getElementDescriptor(index: Int): Descriptor

}
