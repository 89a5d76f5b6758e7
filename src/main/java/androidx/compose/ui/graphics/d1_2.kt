/*
 * Wraps an Android ColorFilter, which other code reads through field a.
 */
package androidx.compose.ui.graphics

import android.graphics.ColorFilter

open class d1_2(@JvmField val a: ColorFilter)
