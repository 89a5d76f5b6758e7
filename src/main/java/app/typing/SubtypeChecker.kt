/*
 * Single-method contract deciding whether one simple type is a subtype of another.
 */
package app.typing

interface SubtypeChecker {
    fun isSubtype(subType: SimpleTypeMarker, superType: SimpleTypeMarker): Boolean
}
