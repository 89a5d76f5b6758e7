/*
 * Describes a toggle action status whose toggle_action string maps through Gson to one of the
 * Actions constants. Equality and hashing consider only that field.
 */
package com.alsabex.api.model.common.actions

import model.actionstatus.BaseActionStatus
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Toggle : BaseActionStatus(), Serializable {

    @SerializedName("toggle_action")
    var toggleAction: Actions? = null

    enum class Actions {
        @SerializedName("enable_auto_boost_action_control")
        AUTO_BOOST_ENABLE,

        @SerializedName("disable_auto_boost_action_control")
        AUTO_BOOST_DISABLE,

        @SerializedName("enable_roaming_idd_control")
        ROAMING_IDD_ENABLE,

        @SerializedName("disable_roaming_idd_control")
        ROAMING_IDD_DISABLE,

        @SerializedName("enable_voicemail")
        VOICEMAIL_ENABLE,

        @SerializedName("disable_voicemail")
        VOICEMAIL_DISABLE,

        @SerializedName("portout_security")
        SECURE_ME_PORT_OUT_SECURITY,

        @SerializedName("portin_security")
        SECURE_ME_PORT_IN_SECURITY
    }

    /**
     * State inherited from BaseActionStatus is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Toggle) return false

        if (toggleAction != other.toggleAction) return false

        return true
    }

    override fun hashCode(): Int {
        return toggleAction?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Toggle(toggleAction=$toggleAction)"
    }
}
