/*
 * Carries a change-plan summary entry: a title, an Action and a flag read from "navigate_image".
 * All three fields are private, so apart from Gson's reflection only equals, hashCode and toString
 * read them, and equals and hashCode both use the order action, title, flag.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ChangePlanSummary : Serializable {

    @SerializedName("action")
    private val action: Action? = null

    /**
     * Nullable Boolean, so a summary without this key never equals one that sends false.
     */
    @SerializedName("navigate_image")
    private val enableNavigateImage: Boolean? = null

    @SerializedName("title")
    private val title: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ChangePlanSummary) return false
        // Each check returns false when exactly one side is null, or when both are set and differ.
        if (if (action != null) action != o.action else o.action != null) return false
        if (if (title != null) title != o.title else o.title != null) return false
        return if (enableNavigateImage != null) enableNavigateImage == o.enableNavigateImage else o.enableNavigateImage == null
    }

    override fun hashCode(): Int {
        var result = if (action != null) action.hashCode() else 0
        result = 31 * result + if (title != null) title.hashCode() else 0
        result = 31 * result + if (enableNavigateImage != null) enableNavigateImage.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "ChangePlanSummary(action=$action, title=$title, enableNavigateImage=$enableNavigateImage)"
    }

}
