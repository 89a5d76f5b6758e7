/*
 * Top of the shown survey model: start, exit and end Popups around an ordered list of sections,
 * plus an id, a required flag and latestComponentId.
 */
package app.survey2

import com.google.gson.annotations.SerializedName

data class Result(

    @SerializedName("exit")
    val exit: Popup? = null,

    @SerializedName("start")
    val start: Popup? = null,

    @SerializedName("end")
    val end: Popup? = null,

    @SerializedName("latestComponentId")
    val latestComponentId: Int? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("required")
    val required: Boolean? = null,

    @SerializedName("sections")
    val sections: List<SectionsItem?>? = null
)
