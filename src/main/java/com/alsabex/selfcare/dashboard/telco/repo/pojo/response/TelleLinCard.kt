package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b
import java.io.Serializable

data class TelleLinCard(
    @b("summary")
    var summary: Summary? = null
)  : Serializable {
    data class Summary(
        @b("header")
        var header: Header? = null,
    )  : Serializable


    /**
     * Header is nested in TelleLinCard, not Summary; every field defaults to null, allowing
     * no-argument construction.
     */
    data class Header(
        @b("enabled")
        var enabled: Boolean? = null,
        @b("action")
        var action: Action? = null,
        @b("value")
        var value: String? = null
    ) : Serializable
}
