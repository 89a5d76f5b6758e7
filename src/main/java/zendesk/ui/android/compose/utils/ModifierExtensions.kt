package zendesk.ui.android.compose.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/*
 * Extension function makes composable read LocalLayoutDirection,
 * to prevent the need of propagating layoutDirection down.
 */
internal fun Modifier.mirror(): Modifier {
    return this.composed {
        if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
            // The horizontal flip only changes drawing, mirroring content such as arrows in
            // right-to-left layouts. Layout size stays the same.
            scale(scaleX = -1f, scaleY = 1f)
        } else this
    }
}
