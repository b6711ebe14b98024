/*
 * Sealed group of five kind singletons, each printing its simple class name.
 */
package reflect.descriptor

sealed class SealedKind : Kind() {
   object NullKind : SealedKind()
   object PrimitiveKind : SealedKind()
   object StructKind : SealedKind()
   object EnumKind : SealedKind()
   object ObjectKind : SealedKind()
}
