/*
 * Gson model for churn text fields and a numeric code.
 */
package calvafen

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default except code, which falls back to -1 when it is not
 * passed.
 */
data class ChurnInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("header") val header: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("details") val details: String? = null,
    @SerializedName("code") val code: Int = -1) {


    //<editor-fold desc="described toString method for model class">
    override fun toString(): String {
        return "Churn(title=$title, header=$header, description=$description, details=$details, code=$code)"
    }
    //</editor-fold>

}
