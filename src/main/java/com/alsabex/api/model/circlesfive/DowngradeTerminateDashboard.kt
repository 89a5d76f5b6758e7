package com.alsabex.api.model.circlesfive

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * The dashboard's plan downgrade or termination card: a header title, a message and its buttons
 * (reinstate first, terminate second).
 */
data class DowngradeTerminateDashboard(

        @SerializedName("summary")
        val summary: Summary? = null

) : Serializable {

    data class Summary(
            @SerializedName("header")
            val header: Header,
            @SerializedName("message")
            val message: String?,
            @SerializedName("buttons")
            val buttons: List<Button>
    ) : Serializable

    data class Header(
            @SerializedName("title")
            val title: String?
    ) : Serializable

    data class Button(
            @SerializedName("title")
            val title: String?
    ) : Serializable
}
