/*
 * Reads a float dimension resource inside a composable, using the current context's resources and
 * a compatibility helper.
 */
package zendesk.ui.android.compose.utils

import android.annotation.SuppressLint
import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import compat.ResourcesCompatHelper

@SuppressLint("ComposableNaming")
@ReadOnlyComposable
@Composable
internal fun floatResources(@DimenRes resId: Int): Float {
    // This holds the Context, not a Configuration, despite its name.
    val configuration = LocalContext.current
    return ResourcesCompatHelper.getFloat(configuration.resources, resId)
}
