/*
 * Models a reply that carries only a status code; data parses into EmptyData, which has no fields.
 */
package insurance3

import com.google.gson.annotations.SerializedName

data class InsurancePolicyBaseModel(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("data")
    val `data`: EmptyData?
) {
    class EmptyData
}
