/*
 * Gson model of a grace card response: an optional summary object holds a title and subtitle, and
 * both levels are Java-serializable.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.grace

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class GraceCard(

        @SerializedName("summary")
        val summary: Summary?

) : Serializable {

    data class Summary(

            @SerializedName("title")
            val title: String,
            @SerializedName("subTitle")
            val subTitle: String
    ) : Serializable
}
