package androidx.compose.animation.core

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.alsabex.selfcare.AmApplication
import kotlin.math.roundToInt

object p0_2 {

    /** [value] rounded to the nearest whole number. */
    @JvmStatic
    fun G(value: Float): Int = value.roundToInt()

    /** An empty bundle. */
    @JvmStatic
    fun i(): Bundle = Bundle()

    /** A bundle holding each of [pairs]. */
    @JvmStatic
    fun j(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    /** The application context. */
    @JvmStatic
    fun C(): Context = AmApplication.context.applicationContext

    /** Unless [expression] holds, throws IllegalStateException with [template] filled in. */
    @JvmStatic
    fun w(expression: Boolean, template: String, argument: Any?) {
        check(expression) { String.format(template, argument) }
    }
}
