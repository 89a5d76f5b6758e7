/*
 * Gson model of a card with an md5 string and a summary. The summary holds a priority and a header
 * carrying an action, a colour, a value and labels. Every property is nullable, and each nested
 * class is Serializable along with its parent.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class DeeplinkCard(
        @SerializedName("md5")
        var md5: String?,
        @SerializedName("summary")
        var summary: Summary?
) : Serializable {
    /**
     * priority is Int?, so a missing key gives null rather than 0.
     */
    data class Summary(
            @SerializedName("header")
            var header: Header?,
            @SerializedName("priority")
            var priority: Int?
    ) : Serializable

    /**
     * labels stays null when the key is absent, which differs from an empty JSON array.
     */
    data class Header(
            @SerializedName("action")
            var action: BaseAction?,
            @SerializedName("meta")
            var meta: Meta?,
            @SerializedName("value")
            var value: String?,
            @SerializedName("labels")
            var labels: List<String>?
    ) : Serializable

    data class Meta(
            @SerializedName("color")
            var color: String?
    ) : Serializable
}
