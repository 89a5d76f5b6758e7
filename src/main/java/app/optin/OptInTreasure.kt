/*
 * Models a response holding an optional floating button whose action is a BaseAction, read from
 * the floating_button and action JSON keys.
 */
package app.optin

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.google.gson.annotations.SerializedName

data class OptInTreasure(
    @SerializedName("floating_button")
    val floatingButton: FloatingButton? = null
) {
    data class FloatingButton(
        @SerializedName("action")
        val action: BaseAction
    ) {
        override fun toString(): String {
            return "FloatingButton(action=$action)"
        }
    }

    override fun toString(): String {
        return "OptInTreasure(floatingButton=$floatingButton)"
    }
}
