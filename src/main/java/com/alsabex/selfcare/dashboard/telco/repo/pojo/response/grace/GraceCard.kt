package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.grace

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b

data class GraceCard(

        @b("summary")
        val summary: Summary?

) : Serializable {

    /**
     * Both texts are non-null, unlike the nullable summary that holds them.
     */
    data class Summary(

            @b("title")
            val title: String,
            @b("subTitle")
            val subTitle: String
    ) : Serializable
}
