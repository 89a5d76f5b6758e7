/*
 * Gson maps the hyphenated network-diagnosis key into a nested Data holding usage type,
 * description and remaining data.
 */
package app.security.model

import com.google.gson.annotations.SerializedName

class NetworkDiagnosisResponse(
    @SerializedName(value = "network-diagnosis")
    var networkDiagnosis: Data? = null
) {
    /**
     * The remaining data amount is in kilobytes, held as a Long.
     */
    data class Data(
        @SerializedName(value = "data_usage_type")
        val type: String,
        @SerializedName(value = "data_usage_description")
        val description: String,
        @SerializedName(value = "data_left_in_kb")
        val dataLeftKilobytes: Long
    )
}
