/*
 * Holds an error payload read by Gson, with four text fields that may each be null.
 */
package plan

import com.google.gson.annotations.SerializedName

data class ErrorInfo(
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("details")
    val details: String?,
) {
    /**
     * Prints as Error(...) instead of the class name.
     */
    override fun toString() =
        "Error(title=$title, description=$description, message=$message, details=$details)"
}
