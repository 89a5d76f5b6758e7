package resources

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * Font look-ups through [ResourcesCompat]; null when the font can't be loaded.
 */
object ResourcesCompatHelper {

    @JvmStatic
    fun getFont(fontRes: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, fontRes)

    @JvmStatic
    fun loadFont(fontRes: Int, context: Context): Typeface? = getFont(fontRes, context)
}
