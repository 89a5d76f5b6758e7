package compat

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * Resource look-ups through [ResourcesCompat].
 */
object ResourcesCompatHelper {

    @JvmStatic
    fun getFont(fontRes: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, fontRes)

    @JvmStatic
    fun getFloat(resources: Resources, dimenRes: Int): Float = ResourcesCompat.getFloat(resources, dimenRes)
}
