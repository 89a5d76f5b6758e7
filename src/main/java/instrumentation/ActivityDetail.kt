/*
 * Gson-mapped record of one user action; each JSON key comes from the annotation on its backing
 * field.
 */
package instrumentation

import com.google.gson.annotations.SerializedName

/**
 * tags is typed Any?, so its JSON shape depends on the runtime value.
 */
data class ActivityDetail(
    @field:SerializedName("identifier")
    val identifier: String?, @field:SerializedName("identifierType")
    val identifierType: String?,
    @field:SerializedName("position")
    val position: Int?,
    @field:SerializedName("action")
    val action: String?,
    @field:SerializedName("tags")
    val tags: Any?
)
