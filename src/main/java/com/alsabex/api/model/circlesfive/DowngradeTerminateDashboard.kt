package com.alsabex.api.model.circlesfive

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b

/**
 * The dashboard's plan downgrade or termination card: a header title, a message and its buttons
 * (reinstate first, terminate second).
 */
data class DowngradeTerminateDashboard(

        @b("summary")
        val summary: Summary? = null

) : Serializable {

    data class Summary(
            @b("header")
            val header: Header,
            @b("message")
            val message: String?,
            @b("buttons")
            val buttons: List<Button>
    ) : Serializable

    data class Header(
            @b("title")
            val title: String?
    ) : Serializable

    data class Button(
            @b("title")
            val title: String?
    ) : Serializable
}
