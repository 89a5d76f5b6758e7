/*
 * Base for passport add-on components: it holds a kind tag plus an active flag that only
 * activate() can change, and only to true.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import com.alsabex.api.gson.Exclude
import com.google.gson.annotations.SerializedName

abstract class PassportComponent(@Exclude var type: ComponentType) {

    enum class ComponentType {
        ROAMING,
        INSURANCE,
        ATM
    }

    @SerializedName("active")
    var active: Boolean = false
        private set

    fun activate() {
        active = true
    }
}
