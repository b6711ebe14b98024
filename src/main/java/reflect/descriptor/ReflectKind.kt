/*
 * Sealed group of four collection and function kind singletons.
 */
package reflect.descriptor

sealed class ReflectKind : Kind() {

   object ListKind : ReflectKind()

   object SetKind : ReflectKind()

   object MapKind : ReflectKind()

   object FunctionKind : ReflectKind()

}
