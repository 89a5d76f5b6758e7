/*
 * Gson-mapped element node; elementHierarchy nests another ElementHierarchy, so the JSON forms a
 * nested chain.
 */
package instrumentation

import com.google.gson.annotations.SerializedName

/**
 * uuid defaults to an empty string, not null.
 */
data class ElementHierarchy(
    @field:SerializedName("uuid")
    var uuid: String = "",
    @field:SerializedName("position")
    val position: Int? = null,
    @field:SerializedName("elementHierarchy")
    var elementHierarchy: ElementHierarchy? = null
)
