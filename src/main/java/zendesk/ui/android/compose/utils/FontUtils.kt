/*
 * Returns a copy of a text style with platform font padding turned on.
 */
package zendesk.ui.android.compose.utils

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle

internal fun TextStyle.applyFontPadding(): TextStyle {
    return copy(platformStyle = PlatformTextStyle(includeFontPadding = true))
}
