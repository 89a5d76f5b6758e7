/*
 * Declares a single method a() that returns a Long.
 */
package androidx.compose.ui.graphics

interface f1_2 {
	fun a(): Long
}
