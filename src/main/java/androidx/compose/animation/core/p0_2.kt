package androidx.compose.animation.core

import android.content.Context
import com.alsabex.api.model.account.AddressModel
import com.alsabex.selfcare.AmApplication

object p0_2 {

    /** The application context. */
    @JvmStatic
    fun applicationContext(): Context = AmApplication.context.applicationContext

    /** Unless [expression] holds, throws IllegalStateException with [template] filled in. */
    @JvmStatic
    fun checkState(expression: Boolean, template: String, argument: Any?) {
        check(expression) { String.format(template, argument) }
    }

    /** [address] on one line: block and street, "#floor-unit" and postal code; null when none is set. */
    @JvmStatic
    fun formatAddress(address: AddressModel?): String? {
        if (address == null) return null
        val unit = if (address.floorNumber.isNullOrEmpty() || address.unitNumber.isNullOrEmpty()) null
            else "#${address.floorNumber}-${address.unitNumber}"
        val parts = listOf(address.blockTowerNumber, address.streetBuildingName, unit, address.postalCode)
            .filterNot { it.isNullOrBlank() }
        return if (parts.isEmpty()) null else parts.joinToString(" ")
    }
}
