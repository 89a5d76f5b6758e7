package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TelleLinCard(
    @SerializedName("summary")
    var summary: Summary? = null
)  : Serializable {
    data class Summary(
        @SerializedName("header")
        var header: Header? = null,
    )  : Serializable


    /**
     * Header is nested in TelleLinCard, not Summary; every field defaults to null, allowing
     * no-argument construction.
     */
    data class Header(
        @SerializedName("enabled")
        var enabled: Boolean? = null,
        @SerializedName("action")
        var action: Action? = null,
        @SerializedName("value")
        var value: String? = null
    ) : Serializable
}
