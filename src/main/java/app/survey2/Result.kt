package app.survey2

import com.google.gson.annotations.SerializedName as b

/**
 * latestComponentId is an Int, while every other id here is a String.
 */
data class Result(

    @b("exit")
    val exit: Popup? = null,

    @b("start")
    val start: Popup? = null,

    @b("end")
    val end: Popup? = null,

    @b("latestComponentId")
    val latestComponentId: Int? = null,

    @b("id")
    val id: String? = null,

    @b("required")
    val required: Boolean? = null,

    @b("sections")
    val sections: List<SectionsItem?>? = null
)
