package app.security.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Inside this class, Data means the nested class, not app.security.model.Data.
 */
class NetworkDiagnosisResponse(
    @JsonName(value = "network-diagnosis")
    var networkDiagnosis: Data? = null
) {
    data class Data(
        @JsonName(value = "data_usage_type")
        val type: String,
        @JsonName(value = "data_usage_description")
        val description: String,
        @JsonName(value = "data_left_in_kb")
        val dataLeftKilobytes: Long
    )
}
