package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * Both the customize_plan and secondary_sim entries of DashboardResponse use this type. Every
 * field is nullable, so reaching header needs a null check at each level.
 */
data class DeeplinkCard(
        @b("md5")
        var md5: String?,
        @b("summary")
        var summary: Summary?
) : Serializable {
    data class Summary(
            @b("header")
            var header: Header?,
            @b("priority")
            var priority: Int?
    ) : Serializable

    data class Header(
            @b("action")
            var action: BaseAction?,
            @b("meta")
            var meta: Meta?,
            @b("value")
            var value: String?,
            @b("labels")
            var labels: List<String>?
    ) : Serializable

    data class Meta(
            @b("color")
            var color: String?
    ) : Serializable
}
