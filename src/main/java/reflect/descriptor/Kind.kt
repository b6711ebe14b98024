/*
 * Base for kind markers whose hash and name come from their simple class name.
 */
package reflect.descriptor

abstract class Kind {

   final override fun hashCode(): Int = toString().hashCode()

   final override fun toString(): String = (this::class).simpleName!!

   object ValueKind : Kind()

   object ReferenceKind : Kind()

}
