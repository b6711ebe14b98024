/*
 * Declares a sealed subtype of Kind with no members of its own.
 */
package reflect.descriptor

sealed class ClassKindBase : Kind()
