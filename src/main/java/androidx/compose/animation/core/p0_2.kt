package androidx.compose.animation.core

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.alsabex.api.model.account.AddressModel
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

    /** [address] on one line: block and street, "#floor-unit" and postal code; null when none is set. */
    @JvmStatic
    fun B(address: AddressModel?): String? {
        if (address == null) return null
        val unit = if (address.floorNumber.isNullOrEmpty() || address.unitNumber.isNullOrEmpty()) null
            else "#${address.floorNumber}-${address.unitNumber}"
        val parts = listOf(address.blockTowerNumber, address.streetBuildingName, unit, address.postalCode)
            .filterNot { it.isNullOrBlank() }
        return if (parts.isEmpty()) null else parts.joinToString(" ")
    }
}
