/*
 * Single shared instance of r_2, created once with false.
 */
package app.text

import androidx.compose.ui.text.r_2

object TextStyleHolder {
    val defaultStyle: r_2 = r_2(false)
}
